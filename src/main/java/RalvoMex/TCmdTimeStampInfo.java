/*
 * Pairs a command code with its configuration timestamp, and both are required when read. The
 * command is a short on both write and read, so codes outside the short range cannot be carried.
 */
package RalvoMex;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 命令及其配置时间戳
 */
public final class TCmdTimeStampInfo extends JceStruct {

    public short cmd = 0;
    public int timestamp = 0;

    public TCmdTimeStampInfo() {
    }

    public TCmdTimeStampInfo(short cmd, int timestamp) {
        this.cmd = cmd;
        this.timestamp = timestamp;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.cmd, 0);
        _os.write(this.timestamp, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.cmd = _is.read(this.cmd, 0, true);
        this.timestamp = _is.read(this.timestamp, 1, true);
    }
}
