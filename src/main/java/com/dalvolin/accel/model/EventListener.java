package com.dalvolin.accel.model;

/**
 * 事件监听器
 */
public interface EventListener {

    /**
     * 收到一个代码值
     *
     * @param value :代码值
     */
    void onCode(int value);

    /**
     * 收到一个代码值及加速记录
     *
     * @param value      :代码值
     * @param accelStats :加速记录
     */
    void onCodeDetail(int value, AccelRecord accelStats);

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
     * 收到一个标签消息
     *
     * @param message :消息
     */
    void onTag(String message);

    /**
     * 收到一个消息
     *
     * @param message :消息
     */
    void onMessage(String message);

}
