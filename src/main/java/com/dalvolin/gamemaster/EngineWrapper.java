/*
 * A lazily created singleton facade that sets up and drives the acceleration engine for the host
 * app. init must run once on the main thread. It starts helpers and the config fetch, loads the
 * native library, and builds a VpnConfig to start the VPN. Only if the VPN starts does it register
 * an EngineObserver with the task, network and engine sources. start and stop toggle the engine
 * through setEnabled. On success they send start or stop events to the GameMaster event listener
 * on the main thread. The other getters return the uid or read engine state.
 */
package com.dalvolin.gamemaster;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.dalvolin.core.Logger;
import com.dalvolin.core.InvalidIdException;
import com.dalvolin.net.IdValidator;
import com.dalvolin.accel.model.EventListener;
import com.dalvolin.accel.model.ReportHeader;
import com.dalvolin.core.util.IoUtils;
import com.dalvolin.core.util.ThreadUtils;
import com.dalvolin.vpn.VPNJni;
import com.dalvolin.vpn.VpnConfig;
import com.dalvolin.vpn.VpnLooper;

/**
 * 引擎接口的包装类，门面模式的一种
 */
class EngineWrapper {
    private static EngineWrapper instance;
    static {
        instance = null;
    }

    final int uid;
    private final Context appContext;
    private NetworkMonitor networkMonitor;
    AccelManager engine;
    private String libraryPath;
    private final String appId;
    private final String channel;
    VpnLooper vpnManager;

    /**
     * The application context is kept rather than the caller's context. uid falls back to 0 when
     * there is no ApplicationInfo.
     */
    private EngineWrapper(Context context, String libraryPath, String appId, String channel) {
        this.appContext = context.getApplicationContext();
        ApplicationInfo appInfo = context.getApplicationInfo();
        this.uid = appInfo == null ? 0 : appInfo.uid;
        this.libraryPath = libraryPath;
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * Arguments matter only on the first call. Later calls return the existing instance and ignore
     * them.
     */
    static EngineWrapper getInstance(Context context, String libraryPath, String appId, String channel) {
        if (instance == null) {
            synchronized (EngineWrapper.class) {
                if (instance == null) {
                    instance = new EngineWrapper(context, libraryPath, appId, channel);
                }
            }
        }
        return instance;
    }

    final void sendStartMessage() {
        String sessionId = IdValidator.getInstance().getId();
        // Nothing is sent unless the session id is valid.
        if (IdValidator.isValid(sessionId)) {
            EventListener listener = GameMaster.getEventListener();
            // The launch report is skipped when today's day number equals the stored start-report
            // day.
            if (IoUtils.getDayNumber() == GameSettings.getInstance().getStartReportDay()) {
                Logger.debug("DalvolinMessage", "Start message was already sent today");
            } else {
                try {
                    // An InvalidIdException here is swallowed, so the game-started and session
                    // events are still attempted.
                    listener.onLaunch(GameMasterUtils.createStartRequest(sessionId));
                } catch (InvalidIdException e) {
                }
            }
            try {
                // If createStartInfo or createStartEvent throws, the calls after it are skipped.
                // onGameStarted always comes before onSession.
                listener.onGameStarted(uid, GameMasterUtils.createStartInfo(this.appContext, sessionId));
                listener.onSession(GameMasterUtils.createStartEvent(sessionId));
            } catch (InvalidIdException e2) {
            }
        }
    }

    final void sendStopMessage() {
        EventListener listener = GameMaster.getEventListener();
        // The stop event is always sent. The session event is sent only if createStopEvent accepts
        // the current id.
        listener.onGameStopped(uid);
        try {
            listener.onSession(GameMasterUtils.createStopEvent(IdValidator.getInstance().getId()));
        } catch (InvalidIdException e) {
        }
    }

    final int getUid() {
        return uid;
    }

    /**
     * Returns false if already initialised or if the VPN fails to start. Throws when called off
     * the main thread.
     */
    final boolean init(Context context, String authData, int recommendServerIP) {
        boolean result = true;
        if (ThreadUtils.isMainThread()) {
            if (engine != null) {
                Log.e("EngineWrapper", "EngineWrapper.init already invoked");
                result = false;
            } else {
                // These are initialised first because the steps below call into MainHandler, the
                // data directory and NetworkMonitor's singleton.
                MainHandler.init(context);
                GameMasterUtils.initDirs(context);
                NetworkMonitor.init(context);
                engine = AccelManager.getInstance();
                networkMonitor = NetworkMonitor.getInstance();
                vpnManager = VpnLooper.getInstance();
                ConfigFetchTask.start(context, GameMaster.preferTestServer());
                IdValidator.getInstance().init(context);
                // Without a valid id, an app report is sent through onReport.
                if (!IdValidator.isValid(IdValidator.getInstance().getId())) {
                    ReportHeader appInfo = GameMasterUtils.createAppInfo(context, this.appId);
                    EventListener eventListener = GameMaster.getEventListener();
                    eventListener.onReport(appInfo);
                }
                // The native library is loaded before the callback is set and before the VPN is
                // started through the looper.
                VPNJni.loadLibrary(this.libraryPath);
                VPNJni.setCallback(new VpnJniCallbackImpl(this.engine));
                VpnConfig vpnConfig = new VpnConfig(authData);
                vpnConfig.setPort1(18800);
                vpnConfig.setPort2(18900);
                // The first NodeDataManager access loads the node file, or falls back to the
                // built-in table.
                vpnConfig.setNodeList(NodeDataManager.getInstance().serialize());
                vpnConfig.setNetworkType(this.networkMonitor.getNetworkClass());
                vpnConfig.setSecretKey(IoUtils.getSecretKey(context));
                // Maps the Logger level to the native scale: DEBUG or lower gives 1, INFO 2, WARN
                // 3, ERROR 4, and any higher level 5.
                int logLevel;
                if (Logger.getLevel() <= Log.DEBUG) {
                    logLevel = 1;
                } else {
                    switch (Logger.getLevel()) {
                        case Log.INFO:
                            logLevel = 2;
                            break;
                        case Log.WARN:
                            logLevel = 3;
                            break;
                        case Log.ERROR:
                            logLevel = 4;
                            break;
                        default:
                            logLevel = 5;
                            break;
                    }
                }
                vpnConfig.setLogLevel(logLevel);
                vpnConfig.setDataDir(GameMasterUtils.getDataDirPath());
                vpnConfig.setClientVersion("1.3.6");
                vpnConfig.setChannel(this.channel);
                vpnConfig.setAndroidVersion(Build.VERSION.SDK_INT);
                vpnConfig.setLockedGameType(GameMaster.getLockedGameType());
                vpnConfig.setRecommendedPort(recommendServerIP);
                boolean startVPN = false;
                // If startVpn fails, no probe, uid or observers are set up, and init returns
                // false.
                if (vpnManager.startVpn(vpnConfig)) {
                    if (NodeDataManager.getInstance().isProbeDue()) {
                        NodeDataManager.getInstance().startProbe();
                    }
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    // Builds "uid:package:1:0," with a trailing comma, for example
                    // "10123:<package>:1:0,".
                    StringBuilder sb = new StringBuilder(128);
                    sb.append(appInfo.uid);
                    sb.append(':').append(appInfo.packageName);
                    sb.append(':').append('1');
                    sb.append(':').append('0');
                    vpnManager.setSupportUid(sb.append(',').toString());
                    vpnManager.setPrimaryValue(networkMonitor.getNetworkClass());
                    startVPN = true;
                }
                if (startVPN) {
                    // Touching TaskManager makes sure its INSTANCE exists. One observer is then
                    // registered with all three sources.
                    TaskManager.preload();
                    EngineObserver listener = new EngineObserver(this);
                    TaskManager.INSTANCE.addObserver(listener);
                    networkMonitor.addObserver(listener);
                    engine.addObserver(listener);
                } else {
                    Log.e("EngineWrapper", "VpnManager start failed");
                    result = false;
                }
            }
            return result;
        }
        throw new RuntimeException("EngineWrapper.init must be called in main thread");
    }

    /**
     * Returns false only for FAIL. ALREADY returns true without sending a start message.
     */
    final boolean start() {
        CallResult result = this.engine.setEnabled(true);
        if (CallResult.SUCCEED == result) {
            if (ThreadUtils.isMainThread()) {
                sendStartMessage();
            } else {
                // Posted to the main thread so the listener callbacks always run there.
                MainHandler.getInstance().post(new StartMessageTask(this));
            }
        } else if (CallResult.FAIL == result) {
            return false;
        }
        return true;
    }

    final boolean stop() {
        boolean result = false;
        // Mirrors start: a stop message only on SUCCEED, and false only on FAIL.
        CallResult callResult = this.engine.setEnabled(false);
        if (callResult == CallResult.SUCCEED) {
            if (ThreadUtils.isMainThread()) {
                sendStopMessage();
            } else {
                MainHandler.getInstance().post(new StopMessageTask(this));
            }
        }
        if (CallResult.FAIL != callResult) {
            result = true;
        }
        return result;
    }

    final long getAccelTime() {
        return this.engine.getDelay();
    }

    final long getAccelState() {
        // Encodes the engine state as 1 when accelerating and 0 otherwise.
        return this.engine.isAccelerating() ? 1 : 0;
    }

    public final String getServerInfo() {
        // The value is the engine's repair percentage text.
        return this.engine.getRepairPercentText();
    }

    public final long getSessionId() {
        // The value is the engine's repair count.
        return this.engine.getRepairCount();
    }
}
