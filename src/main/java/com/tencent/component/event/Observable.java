package com.tencent.component.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An event source with a name. notifyNormal hands each event to every observer, on the caller's
 * thread.
 */
public class Observable {

    public interface Observer {
        void onNotify(String sourceName, int what, Object... args);
    }

    private final String mSourceName;
    private final CopyOnWriteArrayList<Observer> mObservers = new CopyOnWriteArrayList<Observer>();

    public Observable(String sourceName) {
        mSourceName = sourceName;
    }

    public void addObserver(Observer observer) {
        mObservers.addIfAbsent(observer);
    }

    protected void notifyNormal(int what, Object... args) {
        for (Observer observer : mObservers) {
            observer.onNotify(mSourceName, what, args);
        }
    }
}
