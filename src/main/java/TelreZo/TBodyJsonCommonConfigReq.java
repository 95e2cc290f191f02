/*
 * JCE request body listing the config query conditions to look up in one call, serialized as a
 * single list at tag 0. The same shape is used by TBodyStringCommonConfigReq.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TBodyJsonCommonConfigReq extends JceStruct {

    static ArrayList<TQueryConfigCondition> cache_queryConfigConditions;
    /**
     * 查询配置条件(支持一次查询多个)
     */
    public ArrayList<TQueryConfigCondition> queryConfigConditions;

    /**
     * Leaves the list null. It is filled by readFrom or set directly before writeTo.
     */
    public TBodyJsonCommonConfigReq() {
        this.queryConfigConditions = null;
    }

    public TBodyJsonCommonConfigReq(ArrayList<TQueryConfigCondition> queryConfigConditions) {
        this.queryConfigConditions = queryConfigConditions;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.queryConfigConditions, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A prototype with one empty TQueryConfigCondition tells the reader the element type. It
        // is created once and shared.
        if (cache_queryConfigConditions == null) {
            cache_queryConfigConditions = new ArrayList<TQueryConfigCondition>();
            cache_queryConfigConditions.add(new TQueryConfigCondition());
        }
        this.queryConfigConditions = (ArrayList<TQueryConfigCondition>) _is.read(cache_queryConfigConditions, 0, true);
    }
}
