package com.tencent.qqgamemi.mgc.connection;

import android.text.TextUtils;

/**
 * The ticket sign-in gives for the access servers; qtKey is the session key decrypted from
 * qtAuth.
 */
public class QTTicket {
    public String uuid;
    public String qtOpenid;
    public byte[] qtToken;
    public String qtAccessToken;
    public byte[] qtKey;
    public long qtTokenExpireSec;

    public String getUuid() {
        return uuid;
    }

    public String getQtOpenid() {
        return qtOpenid;
    }

    public byte[] getQtToken() {
        return qtToken;
    }

    public String getQtAccessToken() {
        return qtAccessToken;
    }

    public byte[] getQtKey() {
        return qtKey;
    }

    public long getQtTokenExpireSec() {
        return qtTokenExpireSec;
    }

    /**
     * The fields Authorizer requires of a sign-in answer, and a decrypted key.
     */
    public boolean isComplete() {
        return ! TextUtils.isEmpty(uuid)
                && ! TextUtils.isEmpty(qtOpenid)
                && qtToken != null && qtToken.length != 0
                && ! TextUtils.isEmpty(qtAccessToken)
                && qtKey != null;
    }

    @Override
    public String toString() {
        return "QTTicket{uuid=" + uuid + ", qtOpenid=" + qtOpenid + ", expireSec=" + qtTokenExpireSec + "}";
    }
}
