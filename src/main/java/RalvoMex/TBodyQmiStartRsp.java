/*
 * Start screen configuration reply: a timestamp at tag 0 that is required when read, plus picture
 * and jump URL strings at tags 1 and 2.
 */
package RalvoMex;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 起始界面配置返回包体
 */
public final class TBodyQmiStartRsp extends JceStruct {

    public int timestamp = 0;
    public String picUrl = "";
    public String jumpUrl = "";

    public TBodyQmiStartRsp() {
    }

    public TBodyQmiStartRsp(int timestamp, String picUrl, String jumpUrl) {
        this.timestamp = timestamp;
        this.picUrl = picUrl;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.timestamp, 0);
        _os.write(this.picUrl, 1);
        _os.write(this.jumpUrl, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Only the timestamp is required; either URL tag may be absent from the stream.
        this.timestamp = _is.read(this.timestamp, 0, true);
        this.picUrl = _is.readString(1, false);
        this.jumpUrl = _is.readString(2, false);
    }
}
