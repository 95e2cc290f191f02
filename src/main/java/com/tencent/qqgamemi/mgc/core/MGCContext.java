package com.tencent.qqgamemi.mgc.core;

import com.tencent.qqgamemi.mgc.connection.ConnectionManager;

/**
 * Entry of the connection layer.
 */
public class MGCContext {
    private static ConnectionManager sConnectionManager;

    public static synchronized ConnectionManager getConnectionManager() {
        if (sConnectionManager == null) {
            sConnectionManager = new ConnectionManager();
        }
        return sConnectionManager;
    }
}
