/*
 * Top-level reply package: a response header at tag 0 and a command container body at tag 1, and
 * both are required when read.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 返回包：包头和命令包体
 */
public final class TPkgRsp extends JceStruct {

    /**
     * Prototypes that tell the decoder the head and body types. Both are created on the first
     * readFrom and shared by all instances.
     */
    static TPkgRspHead cache_head;
    static TBodyCmdContainerRsp cache_body;
    public TPkgRspHead head = null;
    public TBodyCmdContainerRsp body = null;

    public TPkgRsp() {
    }

    public TPkgRsp(TPkgRspHead head, TBodyCmdContainerRsp body) {
        this.head = head;
        this.body = body;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.head, 0);
        _os.write(this.body, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A single null check on cache_head creates both prototypes, which relies on the two
        // always being set together.
        if (cache_head == null) {
            cache_head = new TPkgRspHead();
            cache_body = new TBodyCmdContainerRsp();
        }
        this.head = (TPkgRspHead) _is.read(cache_head, 0, true);
        this.body = (TBodyCmdContainerRsp) _is.read(cache_body, 1, true);
    }
}
