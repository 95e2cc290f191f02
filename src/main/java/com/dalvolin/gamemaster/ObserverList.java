/*
 * Base for classes that keep a set of observers. Additions are deduplicated under a lock on the
 * list, and subclasses get a snapshot copy to iterate without holding that lock.
 */
package com.dalvolin.gamemaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持Observer（观察者）的对象
 */
abstract class ObserverList<T> {
    /**
     * 观察者列表
     */
    private final List<T> observers;

    protected ObserverList() {
        observers = new ArrayList<T>();
    }

    /**
     * 添加观察者
     *
     * @param observer 观察者
     */
    public final void addObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("Observer can not be null");
        }
        synchronized (observers) {
            // Duplicates are detected with equals, so the same observer added twice is kept once.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * 复制Observer的列表。
     *
     * @return 返回Observer列表
     */
    protected final List<T> copyObservers() {
        List<T> copy;
        synchronized (observers) {
            copy = observers == null ? null : new ArrayList<T>(observers);
        }
        return copy;
    }
}
