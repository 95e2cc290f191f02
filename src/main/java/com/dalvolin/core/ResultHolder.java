/*
 * Runnable base class whose subclass stores a result with setValue, while getValue blocks until
 * that happens and then returns the value.
 */
package com.dalvolin.core;

import android.os.ConditionVariable;

/**
 * 装载结果的容器类
 */
public abstract class ResultHolder implements Runnable {

    private final ConditionVariable ready = new ConditionVariable();
    private Object value;

    /**
     * 等待并获取装载的结果
     * @return :装载的结果
     */
    public final Object getValue() {
        ready.block();
        return value;
    }

    protected final void setValue(Object value) {
        this.value = value;
        ready.open();
    }

}
