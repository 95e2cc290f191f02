/*
 * Authenticates with a game login's openid and access token. The request carries these constructor
 * values plus the caller's areaId, and the returned key is decrypted with a key derived from the
 * access token.
 */
package com.tencent.qqgamemi.mgc.connection;

import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.mgc.core.ChecksumUtils;
import com.tencent.qqgamemi.mgc.pb.cryptor;
import com.tencent.qqgamemi.util.StringUtils;

import java.io.IOException;

public class MsdkAuthorizer extends Authorizer {
    private static final ALog.ALogger logger = new ALog.ALogger("ConnectionMgr", "MsdkAuthorizer");
    
    
    private String mOpenid;
    private String mAccessToken;
    private String mGameAppId;
    private SSOAuthType mAuthType;
    
    private ProtoFactory.AuthorityProto mAuthorityProto;
    
    public MsdkAuthorizer(String openid, String accessToken, String gameAppId, SSOAuthType authType, ProtoFactory.AuthorityProto authorityProto) {
        mOpenid = openid;
        mAccessToken = accessToken;
        mGameAppId = gameAppId;
        mAuthType = authType;
        mAuthorityProto = authorityProto;
    }
    
    @Override
    protected ProtoFactory.ProtoRequest buildRequest(long openAppId, int areaId, int clientType) {
        return mAuthorityProto.buildRequest(mOpenid, mAccessToken, mGameAppId, areaId, mAuthType);
    }

    @Override
    protected ProtoFactory.AuthorityResult parseResponse(byte[] payload) throws IOException {
        return mAuthorityProto.parseResponse(payload);
    }

    /**
     * MD5Str32 is applied twice: first to the access token's UTF-8 bytes, then to the bytes of
     * that first result string. The bytes of the second string are the cryptor key. qtAuth must be
     * non-null, as its length is read. A null from cryptor is logged as length 0 and returned.
     */
    @Override
    protected byte[] decryptQTKey(byte[] qtAuth) {
        byte[] accessTokenBuffer = StringUtils.getUtf8(mAccessToken);
        String key = ChecksumUtils.MD5Str32(accessTokenBuffer);
        String md5key = ChecksumUtils.MD5Str32(key.getBytes());
        byte[] qtKey = cryptor.decrypt(qtAuth, 0, qtAuth.length, md5key.getBytes());
        
        logger.i("in decryptQTKey: qtAuth.length=" + qtAuth.length + ", qtKey.length=" + (qtKey != null ? qtKey.length : 0));
        return qtKey;
    }

}
