/*
 * Result of one protocol call: a result code, where 0 means success to ProtocolRequest, a message,
 * an optional decoded business struct, a timestamp and a fake flag. JceProtocolRequest builds it
 * with fake set to false for both decoded and failed outcomes.
 */
package com.tencent.component.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.annotation.PluginApi;

@PluginApi(since = 6)
public class ProtocolResponse {
    /**
     * Defaults to true, so only the no-arg constructor yields a fake response unless setFake
     * changes it.
     */
    private boolean mFake = true;

    private JceStruct mBusiResponse;

    /**
     * Defaults to 0, which ProtocolRequest reads as success unless a code is set.
     */
    private int mResultCode;

    private int mTimestamp;

    private String mResultMsg;

    @PluginApi(since = 6)
    public ProtocolResponse() {
    }

    @PluginApi(since = 6)
    public ProtocolResponse(boolean fake){
        this.mFake = fake;
    }
    @PluginApi(since = 6)
    public void setBusiResponse(JceStruct busiResponse) {
        this.mBusiResponse = busiResponse;
    }

    @PluginApi(since = 6)
    public JceStruct getBusiResponse() {
        return mBusiResponse;
    }

    @PluginApi(since = 6)
    public void setResultCode(int resultCode) {
        this.mResultCode = resultCode;
    }

    @PluginApi(since = 6)
    public int getResultCode() {
        return mResultCode;
    }

    @PluginApi(since = 6)
    public void setResultMsg(String resultMsg) {
        this.mResultMsg = resultMsg;
    }

    @PluginApi(since = 6)
    public String getResultMsg() {
        return mResultMsg;
    }

    @PluginApi(since = 6)
    public void setTimestamp(int timestamp) {
        this.mTimestamp = timestamp;
    }

    @PluginApi(since = 6)
    public int getTimestamp() {
        return mTimestamp;
    }

    @PluginApi(since = 6)
    public void setFake(boolean isFake){
        this.mFake = isFake;
    }

    @PluginApi(since = 6)
    public boolean isFake(){
        return this.mFake;
    }

}
