package com.dalvolin.net;

/**
 * 环境
 */
public enum Environment {
    /**
     * 普通环境，即正式环境
     */
    NORMAL,
    /**
     * 测试环境
     */
    TEST
}
