/*
 * Request header serialized as one JCE struct with 27 fields at tags 0 to 26. They hold the
 * protocol version, app and channel identifiers, device details and login data. Only the protocol
 * version is required when read; every other field is optional. writeTo and readFrom list the
 * fields in the same tag order, and that tag mapping is the wire contract. A new field needs a new
 * tag, and existing tags must not be renumbered.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 请求包头：协议版本、公共参数，按需带设备信息和登录信息
 */
public final class TPkgReqHead extends JceStruct {

    /** 协议版本 */
    public short protocolVer = 0;
    public long appId = 0;
    public String appVer = "";
    public String channel = "";
    public String coChannel = "";
    public String uuid = "";
    public String qimei = "";
    public short productForm = 0;
    public String sdkAppId = "";
    /** 1 为已 root */
    public int rooted = 0;
    /** 设备信息 */
    public String deviceName = "";
    /**
     * Tags 10 to 19, from deviceName to openglVersion, form the device block. Each is optional
     * when read, so a header without them still decodes.
     */
    public String osVersion = "";
    public int dpi = 0;
    public String screenSize = "";
    public String imei = "";
    public String mac = "";
    public String imsi = "";
    public String cpuFreq = "";
    public String totalRam = "";
    public int openglVersion = 0;
    /** 登录信息 */
    public long uin = 0;
    /**
     * Tags 20 to 26, from uin to sybStData, form the login block. Like the device block, each tag
     * is optional when read.
     */
    public int loginType = 0;
    public String openId = "";
    public byte[] sign = null;
    public byte[] encData = null;
    public short sybStType = 0;
    public byte[] sybStData = null;

    /**
     * Writes every field in tag order with no condition, so fields that were never set still go
     * out with their initial empty or zero values.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.protocolVer, 0);
        _os.write(this.appId, 1);
        _os.write(this.appVer, 2);
        _os.write(this.channel, 3);
        _os.write(this.coChannel, 4);
        _os.write(this.uuid, 5);
        _os.write(this.qimei, 6);
        _os.write(this.productForm, 7);
        _os.write(this.sdkAppId, 8);
        _os.write(this.rooted, 9);
        _os.write(this.deviceName, 10);
        _os.write(this.osVersion, 11);
        _os.write(this.dpi, 12);
        _os.write(this.screenSize, 13);
        _os.write(this.imei, 14);
        _os.write(this.mac, 15);
        _os.write(this.imsi, 16);
        _os.write(this.cpuFreq, 17);
        _os.write(this.totalRam, 18);
        _os.write(this.openglVersion, 19);
        _os.write(this.uin, 20);
        _os.write(this.loginType, 21);
        _os.write(this.openId, 22);
        _os.write(this.sign, 23);
        _os.write(this.encData, 24);
        _os.write(this.sybStType, 25);
        _os.write(this.sybStData, 26);
    }

    /**
     * Reads tags 0 to 26. Only tag 0 is required, so a header that carries just the protocol
     * version still decodes.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.protocolVer = _is.read(this.protocolVer, 0, true);
        this.appId = _is.read(this.appId, 1, false);
        this.appVer = _is.readString(2, false);
        this.channel = _is.readString(3, false);
        this.coChannel = _is.readString(4, false);
        this.uuid = _is.readString(5, false);
        this.qimei = _is.readString(6, false);
        this.productForm = _is.read(this.productForm, 7, false);
        this.sdkAppId = _is.readString(8, false);
        this.rooted = _is.read(this.rooted, 9, false);
        this.deviceName = _is.readString(10, false);
        this.osVersion = _is.readString(11, false);
        this.dpi = _is.read(this.dpi, 12, false);
        this.screenSize = _is.readString(13, false);
        this.imei = _is.readString(14, false);
        this.mac = _is.readString(15, false);
        this.imsi = _is.readString(16, false);
        this.cpuFreq = _is.readString(17, false);
        this.totalRam = _is.readString(18, false);
        this.openglVersion = _is.read(this.openglVersion, 19, false);
        this.uin = _is.read(this.uin, 20, false);
        this.loginType = _is.read(this.loginType, 21, false);
        this.openId = _is.readString(22, false);
        this.sign = _is.read(this.sign, 23, false);
        this.encData = _is.read(this.encData, 24, false);
        this.sybStType = _is.read(this.sybStType, 25, false);
        this.sybStData = _is.read(this.sybStData, 26, false);
    }
}
