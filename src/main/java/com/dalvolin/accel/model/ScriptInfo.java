/*
 * Mutable holder pairing a ScriptExecResult with a message; both fields start null.
 */
package com.dalvolin.accel.model;

public final class ScriptInfo {

    public ScriptExecResult result;
    public String message;

}
