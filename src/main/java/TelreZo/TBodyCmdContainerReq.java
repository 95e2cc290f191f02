/*
 * JCE struct carrying a list of TCmdReq under tag 0; writeTo and readFrom must use the same tag so
 * that a written body reads back.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * cmd请求
 */
public final class TBodyCmdContainerReq extends JceStruct {

    static ArrayList<TCmdReq> cache_cmdReqs;
    /**
     * 请求集合
     */
    public ArrayList<TCmdReq> cmdReqs;

    public TBodyCmdContainerReq() {
        this.cmdReqs = null;
    }

    public TBodyCmdContainerReq(ArrayList<TCmdReq> cmdReqs) {
        this.cmdReqs = cmdReqs;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.cmdReqs, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The one-element prototype list is built once and shared by all instances. The reader
        // uses its element to know which type to decode.
        if (cache_cmdReqs == null) {
            cache_cmdReqs = new ArrayList<TCmdReq>();
            cache_cmdReqs.add(new TCmdReq());
        }
        this.cmdReqs = (ArrayList<TCmdReq>) _is.read(cache_cmdReqs, 0, true);
    }
}
