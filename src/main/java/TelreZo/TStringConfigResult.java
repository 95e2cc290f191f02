/*
 * Config query result: the condition that was asked (tag 0) and rows of string values (tag 1).
 * readFrom hands the stream static prototypes for the nested struct and the list of string lists,
 * creating each on first use, and reads both tags as required.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TStringConfigResult extends JceStruct {

    public TQueryConfigCondition queryConfigCondition = null;
    public ArrayList<ArrayList<String>> strResults = null;

    public TStringConfigResult() {

    }

    public TStringConfigResult(TQueryConfigCondition queryConfigCondition, ArrayList<ArrayList<String>> strResults) {
        this.queryConfigCondition = queryConfigCondition;
        this.strResults = strResults;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.queryConfigCondition, 0);
        os.write(this.strResults, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Empty prototype, created once and shared by all instances, tells the stream which struct
        // type to decode at tag 0.
        if (cache_queryConfigCondition == null) {
            cache_queryConfigCondition = new TQueryConfigCondition();
        }
        this.queryConfigCondition = (TQueryConfigCondition) is.read(cache_queryConfigCondition, 0, true);
        // prototype nested list that tells the stream the element types
        if (cache_strResults == null) {
            cache_strResults = new ArrayList<ArrayList<String>>();
            // One row holding one empty string marks the inner element type as String.
            ArrayList<String> defaultRow = new ArrayList<String>();
            defaultRow.add("");
            cache_strResults.add(defaultRow);
        }
        this.strResults = (ArrayList<ArrayList<String>>) is.read(cache_strResults, 1, true);
    }

    static TQueryConfigCondition cache_queryConfigCondition;
    static ArrayList<ArrayList<String>> cache_strResults;

}
