/*
 * Carries a recording configuration response as a JCE struct: a version at tag 0, required when
 * read, and a configuration string at tag 1, optional when read. writeTo and readFrom must use the
 * same tag numbers, or peers decode the wrong fields.
 */
package RalvoMex;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 录制配置返回包体
 */
public final class TBodyGetGameJoyRecordingConfRsp extends JceStruct {

    public int version = 0;
    public String conf = "";

    public TBodyGetGameJoyRecordingConfRsp() {
    }

    public TBodyGetGameJoyRecordingConfRsp(int version, String conf) {
        this.version = version;
        this.conf = conf;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.version, 0);
        _os.write(this.conf, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.version = _is.read(this.version, 0, true);
        this.conf = _is.readString(1, false);
    }
}
