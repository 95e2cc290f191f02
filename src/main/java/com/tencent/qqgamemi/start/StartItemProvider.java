package com.tencent.qqgamemi.start;

import com.tencent.qqgamemi.data.StartItem;

/**
 * 保存最近一次获得的启动信息
 */
public class StartItemProvider {
    private static final StartItemProvider sInstance = new StartItemProvider();

    private volatile StartItem mStartItem;

    public static StartItemProvider getInstance() {
        return sInstance;
    }

    public void setStartInfo(StartItem startItem) {
        mStartItem = startItem;
    }

    public StartItem getStartInfo() {
        return mStartItem;
    }
}
