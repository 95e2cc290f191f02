/*
 * A Handler that holds its owner only through a weak reference, so queued messages do not keep the
 * owner alive. Once the owner has been collected, handleMessage drops messages instead of calling
 * dispatch.
 */
package com.dalvolin.gamemaster;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

abstract class WeakHandler extends Handler {

    private final WeakReference<Object> ref;

    public WeakHandler(Object owner) {
        this.ref = new WeakReference<>(owner);
    }

    protected abstract void dispatch(Object owner, Message msg);

    @Override
    public void handleMessage(Message msg) {
        Object owner = ref.get();
        if (owner != null) {
            dispatch(owner, msg);
        }
    }
}
