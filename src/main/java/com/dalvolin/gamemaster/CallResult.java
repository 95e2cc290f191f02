/*
 * Result of AccelManager.setEnabled. EngineWrapper treats ALREADY as success but sends no message.
 */
package com.dalvolin.gamemaster;

public enum CallResult {
    SUCCEED, FAIL, ALREADY
}
