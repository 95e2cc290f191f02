/*
 * Turns six package broadcasts about authorization and connection state into listener callbacks.
 * startMonitor stores the listener and registers mReceiver for the six actions. Each intent is
 * matched by its action and tagged with its reason extra and the uuid the connection manager holds
 * at that moment. It is then forwarded as an auth event (1001–1003) or a connection event
 * (2001–2003). stopMonitor clears the started flag and unregisters, so it must follow a
 * startMonitor on the same instance.
 */
package com.tencent.qqgamemi.mgc.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.mgc.core.MGCContext;

/**
 * 认证监视
 * 
 * 监视当前认证状态, 当上次连接AUTHORIZE状态发生变更时回调接口. 
 * 监视当前连接状态, 当连接建立/关闭时回调接口. 
 *
 */
public class ConnectionMonitor {
    private static final ALog.ALogger logger = new ALog.ALogger("ConnectionMgr", "ConnectionMonitor");
    
    /**
     * Auth codes reach only onAuthorizeEvent and connection codes only onConnectionEvent. A
     * listener can therefore switch on eventCode inside each method without seeing the other
     * range.
     */
    public interface OnConnectionMonitorListener {
        int AUTH_EVENT_SUCCESS = 1001;
        int AUTH_EVENT_FAILED = 1002;
        int AUTH_EVENT_CLEARED = 1003;
        
        int CONNECT_EVENT_OPENED = 2001;
        int CONNECT_EVENT_CLOSE = 2002;
        int CONNECT_EVENT_UNABLE_ESTAB = 2003;
        
        /**
         * authorize状态变更. 
         */
        void onAuthorizeEvent(int eventCode, int reason, String uuid);
        /**
         * 连接状态变更. 
         */
        void onConnectionEvent(int eventCode, int reason, String uuid);
    }
    
    private Context mContext;
    
    private OnConnectionMonitorListener mOnConnectionMonitorListener;
    
    /**
     * True from the end of startMonitor until stopMonitor. The receiver itself never checks it.
     */
    private boolean mIsStarted;
    
    public ConnectionMonitor(Context context) {
        mContext = context;
    }
    
    public boolean isStarted() {
        return mIsStarted;
    }
    
    /**
     * 开启监视. 
     */
    public void startMonitor(OnConnectionMonitorListener listener) {
        // A later startMonitor call replaces this listener for all events delivered after that
        // point, since the notify helpers read the field at call time.
        mOnConnectionMonitorListener = listener;
        
        IntentFilter filter = new IntentFilter();
        //认证成功
        filter.addAction("com.tencent.gamemgc.action.authorize_success");
        //认证失败
        filter.addAction("com.tencent.gamemgc.action.authorized_failed");
        //认证态清除
        filter.addAction("com.tencent.gamemgc.action.authorized_cleared");
        //连接建立
        filter.addAction("com.tencent.gamemgc.action.connection_opened");
        //连接断开
        filter.addAction("com.tencent.gamemgc.action.connection_closed");
        //连接无法建立. 
        filter.addAction("com.tencent.gamemgc.action.connection_unable_establish");
        // Registers on the Context given to the constructor. Pair every start with one
        // stopMonitor, or the receiver stays registered. The broadcasts come from this package
        // only, so the receiver is not exported (Android 14 requires saying so).
        mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        
        mIsStarted = true;
    }
    
    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so call
     * this only while isStarted is true.
     */
    public void stopMonitor() {
        mIsStarted = false;
        mContext.unregisterReceiver(mReceiver);
    }
    
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // uuid is read from the connection manager when the broadcast arrives, not from the
            // intent. reason defaults to 0 when the sender put no extra_reason.
            String action = intent.getAction();
            String uuid = MGCContext.getConnectionManager().getUUid();
            int reason = intent.getIntExtra("extra_reason", 0);
            
            // Each action string here must match one added in startMonitor. An action that is
            // registered but has no branch is received and silently ignored.
            if (action.equals("com.tencent.gamemgc.action.authorize_success")) {
                nofityAuthorizeEvent(
                        OnConnectionMonitorListener.AUTH_EVENT_SUCCESS,
                        reason,
                        uuid);
            } else if (action.equals("com.tencent.gamemgc.action.authorized_failed")) {
                nofityAuthorizeEvent(
                        OnConnectionMonitorListener.AUTH_EVENT_FAILED,
                        reason,
                        uuid);
            } else if (action.equals("com.tencent.gamemgc.action.authorized_cleared")) {
                nofityAuthorizeEvent(
                        OnConnectionMonitorListener.AUTH_EVENT_CLEARED,
                        reason,
                        uuid);
            } else if (action.equals("com.tencent.gamemgc.action.connection_opened")) {
                notifyConnectionEvent(
                        OnConnectionMonitorListener.CONNECT_EVENT_OPENED,
                        reason,
                        uuid);
            } else if (action.equals("com.tencent.gamemgc.action.connection_closed")) {
                notifyConnectionEvent(
                        OnConnectionMonitorListener.CONNECT_EVENT_CLOSE,
                        reason,
                        uuid);
            } else if (action.equals("com.tencent.gamemgc.action.connection_unable_establish")) {
                notifyConnectionEvent(
                        OnConnectionMonitorListener.CONNECT_EVENT_UNABLE_ESTAB,
                        reason,
                        uuid);
            }
        }
    };
    
    /**
     * Both notify helpers drop the event when no listener is set.
     */
    private void nofityAuthorizeEvent(int authEvent, int reason, String uuid) {
        if (mOnConnectionMonitorListener != null) {
            mOnConnectionMonitorListener.onAuthorizeEvent(authEvent, reason, uuid);
        }
    }
    
    private void notifyConnectionEvent(int connectEvent, int reason, String uuid) {
        if (mOnConnectionMonitorListener != null) {
            mOnConnectionMonitorListener.onConnectionEvent(connectEvent, reason, uuid);
        }
    }
}
