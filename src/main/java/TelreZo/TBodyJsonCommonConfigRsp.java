/*
 * JCE response body returning JSON config results as a list at tag 0, read back with a shared
 * one-element prototype.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TBodyJsonCommonConfigRsp extends JceStruct {

    static ArrayList<TJsonConfigResult> cache_jsonConfigResults;
    /**
     * json对象配置
     */
    public ArrayList<TJsonConfigResult> jsonConfigResults;

    public TBodyJsonCommonConfigRsp() {
        this.jsonConfigResults = null;
    }

    /**
     * Stores the caller's list as is, so later changes to that list show up when writeTo runs.
     */
    public TBodyJsonCommonConfigRsp(ArrayList<TJsonConfigResult> jsonConfigResults) {
        this.jsonConfigResults = jsonConfigResults;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.jsonConfigResults, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_jsonConfigResults == null) {
            cache_jsonConfigResults = new ArrayList<TJsonConfigResult>();
            cache_jsonConfigResults.add(new TJsonConfigResult());
        }
        // Tag 0 is read as required, and the decoded list replaces the current field.
        this.jsonConfigResults = (ArrayList<TJsonConfigResult>) _is.read(cache_jsonConfigResults, 0, true);
    }
}
