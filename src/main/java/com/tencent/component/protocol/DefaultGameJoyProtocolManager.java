/*
 * Singleton subclass that maps the shared server type to one of four fixed service URLs, which the
 * base class's send uses.
 */
package com.tencent.component.protocol;

public class DefaultGameJoyProtocolManager extends AbstractGameJoyProtocolManager {
    public static final String SERVER_URL_PUBLIC = "http://api.example/service";

    public static final String SERVER_URL_PRE_PUBLIC = "http://pre.api.example/service";

    public static final String SERVER_URL_DEVELOP = "http://dev.api.example/service";

    public static final String SERVER_URL_TEST = "http://test.api.example/service";

    private static volatile DefaultGameJoyProtocolManager sInstance;

    @Override
    protected String getServerUrl() {
        // Starting from the public URL means any type outside the four constants, such as 0 or 5,
        // still resolves to the public address.
        String serverUrl = SERVER_URL_PUBLIC;
        switch (getServerType()){
            case SERVER_TYPE_PRE_PUBLIC:
                serverUrl = SERVER_URL_PRE_PUBLIC;
                break;
            case SERVER_TYPE_DEVELOP:
                serverUrl = SERVER_URL_DEVELOP;
                break;
            case SERVER_TYPE_TEST:
                serverUrl = SERVER_URL_TEST;
                break;
            case SERVER_TYPE_PUBLIC:
                serverUrl = SERVER_URL_PUBLIC;
                break;
        }
        return serverUrl;
    }

    private DefaultGameJoyProtocolManager(){

    }

    /**
     * Double-checked lazy creation. The volatile field makes an instance written inside the lock
     * visible to threads that skip the lock on the fast path.
     */
    public static DefaultGameJoyProtocolManager getInstance(){
        if(sInstance == null){
            synchronized(DefaultGameJoyProtocolManager.class){
                if(sInstance == null){
                    sInstance = new DefaultGameJoyProtocolManager();
                }
            }
        }
        return sInstance;
    }
}
