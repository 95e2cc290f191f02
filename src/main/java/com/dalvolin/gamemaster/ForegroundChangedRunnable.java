/*
 * Posted through MainHandler by TaskManager. It tells each ForegroundListener whether the game is
 * now in the foreground. It loops over the list returned by owner.copyObservers(), and a null list
 * notifies no one.
 */
package com.dalvolin.gamemaster;

import android.util.Log;

import java.util.List;

final class ForegroundChangedRunnable implements Runnable {

    private final boolean foreground;
    private TaskManager owner;

    ForegroundChangedRunnable(TaskManager owner, boolean foreground) {
        super();
        this.owner = owner;
        this.foreground = foreground;
    }

    @Override
    public final void run() {
        Log.i("TaskManager", "Game foreground changed: " + foreground);
        List<ForegroundListener> list = owner.copyObservers();
        if (list != null) {
            for (ForegroundListener listener : list) {
                listener.onForegroundChanged(foreground);
            }
        }
    }

}
