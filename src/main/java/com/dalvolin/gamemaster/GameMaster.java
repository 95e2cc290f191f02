/*
 * Static entry point of the acceleration SDK. init must run first, on the main thread, and it
 * creates the report client and the engine once. start, stop and the state getters then go to that
 * engine, so calling them before init throws NullPointerException. Foreground changes are passed
 * to TaskManager, and status messages are polled from JsonMessages.
 */
package com.dalvolin.gamemaster;

import android.content.Context;

import com.dalvolin.accel.model.EventListener;
import com.dalvolin.core.util.ThreadUtils;

/**
 * 加速SDK的对外入口
 */
public final class GameMaster {

    /**
     * An EmptyEngineListener until init replaces it with a GameMasterClient, so getEventListener
     * never returns null.
     */
    private static EventListener eventListener = new EmptyEngineListener();
    private static EngineWrapper engine;
    private static String channel;

    private GameMaster() {
    }

    /**
     * 上报侦听器，init之前为空实现
     */
    static EventListener getEventListener() {
        return eventListener;
    }

    /**
     * 是否使用测试环境的配置服务器
     */
    static boolean preferTestServer() {
        return false;
    }

    /**
     * 渠道
     */
    static String getChannel() {
        return channel;
    }

    /**
     * 锁定的游戏类型，0表示不锁定
     */
    static int getLockedGameType() {
        return 0;
    }

    /**
     * 初始化加速器，必须在主线程调用
     *
     * @param libraryPath       加速引擎动态库的绝对路径
     * @param recommendServerIP 推荐的游戏服务器
     * @param reportHost        上报服务器，null时使用默认地址
     * @param token             上报使用的凭证
     * @return 重复调用或引擎启动失败时返回false
     */
    public static boolean init(Context context, String libraryPath, String appId, String channel, String authData,
                               int recommendServerIP, String reportHost, String token) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("EngineWrapper.init must be called in main thread");
        }
        // Only the first call sets the channel, listener and engine. Later calls skip this block
        // and ignore their appId, channel, reportHost and token, but engine.init still runs with
        // the new authData and server IP.
        if (engine == null) {
            GameMaster.channel = channel;
            eventListener = new GameMasterClient(reportHost, new AppEnvironment(context.getApplicationContext(), appId), token);
            engine = EngineWrapper.getInstance(context, libraryPath, appId, channel);
        }
        return engine.init(context, authData, recommendServerIP);
    }

    public static boolean start() {
        return engine.start();
    }

    public static boolean stop() {
        return engine.stop();
    }

    /**
     * 当前显示的延迟
     */
    public static long getAccelTime() {
        return engine.getAccelTime();
    }

    /**
     * 1表示正在加速，0表示未加速
     */
    public static long getAccelState() {
        return engine.getAccelState();
    }

    /**
     * 修复百分比文本
     */
    public static String getServerInfo() {
        return engine.getServerInfo();
    }

    /**
     * 修复次数
     */
    public static long getSessionId() {
        return engine.getSessionId();
    }

    /**
     * 游戏切换到前台或后台
     */
    public static void onForegroundChanged(boolean isForeground) {
        TaskManager.INSTANCE.onForegroundChanged(isForeground);
    }

    /**
     * 取出一条状态消息（JSON），没有时返回null
     */
    public static String pollMessage() {
        return JsonMessages.pollMessage();
    }
}
