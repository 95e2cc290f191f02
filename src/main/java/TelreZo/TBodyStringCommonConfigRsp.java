/*
 * JCE response body carrying TStringConfigResult entries as a list at tag 0, decoded through a
 * lazily built shared prototype list.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TBodyStringCommonConfigRsp extends JceStruct {

    static ArrayList<TStringConfigResult> cache_stringConfigResults;
    /**
     * 字符串配置集合
     */
    public ArrayList<TStringConfigResult> stringConfigResults;

    /**
     * There is no list until readFrom runs or the field is assigned.
     */
    public TBodyStringCommonConfigRsp() {
        this.stringConfigResults = null;
    }

    public TBodyStringCommonConfigRsp(ArrayList<TStringConfigResult> stringConfigResults) {
        this.stringConfigResults = stringConfigResults;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Writes the list at tag 0, the same tag readFrom expects.
        _os.write(this.stringConfigResults, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The single empty TStringConfigResult marks the element type, and later reads reuse the
        // same prototype.
        if (cache_stringConfigResults == null) {
            cache_stringConfigResults = new ArrayList<TStringConfigResult>();
            cache_stringConfigResults.add(new TStringConfigResult());
        }
        this.stringConfigResults = (ArrayList<TStringConfigResult>) _is.read(cache_stringConfigResults, 0, true);
    }
}
