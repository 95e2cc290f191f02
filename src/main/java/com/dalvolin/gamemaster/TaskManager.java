/*
 * Singleton list of ForegroundListeners. onForegroundChanged posts a ForegroundChangedRunnable to
 * MainHandler, so listeners are called there rather than on the caller's thread.
 */
package com.dalvolin.gamemaster;

final class TaskManager extends ObserverList<ForegroundListener> {

    public static final TaskManager INSTANCE = new TaskManager();

    /**
     * 空方法，调用了这个方法之后，TaskManager就初始化完毕
     */
    public static void preload() {
    }

    private TaskManager() {
        super();
    }

    public final void onForegroundChanged(boolean isForeground) {
        MainHandler.getInstance().post(new ForegroundChangedRunnable(this, isForeground));
    }

}
