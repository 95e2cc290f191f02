/*
 * Runs every native call on one dedicated thread. Public methods, called from any thread, wrap a
 * request in a task and add it to a lock-free queue, and run drains that queue in order. Methods
 * that need an answer read the task's value with getValue right after queuing; the others return
 * at once. Once init succeeds, the loop alternates between draining the queue and calling
 * proxyLoop.
 */
package com.dalvolin.vpn;

import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 组件与二进制动态库加速器的交互
 */
public final class VpnLooper extends Thread {

	private final static VpnLooper instance = new VpnLooper();
	/**
	 * Any caller thread may add tasks, but only the looper thread polls, so tasks run one at a
	 * time in insertion order.
	 */
	private final ConcurrentLinkedQueue<Runnable> taskQueue = new ConcurrentLinkedQueue<Runnable>();

	private boolean running = false;
	/**
	 * Package-private so StartVpnTask, which runs on this thread, can set it after a successful
	 * init; this switches run from sleeping to calling proxyLoop.
	 */
	boolean proxyStarted = false;
	private final AtomicBoolean modeEnabled = new AtomicBoolean(); // 线程安全

	private VpnLooper() {
		super("vpn looper");
	}

	public final static VpnLooper getInstance() {
		return instance;
	}

	@Override
	public final void run() {
		while (running) {
			while (true) {
				Runnable events = taskQueue.poll();
				if (events == null) {
					break;
				}
				events.run();
			}
			// The queue is drained only between proxyLoop calls, so a task added while proxyLoop
			// is in native code waits until that call returns.
			if (proxyStarted) {
				VPNJni.proxyLoop();
			} else {
				try {
					// Before init succeeds, the loop wakes every 100 ms, so a queued task can wait
					// up to about that long before it runs.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// 被中断时继续循环
				}
			}
		}
	}

	public final boolean startVpn(final VpnConfig config) {
		boolean result = false;
		if (!running) {
			// Set before start() so the new thread sees true and enters its loop; a later startVpn
			// finds it true and returns false without queuing anything.
			running = true;
			proxyStarted = false;
			start();
			StartVpnTask request = new StartVpnTask(this, config);
			taskQueue.add(request);
			result = (Boolean) request.getValue();
		}
		return result;
	}

	public final void setPrimaryValue(int newIntValue) {
		taskQueue.add(new SetPrimaryValueTask(this, newIntValue));
	}

	/**
	 * compareAndSet lets only one caller queue SetModeTask. After a success later callers return
	 * true without asking native code; a failure clears the flag so the next call asks again.
	 */
	public final boolean enableMode() {
		boolean result = true;
		if (modeEnabled.compareAndSet(false, true)) {
			SetModeTask request = new SetModeTask(this, 2);
			taskQueue.add(request);
			result = (Boolean) request.getValue();
			if (!result) {
				modeEnabled.set(false);
			}
		}
		return result;
	}

	public final void setSupportUid(String uid){
		SetSupportUidTask request = new SetSupportUidTask(this, uid);
		taskQueue.add(request);
	}

	public final void reportUdpDelay(int delay) {
		taskQueue.add(new ReportUdpDelayTask(this, delay));
	}

	public final void setTextValue(String value) {
		taskQueue.add(new SetTextValueTask(this, value));
	}

	public final void setIntValue(int id, int value) {
		taskQueue.add(new SetIntValueTask(this, 17, value));
	}

	/**
	 * The task keeps the pairs reference and iterates it later on the looper thread, so the caller
	 * should not change the pairs after this call.
	 */
	public final void setIntValues(Iterable<Pair<Integer, Integer>> pairs) {
		taskQueue.add(new SetIntValuesTask(this, pairs));
	}

	public final void setStringValue(int id, String value) {
		taskQueue.add(new SetStringValueTask(this, 16, value));
	}

	public final void clearUdpCache() {
		taskQueue.add(new ClearUdpCacheTask(this));
	}

	/**
	 * Returns the native startProxy result; until startVpn has started the thread, nothing drains
	 * the queue.
	 */
	public final boolean startProxy(int mode) {
		StartProxyTask request = new StartProxyTask(this, mode);
		taskQueue.add(request);
		return (Boolean) request.getValue();
	}

	public final void notifyGameForeground(int uid) {
		taskQueue.add(new NotifyGameForegroundTask(this, uid));
	}

	public final void notifyGameBackground(int uid) {
		taskQueue.add(new NotifyGameBackgroundTask(this, uid));
	}

	public final void setStringValueBlocking(int id, String value) {
		SetStringValueBlockingTask request = new SetStringValueBlockingTask(this, 16, value);
		taskQueue.add(request);
		request.getValue();
	}

	public final void setTextValueBlocking(String value) {
		taskQueue.add(new SetTextValueTask(this, value));
	}

	public final void setIntValueBlocking(int accelMode, int gamePort) {
		SetIntValueBlockingTask request = new SetIntValueBlockingTask(this, 19, gamePort);
		taskQueue.add(request);
		request.getValue();
	}

	public final boolean getSdkUdpIsProxy() {
		GetSdkUdpProxyTask request = new GetSdkUdpProxyTask(this);
		taskQueue.add(request);
		return (Boolean) request.getValue();
	}

	public final boolean getAccelRecommendation() {
		GetAccelRecommendationTask request = new GetAccelRecommendationTask(this);
		taskQueue.add(request);
		return (Boolean) request.getValue();
	}

	public final boolean isNodeAlreadyDetected(int value) {
		IsNodeDetectedTask request = new IsNodeDetectedTask(this, value);
		taskQueue.add(request);
		return (Boolean) request.getValue();
	}

	public final void loadCacheDetectResult(int gameZone) {
		taskQueue.add(new LoadCacheDetectResultTask(this, gameZone));
	}

	public final void setRecommendationIp(final String ip, int port) {
		taskQueue.add(new SetRecommendationIpTask(this, ip, port));
	}

	/**
	 * Queued like any other task, so it runs only after earlier tasks and the current proxyLoop
	 * call have returned.
	 */
	public final void stopProxy() {
		taskQueue.add(new StopProxyTask(this));
	}
}
