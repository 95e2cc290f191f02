/*
 * Authorizes with a WX openid and access token: requests go through buildWXRequest, responses are
 * parsed by the proto unchanged, and the QT key is qtAuth decrypted with a key derived from the
 * access token.
 */
package com.tencent.qqgamemi.mgc.connection;

import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.mgc.core.ChecksumUtils;
import com.tencent.qqgamemi.mgc.pb.cryptor;
import com.tencent.qqgamemi.util.StringUtils;

import java.io.IOException;

public class WXAuthorizer extends Authorizer
{
    public WXAuthorizer(String openid, String accessToken, ProtoFactory.AuthorityProto proto)
    {
        mOpenid = openid;
        mAccessToken = accessToken;
        mAuthorityProto = proto;
    }

    @Override
    protected ProtoFactory.ProtoRequest buildRequest(long openAppId, int areaId, int clientType)
    {
        return mAuthorityProto.buildWXRequest(mOpenid, mAccessToken, openAppId, areaId, clientType);
    }

    @Override
    protected ProtoFactory.AuthorityResult parseResponse(byte[] buf) throws IOException
    {
        return mAuthorityProto.parseResponse(buf);
    }
    
    @Override
    protected byte[] decryptQTKey(byte[] qtAuth)
    {
        // The key is the MD5 digest of the token's UTF-8 bytes, so the same token always yields
        // the same 16-byte key.
        byte[] accessbuf = StringUtils.getUtf8(mAccessToken);
        byte[] key = ChecksumUtils.md5(accessbuf);
        // Decrypts the whole of qtAuth from offset 0, so it must be non-null.
        byte[] result = cryptor.decrypt(qtAuth, 0, qtAuth.length, key);
        
        logger.i("in decryptQTKey");
        
        return result;
    }
    
    private static final ALog.ALogger logger = new ALog.ALogger("ConnectionMgr", "WXAuthorizer");

    private ProtoFactory.AuthorityProto mAuthorityProto;
    private String mOpenid;
    private String mAccessToken;
}
