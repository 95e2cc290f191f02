/*
 * JCE struct pairing a query condition at tag 0 with its list of JSON strings at tag 1. writeTo
 * emits them in tag order, and readFrom decodes both as required fields using shared prototypes.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * json结果
 */
public final class TJsonConfigResult extends JceStruct {

    /**
     * Prototype passed to the reader so it knows to decode tag 0 as a TQueryConfigCondition. It is
     * created on the first readFrom and shared.
     */
    static TQueryConfigCondition cache_queryConfigCondition;
    /**
     * 配置查询参数条件
     */
    public TQueryConfigCondition queryConfigCondition;
    static ArrayList<String> cache_jsonResults;
    /**
     * 配置查询结果
     */
    public ArrayList<String> jsonResults;

    public TJsonConfigResult() {
        this.queryConfigCondition = null;
        this.jsonResults = null;
    }

    public TJsonConfigResult(TQueryConfigCondition queryConfigCondition, ArrayList<String> jsonResults) {
        this.queryConfigCondition = queryConfigCondition;
        this.jsonResults = jsonResults;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.queryConfigCondition, 0);
        _os.write(this.jsonResults, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_queryConfigCondition == null) {
            cache_queryConfigCondition = new TQueryConfigCondition();
        }
        this.queryConfigCondition = (TQueryConfigCondition) _is.read(cache_queryConfigCondition, 0, true);
        if (cache_jsonResults == null) {
            cache_jsonResults = new ArrayList<String>();
            // The empty string element only marks the list's element type as String for decoding
            // tag 1.
            cache_jsonResults.add("");
        }
        this.jsonResults = (ArrayList<String>) _is.read(cache_jsonResults, 1, true);
    }
}
