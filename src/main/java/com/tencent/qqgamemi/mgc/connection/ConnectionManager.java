/*
 * Keeps one connector for its whole life, one LicenseCache that is replaced on each tickets
 * notice, and two flags that the connector callbacks update. A tickets notice stores the MSDK
 * values, and signIn reads them later, including for a new sign-in after a ticket expires.
 * openConnection needs a cached ticket, and every caller either checks for one or has just stored
 * one. Each broadcast carries an int reason, 0 when there is none.
 */
package com.tencent.qqgamemi.mgc.connection;

import android.content.Context;
import android.content.Intent;

import com.tencent.component.ComponentContext;
import com.tencent.component.event.Observable;
import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.mgc.core.MGCProtoFactory;
import com.tencent.qqgamemi.mgc.login.MGCTicketsManager;
import com.tencent.qt.base.net.NetworkEngine;

import java.util.Collections;
import java.util.List;

/**
 * Owns the sign-in and the access connection. It observes MGCTicketsManager: MSDK tickets reuse
 * the cached ticket of the same account or sign in with MsdkAuthorizer, then open the access
 * connection; an MSDK logout clears the cache and closes it. Each step is broadcast to this
 * package, where ConnectionMonitor listens. Call it on the main thread.
 */
public class ConnectionManager implements Observable.Observer, Authorizer.OnAuthorizeListener,
        QTConnector.ConnectionEventHandler {
    /**
     * Logs under the module tag "ConnectionMgr", with every line prefixed "[ConnectionManager] ".
     */
    private static final ALog.ALogger logger = new ALog.ALogger("ConnectionMgr", "ConnectionManager");

    /**
     * The sign-in servers, by a host name the device resolves.
     */
    public static final List<NetworkAddress> AUTH_HOSTS =
            Collections.singletonList(new NetworkAddress("authsvr.mgc.host", 14000));
    /**
     * The key of every frame before a connection is verified, shared with the servers.
     */
    public static final byte[] DEFAULT_KEY = "MGC.default.key!".getBytes();
    /**
     * The same identity is given to both the authorizer and the connector.
     */
    public static final long IDENTITY = 43;

    /**
     * Prefixed to every action name, so "connection_opened" is sent as
     * com.tencent.gamemgc.action.connection_opened.
     */
    private static final String ACTION = "com.tencent.gamemgc.action.";

    /**
     * One connector is reused: it is closed and given a new configuration rather than replaced.
     */
    private final QTConnector mConnector = new QTConnector();
    /**
     * Created lazily by cache() and replaced on each tickets notice.
     */
    private LicenseCache mCache;
    /**
     * The last authorizer created; it is detached before new tickets or a logout so that a late
     * result from an old sign-in does not reach this object.
     */
    private Authorizer mAuthorizer;
    private String mSSOOpenid;
    private String mAccessToken;
    private String mAppId;
    private SSOAuthType mSSOAuthType;
    /**
     * True from openConnection until the connector reports success, a break or a verify error; it
     * stops requestOpenConnecction from opening twice.
     */
    private boolean mIsConnecting;
    private boolean mIsConnectionOpened;

    public ConnectionManager() {
        // The handler is set before any open, so no connection event is missed.
        mConnector.setConnectionEventHandler(this);
        MGCTicketsManager.getInstance().addObserver(this);
    }

    public Context getContext() {
        return ComponentContext.getContext();
    }

    public String getUUid() {
        // Goes through cache() so it works before any tickets notice; it returns null when no
        // ticket is stored.
        QTTicket ticket = cache().getQtTicket();
        return ticket != null ? ticket.getUuid() : null;
    }

    public String getOpenid() {
        QTTicket ticket = cache().getQtTicket();
        return ticket != null ? ticket.getQtOpenid() : null;
    }

    public SSOAuthType getAuthType() {
        return cache().getAuthType();
    }

    public String getSSOIdentity() {
        return cache().getSSOIdentity();
    }

    /**
     * True while the access connection is verified.
     */
    public boolean isConnectionOpened() {
        return mIsConnectionOpened;
    }

    public ConnectionMonitor createConnectionMonitor() {
        return new ConnectionMonitor(getContext());
    }

    /**
     * Opens the access connection with the current ticket, unless it is open or opening.
     */
    public void requestOpenConnecction() {
        // Does nothing without a stored ticket, which leaves the next sign-in to open the
        // connection.
        if (!mIsConnectionOpened && !mIsConnecting && cache().getQtTicket() != null) {
            openConnection();
        }
    }

    @Override
    public void onNotify(String sourceName, int what, Object... args) {
        if (what == MGCTicketsManager.MgcTickets.WHAT_MSDK_TICKETS_UPDATED) {
            // Expects four arguments in order: openid, access token, app id and the auth type
            // code.
            onTickets((String) args[0], (String) args[1], (String) args[2], SSOAuthType.fromCode((Integer) args[3]));
        } else if (what == MGCTicketsManager.MgcTickets.WHAT_MSDK_LOGOUT) {
            logout();
        }
    }

    private void onTickets(String openid, String accessToken, String appId, SSOAuthType authType) {
        detachAuthorizer();
        mSSOOpenid = openid;
        mAccessToken = accessToken;
        mAppId = appId;
        mSSOAuthType = authType;
        // A fresh cache is loaded each time, so the reuse check sees what was last persisted.
        mCache = new LicenseCache(getContext());
        mCache.load();
        // Reuse needs all three to match; cached openid A with type X is reused for new tickets of
        // A with X, but A with another type signs in again.
        if (mCache.getQtTicket() != null && openid.equals(mCache.getSSOIdentity()) && authType == mCache.getAuthType()) {
            logger.i("reuse the cached ticket of " + openid);
            openConnection();
        } else {
            mCache.setQTTicket(null);
            // The old connection is closed before signing in, so traffic never runs under the
            // previous account's ticket.
            mIsConnectionOpened = false;
            mConnector.closeConnection();
            signIn();
        }
    }

    private void signIn() {
        MGCProtoFactory factory = new MGCProtoFactory(getContext());
        MsdkAuthorizer authorizer = new MsdkAuthorizer(mSSOOpenid, mAccessToken, mAppId, mSSOAuthType,
                factory.createAuthorityProto());
        authorizer.setHosts(AUTH_HOSTS);
        authorizer.setDefaultKey(DEFAULT_KEY);
        authorizer.setIdentity(IDENTITY);
        mAuthorizer = authorizer;
        // The listener is attached before the start, so an immediate result is delivered.
        authorizer.setOnAuthorizeListener(this);
        authorizer.startAuthorize(NetworkEngine.CLIENT_TYPE, 0, 0);
    }

    @Override
    public void onAuthorizeSuccess(QTTicket qtTicket, List<NetworkAddress> network) {
        // An incomplete ticket counts as a server error, and nothing is cached.
        if (!qtTicket.isComplete()) {
            onAuthorizeError(AuthStatus.ERROR_SERVER);
            return;
        }
        mCache.setQTTicket(qtTicket);
        mCache.setHosts(network);
        mCache.setAuthType(mSSOAuthType);
        mCache.setSSOIdentity(mSSOOpenid);
        // Saved before the broadcast and the open, so listeners that read the cache see the new
        // ticket.
        mCache.save();
        broadcast("authorize_success", 0);
        openConnection();
    }

    @Override
    public void onAuthorizeError(AuthStatus code) {
        logger.e("authorize failed: " + code);
        // The reason is the negative status code, for example -2 for ERROR_SERVER.
        broadcast("authorized_failed", code.getErrorCode());
    }

    private void openConnection() {
        MGCProtoFactory factory = new MGCProtoFactory(getContext());
        QTTicket ticket = mCache.getQtTicket();
        mConnector.setProto(factory.createConnectProto(), factory.createDisconnectProto(), factory.createHeartbeatProto());
        mConnector.setTickets(ticket.getUuid(), ticket.getQtOpenid(), ticket.getQtToken(), ticket.getQtKey(), DEFAULT_KEY);
        mConnector.setHosts(mCache.getHosts());
        mConnector.setIdentity(IDENTITY);
        // Set before opening, so a requestOpenConnecction made while opening is ignored.
        mIsConnecting = true;
        mConnector.openConnection();
    }

    private void detachAuthorizer() {
        if (mAuthorizer != null) {
            mAuthorizer.setOnAuthorizeListener(null);
        }
    }

    private void logout() {
        detachAuthorizer();
        // Clearing and then reloading keeps the in-memory cache in step with the cleared store.
        cache().clear();
        mCache.load();
        mIsConnecting = false;
        mIsConnectionOpened = false;
        mConnector.closeConnection();
        broadcast("authorized_cleared", 0);
    }

    @Override
    public void onConnectionEstablished() {
        mIsConnecting = false;
        mIsConnectionOpened = true;
        broadcast("connection_opened", 0);
    }

    @Override
    public void onConnectionBroken(ConnectError reason) {
        mIsConnecting = false;
        mIsConnectionOpened = false;
        // The reason is the error's code, for example 4 for NETWORK_BROKEN.
        broadcast("connection_closed", reason.getCode());
    }

    /**
     * An expired ticket is dropped; the account signs in again once MSDK's tickets are known.
     */
    @Override
    public void onVerifyError(ConnectError reason) {
        mIsConnecting = false;
        mIsConnectionOpened = false;
        if (reason == ConnectError.TICKET_EXPIRED) {
            mCache.clear();
            mCache.load();
            broadcast("authorized_cleared", reason.getCode());
            // mSSOAuthType is set only by a tickets notice, so without one the expired ticket is
            // dropped and no sign-in starts.
            if (mSSOAuthType != null) {
                signIn();
            }
        } else {
            // Any other reason, such as SERVER_SIDE_ERROR with code 1, leaves the cached ticket in
            // place.
            broadcast("connection_unable_establish", reason.getCode());
        }
    }

    private LicenseCache cache() {
        if (mCache == null) {
            mCache = new LicenseCache(getContext());
            mCache.load();
        }
        return mCache;
    }

    private void broadcast(String action, int reason) {
        Context context = getContext();
        // setPackage limits delivery to receivers in this app's own package, and the reason
        // travels as the int extra "extra_reason".
        context.sendBroadcast(new Intent(ACTION + action).setPackage(context.getPackageName())
                .putExtra("extra_reason", reason));
    }
}
