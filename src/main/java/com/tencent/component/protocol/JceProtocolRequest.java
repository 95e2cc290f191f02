/*
 * Jce-encoded request that encodes a request struct into the byte body and parses the byte reply
 * into the struct class a subclass names. ProtocolRequest drives it: doRequest calls
 * buildRequestDatas, then decode runs on success or generateResponse runs on failure. The
 * ProtocolResponse built there carries the result code that picks the listener callback.
 */
package com.tencent.component.protocol;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.component.net.http.AsyncHttpResult;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.gamejoy.global.constants.ClientCode;

public abstract class JceProtocolRequest extends ProtocolRequest<byte[]>{
    private static final String ENCODE_CODE = "UTF-8";
    /**
     * A null struct returns null. A write error is printed, and the bytes written so far are still
     * returned.
     */
    public static byte[] encodeWup(JceStruct wup) {
        if(wup == null){
            return null;
        }
            JceOutputStream os = null;
            try {
                os = new JceOutputStream();
                os.setServerEncoding(ENCODE_CODE);
                wup.writeTo(os);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return os.toByteArray();
    }

    /**
     * Returns null when the class or data is missing or empty, or when the class cannot be created
     * through a no-arg constructor. A malformed payload instead throws a RuntimeException naming
     * the class.
     */
    public static <T extends JceStruct> T decodeWup(Class<T> clazz,byte[] wupData) {
        if(clazz == null || wupData == null || wupData.length <= 0){
            return null;
        }

        T wup;
        try {
            wup = clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            return null;
        }

        JceInputStream response = null;
        try {
            response = new JceInputStream(wupData);
            response.setServerEncoding(ENCODE_CODE);
            wup.readFrom(response);
        } catch (JceDecodeException e) {
            e.printStackTrace();
            throw new RuntimeException("decode wup failed(class:" + clazz.getName() + ")",e);
        }
        return wup;
    }

    @Override
    public byte[] buildRequestDatas() {
        JceStruct reqJceStruct = buildReqJceDatas();
        byte[] busiBuffer;
        // A null struct gives an empty body rather than null, so mReqSize becomes 0 and the HTTP
        // wrapper still attaches an entity.
        if(reqJceStruct == null){
            busiBuffer = new byte[0];
        }else{
            busiBuffer = encodeWup(reqJceStruct);
        }
        return busiBuffer;
    }

    public abstract Class<? extends JceStruct> getJceRespClass();
    public abstract JceStruct buildReqJceDatas();

    @Override
    protected ProtocolResponse decode(byte[] datas) {
        JceStruct jceRsp = null;
        try {
            jceRsp = decodeWup(getJceRespClass(), datas);
        } catch (Exception e) {
            LogUtil.e(TAG, "decode failed( "+ this.getCmdString() + ")." + e.getMessage(), e);
        }
        // The result code keeps its default of 0, which ProtocolRequest reads as success. Only a
        // null struct with a non-null response class is marked as a decode failure, so a null
        // getJceRespClass yields success with no struct.
        ProtocolResponse response = new ProtocolResponse(false);
        if (jceRsp == null && getJceRespClass() != null) {
            response.setResultCode(ClientCode.HTTP_RESPONSE_DECODE_FAIL);
            response.setResultMsg("decode failed(" + getCmdString() + ")");
        }
        afterDecode(jceRsp, response);
        return response;
    }

    @Override
    protected ProtocolResponse generateResponse(AsyncHttpResult.FailDescription failDescription){
        ProtocolResponse response = new ProtocolResponse(false);
        response.setResultCode(failDescription.errorCode);
        response.setResultMsg(failDescription.description());
        return response;
    }

    /**
     * Hook run after every decode. The struct is null when decoding failed, so overrides must
     * check it.
     */
    protected void afterDecode(JceStruct respJceStruct,ProtocolResponse response){}
}
