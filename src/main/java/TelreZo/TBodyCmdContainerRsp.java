/*
 * JCE response body holding a list of TCmdRsp at tag 0, mirroring the request container.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 命令包体返回结构
 */
public final class TBodyCmdContainerRsp extends JceStruct {

    static ArrayList<TCmdRsp> cache_cmdRsps;
    /**
     * 返回集合
     */
    public ArrayList<TCmdRsp> cmdRsps;

    public TBodyCmdContainerRsp() {
        this.cmdRsps = null;
    }

    public TBodyCmdContainerRsp(ArrayList<TCmdRsp> cmdRsps) {
        this.cmdRsps = cmdRsps;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.cmdRsps, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Lazily builds a shared prototype list with one empty TCmdRsp so the stream can decode
        // each element as that type.
        if (cache_cmdRsps == null) {
            cache_cmdRsps = new ArrayList<TCmdRsp>();
            cache_cmdRsps.add(new TCmdRsp());
        }
        // The field is read as required, and the decoded list replaces whatever cmdRsps held
        // before.
        this.cmdRsps = (ArrayList<TCmdRsp>) _is.read(cache_cmdRsps, 0, true);
    }
}
