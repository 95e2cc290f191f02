/*
 * Wraps the reply to one command. The command code and result code are required when read. The
 * message text and the opaque body at tags 2 and 3 are optional.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 单个命令返回
 */
public final class TCmdRsp extends JceStruct {

    public int cmd = 0;
    /**
     * 返回码，0 为成功
     */
    public int result = 0;
    public String message = "";
    /**
     * 命令包体
     */
    public byte[] body = null;

    public TCmdRsp() {
    }

    public TCmdRsp(int cmd, int result, String message, byte[] body) {
        this.cmd = cmd;
        this.result = result;
        this.message = message;
        this.body = body;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.cmd, 0);
        _os.write(this.result, 1);
        _os.write(this.message, 2);
        _os.write(this.body, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.cmd = _is.read(this.cmd, 0, true);
        // Unlike seq in the request, result is marked required, so the stream must contain a
        // result code for the reply to decode.
        this.result = _is.read(this.result, 1, true);
        this.message = _is.readString(2, false);
        this.body = _is.read(this.body, 3, false);
    }
}
