/*
 * Script execution result codes, each constant holding a fixed integer in value.
 */
package com.dalvolin.accel.model;

public enum ScriptExecResult {
    UNKNOWN_EXCE_RESULT(0),
    NO_SCRIPT(1),
    SCRIPT_DOWNLOAD_FAIL(2),
    SCRIPT_EXEC_SUCCESS(3),
    SCRIPT_EXEC_FAIL(4);

    public final int value;

    ScriptExecResult(int code) {
        this.value = code;
    }
}
