package com.dalvolin.gamemaster;

/**
 * {@link AccelManager}的观察者
 */
interface AccelListener {

    /**
     * 修复状态消息（"start"、"success"、"fail"）
     */
    void onRepaireState(String state);

    /**
     * 延迟值变化
     */
    void onTime(long time);

    /**
     * 加速开关变化
     */
    void onAccelChanged(boolean accelerating);
}
