/*
 * Turns MSDK ticket updates and logouts into events on an Observable source named by
 * MgcTickets.EVENT_SOURCE_NAME. onMSDKTicketsUpdates casts the given object to MsdkAccount and
 * sends its openid, access token, app id and platform with WHAT_MSDK_TICKETS_UPDATED; the
 * no-argument form does the same with MsdkAccount.current. onMSDKLogout sends WHAT_MSDK_LOGOUT
 * with no arguments. Callers share one instance through getInstance.
 */
package com.tencent.qqgamemi.mgc.login;

import com.tencent.component.event.Observable;
import com.tencent.msdk.MsdkAccount;
import com.tencent.qqgamemi.log.ALog;

/**
 * MGC的票据管理，也作为一个事件源，监听MSDK的票据更新事件
 *
 */
public class MGCTicketsManager extends Observable {

	private static final ALog.ALogger logger = new ALog.ALogger("MGCTicketsManager");

	/**
	 * Created lazily by getInstance.
	 */
	private static MGCTicketsManager sMGCTicketsManager = null;
	
	/**
	 * Nothing in this class assigns false, so as shown only a null ticket stops the update event.
	 */
	private boolean notifyMGC = true;
	
	public MGCTicketsManager() {
		super(MgcTickets.EVENT_SOURCE_NAME);
	}
	
	/**
	 * The first null check skips the lock once the instance exists; the second, inside the lock,
	 * keeps two racing threads from both constructing one.
	 */
	public static MGCTicketsManager getInstance() {
		if (sMGCTicketsManager == null) {
			synchronized (MGCTicketsManager.class) {
				if(sMGCTicketsManager == null) {
					sMGCTicketsManager = new MGCTicketsManager();
				}
			}
		}
		return sMGCTicketsManager;
	}
	

	public void onMSDKTicketsUpdates(Object ticket) {
		if(ticket == null || !notifyMGC)
		{
			logger.d("onMSDKTicketsUpdates :" + "ticket="+ ticket+",notifyMGC="+notifyMGC);
			return;
		}
		// A non-null ticket that is not an MsdkAccount throws ClassCastException here.
		MsdkAccount account = (MsdkAccount) ticket;
		notifyNormal(MgcTickets.WHAT_MSDK_TICKETS_UPDATED, account.openid, account.accessToken, account.appId, account.platform);
	}
	
	/**
	 * Hands on the account MSDK has signed in.
	 */
	public void onMSDKTicketsUpdates() {
		onMSDKTicketsUpdates(MsdkAccount.current);
	}
	
	public void onMSDKLogout() {
		notifyNormal(MgcTickets.WHAT_MSDK_LOGOUT);
		logger.d("onMSDKLogout");
	}

	
	/**
	 * 票据事件
	 */
	public final static class MgcTickets {
		
		public static final String EVENT_SOURCE_NAME = "mgcTickets";
		public static final int WHAT_MSDK_TICKETS_UPDATED = 0;
		/**
		 * The event codes count up from 0, so this is 1, plugin upload 2, logout 3 and ticket
		 * failure 4.
		 */
		public static final int WHAT_WHITE_LIST_INFO = WHAT_MSDK_TICKETS_UPDATED + 1;
		public static final int WHAT_PLUGIN_UPLOAD = WHAT_WHITE_LIST_INFO + 1;
		public static final int WHAT_MSDK_LOGOUT = WHAT_PLUGIN_UPLOAD + 1;// MSDK退出
		public static final int WHAT_THD_TICKET_FAIL = WHAT_MSDK_LOGOUT + 1;// 票据获取过程发生错误
		
	}
}
