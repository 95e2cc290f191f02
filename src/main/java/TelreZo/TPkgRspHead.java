/*
 * Response-package header carrying only a protocol version, serialized as JCE tag 0.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TPkgRspHead extends JceStruct {

    public short protocolVer = 0;

    public TPkgRspHead() {

    }

    public TPkgRspHead(short protocolVer) {
        this.protocolVer = protocolVer;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(protocolVer, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tag 0 is required; the current field value only selects the short overload.
        protocolVer = is.read(this.protocolVer, 0, true);
    }

}
