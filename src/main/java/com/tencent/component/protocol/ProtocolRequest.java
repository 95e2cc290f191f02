/*
 * Base class for one protocol call. It holds the command, timeout, sequence number and timing
 * stamps, builds the request body, and turns the outcome into a ProtocolResponse for a listener.
 * The expected order is setCmd, then doRequest (called by the HTTP wrapper), then onEnQuque and
 * onRequestStart as the transport queues and sends. It ends with one of onRequestSuccess,
 * onRequestFailed, onRequestTimeout or onRequestCanceled, and each of these finishes in
 * afterRequestFinish.
 */
package com.tencent.component.protocol;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.ComponentContext;
import com.tencent.component.annotation.PluginApi;
import com.tencent.component.net.http.AsyncHttpResult;
import com.tencent.component.utils.DebugUtil;
import com.tencent.component.utils.log.LogUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

@PluginApi(since = 300)
public abstract class ProtocolRequest<RequestDataType> {
    protected static final String TAG = "ProtocolRequest";
    /**
     * Shared by all requests, so each instance gets a distinct sequence number in creation order,
     * starting at 0.
     */
    private static volatile AtomicInteger sSeqNoGen = new AtomicInteger();
    private static final int SUCCESS = 0;
    
    public static String TIMELINE_TAG = "Statistic.Request.Counter";
	/**
	 * Arguments in order: seqNo, command string, the total, init, queue and network times in
	 * milliseconds, then the request, raw response and decompressed response sizes in bytes.
	 */
	public static String TIMELINE_FORMAT = "[SeqNo:%d] [Cmd:%s] ALL = %dms |INIT = %dms |QUEUE = %dms |NETWORK = %dms |REQ_SIZE = %db |RSP SIZE = %db |DECOMPRESSED RSP SIZE = %db";

    protected int mCmd = -1;
    protected long mUin = -1;
    private int mTimeout = ProtocolManager.DEFAULT_TIMEOUT;
    protected long mEnQueueTime = -1;
    protected long mSendTime = -1;

    /**
     * Assigned at construction rather than at send, so the number stays fixed for the life of the
     * object.
     */
    private int mSeqNo = sSeqNoGen.getAndIncrement();
    
    private ProtocolRequestListener mListener;
    private String mCmdString;
    private HashMap<Object, Object> mExtraDatas;
    
    public long mReqSize;
    protected long mRspSize;
    protected String uuid = null;

    protected long mInitTime;
    protected long mRecvTime;
    protected long mDecompressedRspSize;

    @PluginApi(since = 300)
    public ProtocolRequest() {
        mInitTime = System.currentTimeMillis();
    }
    
    public void setProtocolRequestListener(ProtocolRequestListener listener) {
    	mListener = listener;
    }
    
    /**
     * rspSize is the transport's content length, while decompressedRspSize is the length of the
     * bytes handed over. This also stamps the receive time for the timeline.
     */
    public void updateStatisticData(long rspSize,int decompressedRspSize){
    	mRspSize = rspSize;
    	mDecompressedRspSize = decompressedRspSize;
    	mRecvTime = System.currentTimeMillis();
    }
    
    public RequestDataType doRequest() {
        // cmd defaults to -1, so setCmd must run before the wrapper is built.
        if (mCmd < 0) {
            throw new IllegalStateException("Must specified protocol cmd before doRequest!");
        }
        RequestDataType requestDatas = buildRequestDatas();
        mReqSize = getRequestDataTypeLength(requestDatas);
        return requestDatas;
    }

    /**
     * A String counts UTF-16 chars, not encoded bytes. Any other type counts as 0.
     */
    protected int getRequestDataTypeLength(RequestDataType requestDataType) {
        int reqSize = 0;
        if(requestDataType instanceof  byte[]){
            byte[] data = (byte[])requestDataType;
            reqSize = data.length;
        }else if(requestDataType instanceof  String){
            String data = (String)requestDataType;
            reqSize = data.length();
        }
        return reqSize;
    }

    @PluginApi(since = 300)
    public void putExtraDatas(Object key, Object value){
        // The map is created lazily, with a double check under this object's lock.
        if(mExtraDatas == null){
            synchronized(this){
                if(mExtraDatas == null){
                    mExtraDatas = new HashMap<Object, Object>();
                }
            }
        }
        mExtraDatas.put(key, value);
    }

    @PluginApi(since = 300)
    public Object getExtraDatas(Object key){
        if(mExtraDatas == null || key == null){
            return null;
        }else{
            return mExtraDatas.get(key);
        }
    }

    @PluginApi(since = 300)
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    @PluginApi(since = 300)
    public int getTimeout() {
        return mTimeout;
    }
    
    @PluginApi(since = 300)
    public void setCmd(int cmd) {
        mCmd = cmd;
        mCmdString = createCmdString(cmd);
    }

    public String getCmdString() {
        // Builds the string lazily when mCmd was set without setCmd, for example by a subclass
        // assigning the field directly.
        if (mCmdString == null) {
            mCmdString = createCmdString(mCmd);
        }
        return mCmdString;
    }

    @PluginApi(since = 300)
    public int getCmd() {
        return mCmd;
    }

    @PluginApi(since = 300)
    public int getSeqNo() {
        return mSeqNo;
    }

    public void setUin(long uin) {
        this.mUin = uin;
    }

    public void setUuid(String uuid) {
    	this.uuid = uuid;
    }

    protected abstract String createCmdString(int cmd);

    public void onRequestStart() {
    	// Only the first start and the first enqueue are recorded, so later calls keep the
    	// earliest times.
    	if (mSendTime <= 0) {
        	mSendTime = System.currentTimeMillis();
        }
    }
    
    public void onEnQuque() {
    	if (mEnQueueTime <= 0) {
    		mEnQueueTime = System.currentTimeMillis();
    	}
    }

    @PluginApi(since = 300)
    public void onRequestSuccess(long rspSize,byte[] datas) {
        updateStatisticData(rspSize, datas == null ? 0 : datas.length);
    	ProtocolResponse protocolResponse = decode(datas);
		afterRequestFinish(protocolResponse);
    }

    protected void afterRequestFinish(ProtocolResponse protocolResponse){
    	// The listener is read into a local once, so a concurrent setProtocolRequestListener
    	// cannot swap it between the null check and the call.
    	ProtocolRequestListener listener = mListener;
        if (listener != null && protocolResponse != null) {
            // Only result code 0 counts as success. Any other code, including transport failures,
            // goes to onRequestFailed. A null response skips the listener, the statistic and the
            // log.
            if (protocolResponse.getResultCode() == SUCCESS) {
            	listener.onRequestSucessed(mCmd, this, protocolResponse);
            } else {
                listener.onRequestFailed(mCmd, this, protocolResponse);
            }
        }

        if(protocolResponse != null){
        	// getRequestTimeLine also logs the timeline under TIMELINE_TAG as a side effect.
        	statistic(protocolResponse.getResultCode(), getCmdString(), getRequestTimeLine() + "\n" + protocolResponse.getResultMsg());
        }

        if(protocolResponse != null){
        	JceStruct busiRsp = protocolResponse.getBusiResponse();
        	String busiRspString = "";
        	if(busiRsp != null){
        		busiRspString = busiRsp.toString();
        	}
        	LogUtil.i(TAG, "Receive Response => [seqNo:" + getSeqNo() + "] [cmd:" + getCmdString()+ "] " +
            		"resultCode = " + protocolResponse.getResultCode() + " |resultMsg:" + protocolResponse.getResultMsg()
            		+ " |resp = " + cutString(busiRspString));
        }
    }

    @PluginApi(since = 300)
    public void onRequestFailed(AsyncHttpResult.FailDescription failDescription) {
        // Sizes are zeroed and the receive time is stamped, so the timeline's network span ends at
        // the failure.
        updateStatisticData(0,0);
        ProtocolResponse protocolResponse = generateResponse(failDescription);
        afterRequestFinish(protocolResponse);
    }

    @PluginApi(since = 300)
    public void onRequestTimeout() {
        updateStatisticData(0,0);
        // Codes 7 and 8 carry empty messages. description is overridden, so the response message
        // reads "request timeout" or "request canceled".
        ProtocolResponse protocolResponse = generateResponse(new AsyncHttpResult.FailDescription(7,"") {
            @Override
            public String description() {
                return "request timeout";
            }
        });
        afterRequestFinish(protocolResponse);
    }

    @PluginApi(since = 300)
    public void onRequestCanceled() {
        updateStatisticData(0,0);
        ProtocolResponse protocolResponse = generateResponse(new AsyncHttpResult.FailDescription(8,""){
            @Override
            public String description() {
                return "request canceled";
            }
        });
        afterRequestFinish(protocolResponse);
    }

	/**
	 * Empty hook that subclasses can override to report the result code, command and timeline.
	 */
	protected void statistic(final int rspCode, final String cmd, final String msg) {
    }
    
    /**
     * 获取请求的时间轴，格式见 TIMELINE_FORMAT<br/>
     * 注意：计时单位是毫秒!!!
     * 
     * @return 请求的时间轴
     */
	public String getRequestTimeLine() {
        // Each span is clamped to 0 when a stamp is unset or out of order (enqueue and send
        // default to -1, receive to 0). Example: created at 1000, enqueued at 1020, sent at 1050
        // and received at 1300 give init 20, queue 30, network 250 and total 300. With no receive
        // stamp, total instead measures up to now.
        long init = mEnQueueTime - mInitTime;
        if (init < 0)
        	init = 0;
        
        long queue = mSendTime - mEnQueueTime;
        if (queue < 0)
        	queue = 0;
        
        long network = mRecvTime - mSendTime;
        if (network < 0)
        	network = 0;
        
        long total = mRecvTime - mInitTime;
        if (total < 0) 
        	total = System.currentTimeMillis() - mInitTime;

		String timeLine = String.format(TIMELINE_FORMAT, getSeqNo(), getCmdString(), total, init, queue, network, mReqSize,mRspSize,mDecompressedRspSize);
		LogUtil.i(TIMELINE_TAG, timeLine);
		return timeLine;
	}

	protected boolean printRequestLog() {
		return false;
	}
	/**
	 * Returns "" for empty input. Otherwise it keeps at most the first 300 chars and prefixes a
	 * newline.
	 */
	private static String cutString(String string){
		if(TextUtils.isEmpty(string)){
			return "";
		}
		
		if (string != null && string.length() > 300) {
            string = string.substring(0, 300);
        }
		return "\n " + string;
	}
	public String getRequestLog() {
	    // The body is only rendered in debuggable builds or when printRequestLog returns true. Any
	    // error while rendering is swallowed and gives "".
	    if (DebugUtil.isDebuggable(ComponentContext.getContext()) || printRequestLog()) {
            try {
                String requestLog = getRequestBodyString();
                return cutString(requestLog);
            } catch (Throwable e) {

            }
        }
        return "";
	}

	protected String getRequestBodyString(){
	    return "";
	}
    public abstract RequestDataType buildRequestDatas();
    protected abstract ProtocolResponse decode(byte[] datas);
    protected abstract ProtocolResponse generateResponse(AsyncHttpResult.FailDescription failDescription);
}
