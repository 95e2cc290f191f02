package com.tencent.qqgamemi;

/**
 * 运行配置
 */
public class QMiConfig {
    /**
     * QMi is bundled into the game's own package here, so it always runs as the embedded SDK.
     */
    public static boolean isEmbedSDK() {
        return true;
    }
}
