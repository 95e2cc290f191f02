/*
 * Query condition pairing a service id (tag 0) with a list of condition strings (tag 1), both
 * required when read back.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TQueryConfigCondition extends JceStruct {

    public String svcId = "";
    public ArrayList<String> conditions = null;

    public TQueryConfigCondition() {

    }

    /**
     * Stores the given list reference; no copy is made.
     */
    public TQueryConfigCondition(String svcId, ArrayList<String> conditions) {
        this.svcId = svcId;
        this.conditions = conditions;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.svcId, 0);
        os.write(this.conditions, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.svcId = is.readString(0, true);
        // prototype list that tells the stream the element type
        if (cache_conditions == null) {
            cache_conditions = new ArrayList<String>();
            cache_conditions.add("");
        }
        this.conditions = (ArrayList<String>) is.read(cache_conditions, 1, true);
    }

    /**
     * Static, so built once on the first readFrom and shared by every instance; readFrom replaces
     * conditions with the list the stream returns.
     */
    static ArrayList<String> cache_conditions;

}
