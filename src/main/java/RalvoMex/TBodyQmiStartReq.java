/*
 * Requests the start screen configuration by sending the command timestamps the client holds, as
 * tag 0, which is required when read.
 */
package RalvoMex;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 起始界面配置请求包体
 */
public final class TBodyQmiStartReq extends JceStruct {

    /**
     * A shared prototype list with one TCmdTimeStampInfo. It is built lazily on the first read and
     * gives the decoder the element type.
     */
    static ArrayList<TCmdTimeStampInfo> cache_cmdTimestampInfos;
    public ArrayList<TCmdTimeStampInfo> cmdTimestampInfos = null;

    public TBodyQmiStartReq() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.cmdTimestampInfos, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_cmdTimestampInfos == null) {
            cache_cmdTimestampInfos = new ArrayList<TCmdTimeStampInfo>();
            cache_cmdTimestampInfos.add(new TCmdTimeStampInfo());
        }
        this.cmdTimestampInfos = (ArrayList<TCmdTimeStampInfo>) _is.read(cache_cmdTimestampInfos, 0, true);
    }
}
