/*
 * Carries one request's command, subcommand and caller params; PBSender fills in the listener and
 * send time and checks isCanceled when a response or timeout arrives.
 */
package com.tencent.qqgamemi.mgc.pb;

import com.tencent.qqgamemi.util.StringUtils;

/**
 * 自定义协议包的请求
 */
public class PBRequest<PARAM> {
	/**
	 * 主命令号
	 */
	public int command;
	/**
	 * 子命令号
	 */
	public int subcmd;
	/**
	 * 上层通过同名方法传递的参数
	 */
	public PARAM[] params;
	/**
	 * 响应监听器
	 */
	PBSender.OnPBSenderListener listener;
	/**
	 * 请求发起时间
	 */
	long requestTimeMillis;
	/**
	 * 标记请求被取消
	 */
	boolean isCanceled;

	public PBRequest(int command, int subcmd, PARAM[] params) {
		super();
		this.command = command;
		this.subcmd = subcmd;
		this.params = params;
	}

	public PBRequest() {
		super();
	}

	/**
	 * Only sets the flag; PBSender then drops the reply or timeout of a sent request.
	 */
	public void cancel() {
		isCanceled = true;
	}
	
	@Override
	public String toString() {
		// params[0] is printed only when the array exists and is non-empty.
		return "PBRequest{command="+ StringUtils.richNumber(command) +
				", subcmd="+ StringUtils.richNumber(subcmd) +
				", params[0]="+ (params != null && params.length > 0? params[0] : null ) +
				"}";
	}
}
