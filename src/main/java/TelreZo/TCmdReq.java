/*
 * Wraps one command for sending: a command code at tag 0, a sequence number at tag 1 and an opaque
 * serialized body at tag 2. Only the command code is required when read.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 单个命令请求
 */
public final class TCmdReq extends JceStruct {

    public int cmd = 0;
    /**
     * Written at tag 1 but optional when read, unlike cmd.
     */
    public int seq = 0;
    /**
     * 命令包体
     */
    public byte[] body = null;

    public TCmdReq() {
    }

    public TCmdReq(int cmd, int seq, byte[] body) {
        this.cmd = cmd;
        this.seq = seq;
        this.body = body;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.cmd, 0);
        _os.write(this.seq, 1);
        _os.write(this.body, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.cmd = _is.read(this.cmd, 0, true);
        this.seq = _is.read(this.seq, 1, false);
        this.body = _is.read(this.body, 2, false);
    }
}
