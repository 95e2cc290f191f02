/*
 * Adapts a ProtocolRequest into an HTTP POST. The constructor builds the body through doRequest
 * and copies the sequence number and timeout. Equality is delegated to the wrapped request, so
 * separate wrappers around the same request match.
 */
package com.tencent.component.protocol;

import com.tencent.component.net.http.request.AsyncHttpPostRequest;
import com.tencent.component.utils.log.LogUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;

public class ProtocolHttpRequestWrapper extends AsyncHttpPostRequest {

	public ProtocolRequest protocolRequest;
	
	public ProtocolHttpRequestWrapper(ProtocolRequest protocolRequest) {
		this.protocolRequest = protocolRequest;
		// Only byte[] and String bodies are accepted, and any other type throws. A null body
		// leaves the entity, seqNo and timeout unset.
		Object datas = protocolRequest.doRequest();
		if (datas != null) {
			
			HttpEntity httpEntity = null;
			if (datas instanceof byte[]) {
				httpEntity = new ByteArrayEntity((byte[]) datas);
			} else if (datas instanceof String) {
				try {
					// If encoding fails, the entity stays null and is still set below.
					httpEntity = new StringEntity((String) datas, "utf-8");
				} catch (UnsupportedEncodingException e) {
					LogUtil.e("ProtocolHttpRequestWrapper", e.getMessage(), e);
				}
			} else {
				throw new RuntimeException("unsupport request data type :" + datas.getClass());
			}
			
			this.setHttpEntity(httpEntity);
			this.setSeqNo(protocolRequest.getSeqNo());
			this.setTimeout(protocolRequest.getTimeout());
		}
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof ProtocolHttpRequestWrapper){
			ProtocolHttpRequestWrapper po = (ProtocolHttpRequestWrapper) o;
			if(po.protocolRequest != null){
				return po.protocolRequest.equals(protocolRequest);
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		if(protocolRequest != null){
			return protocolRequest.hashCode();
		}
		return super.hashCode();
	}

}
