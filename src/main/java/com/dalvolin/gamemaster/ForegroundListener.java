/*
 * Implemented by EngineObserver, which forwards the game uid, or -1, to the VPN looper.
 */
package com.dalvolin.gamemaster;

/**
 * 【仅限加速器内部使用】前端是否来至游戏的侦听器接口
 */
public interface ForegroundListener {

    void onForegroundChanged(boolean isForeground);

}
