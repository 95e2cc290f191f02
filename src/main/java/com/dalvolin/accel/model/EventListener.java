package com.dalvolin.accel.model;

/**
 * 事件监听器
 */
public interface EventListener {

    /**
     * 游戏停止加速
     *
     * @param uid :游戏的uid
     */
    void onGameStopped(int uid);

    /**
     * 游戏开始加速及其加速记录
     *
     * @param uid        :游戏的uid
     * @param accelStats :加速记录
     */
    void onGameStarted(int uid, AccelRecord accelStats);

    /**
     * 收到一个加速会话
     *
     * @param sessionInfo :加速会话
     */
    void onSession(SessionInfo sessionInfo);

    /**
     * 收到一个上报头
     *
     * @param reportHeader :头
     */
    void onReport(ReportHeader reportHeader);

    /**
     * 收到一个任务
     *
     * @param task :任务
     */
    void onLaunch(Task task);

    /**
     * 收到上报服务器的地址
     *
     * @param host :上报服务器
     */
    void onReportHost(String host);

    /**
     * 收到一个消息
     *
     * @param message :消息
     */
    void onMessage(String message);

}
