/*
 * Authorizes a QQ account. The request goes through buildQQRequest with the uin as a decimal
 * string and stSig, the response is parsed by the proto unchanged, and the QT key comes from
 * decrypting qtAuth with stKey.
 */
package com.tencent.qqgamemi.mgc.connection;

import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.mgc.pb.cryptor;

import java.io.IOException;

public class QQAuthorizer extends Authorizer
{
    public QQAuthorizer(long uin, byte[] stSig, byte[] stKey, ProtoFactory.AuthorityProto proto)
    {
        mUin = uin;
        mStSig = stSig;
        mStKey = stKey;
        mAuthorityProto = proto;
    }

    @Override
    protected ProtoFactory.ProtoRequest buildRequest(long openAppId, int areaId, int clientType)
    {
        // For example, uin 12345 is sent as "12345".
        String account = String.valueOf(mUin);
        return mAuthorityProto.buildQQRequest(account, mStSig, openAppId, areaId, clientType);
    }

    @Override
    protected ProtoFactory.AuthorityResult parseResponse(byte[] buf) throws IOException
    {
        return mAuthorityProto.parseResponse(buf);
    }
    
    @Override
    protected byte[] decryptQTKey(byte[] qtAuth)
    {
        // Decrypts the whole buffer from offset 0; qtAuth must be non-null, since its length is
        // read.
        byte[] qtKey = cryptor.decrypt(qtAuth, 0, qtAuth.length, mStKey);
        logger.i("in decryptQTKey");

        return qtKey;
    }

    private static final ALog.ALogger logger = new ALog.ALogger("ConnectionMgr", "QQAuthorizer");

    private ProtoFactory.AuthorityProto mAuthorityProto;
    private long mUin;
    private byte[] mStSig;
    private byte[] mStKey;
    private String mUuid;
    private String mQTOpenid;
    private byte[] mQTToken;
}
