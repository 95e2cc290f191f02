/*
 * Sends protocol requests through the shared ProtocolManager and picks the target URL from a
 * server-type setting, which subclasses map to an address in getServerUrl. The server type is one
 * static value, so setting it on any instance changes the URL that every instance resolves on its
 * next send.
 */
package com.tencent.component.protocol;

import android.text.TextUtils;

public abstract class AbstractGameJoyProtocolManager {
    public static final int SERVER_TYPE_PUBLIC = 1;
    public static final int SERVER_TYPE_PRE_PUBLIC = 2;
    public static final int SERVER_TYPE_DEVELOP = 3;
    public static final int SERVER_TYPE_TEST = 4;

    private static int sSeverType = SERVER_TYPE_PUBLIC;

    public void setServerType(int type){
        sSeverType = type;
    }

    public int getServerType(){
        return sSeverType;
    }

    public int send(ProtocolRequest request) {
        String url = getServerUrl();
        return ProtocolManager.getInstance().send(request, url);
    }

    /**
     * A null or empty url falls back to getServerUrl, so callers can pass an optional override
     * straight through.
     */
    public int send(ProtocolRequest request, String url){
        if(TextUtils.isEmpty(url)){
            url = getServerUrl();
        }
        return ProtocolManager.getInstance().send(request, url);
    }

    public void cancel(ProtocolRequest request){
        ProtocolManager.getInstance().cancel(request);
    }

    protected abstract String getServerUrl();
}
