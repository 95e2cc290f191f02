package com.tencent.qqgamemi.mgc.connection;

import android.content.Context;

import com.tencent.component.ComponentContext;

/**
 * Owns the sign-in and the access connection.
 */
public class ConnectionManager {
    private QTTicket mQTTicket;
    private SSOAuthType mAuthType;
    private String mSSOIdentity;
    private boolean mIsConnectionOpened;

    public Context getContext() {
        return ComponentContext.getContext();
    }

    public String getUUid() {
        return mQTTicket != null ? mQTTicket.uuid : null;
    }

    public String getOpenid() {
        return mQTTicket != null ? mQTTicket.qtOpenid : null;
    }

    public SSOAuthType getAuthType() {
        return mAuthType;
    }

    public String getSSOIdentity() {
        return mSSOIdentity;
    }

    public boolean isConnectionOpened() {
        return mIsConnectionOpened;
    }

    public ConnectionMonitor createConnectionMonitor() {
        return new ConnectionMonitor(getContext());
    }

    public void requestOpenConnecction() {
    }
}
