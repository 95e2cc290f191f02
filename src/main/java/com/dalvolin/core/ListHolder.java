/*
 * Base class that owns a list and gives subclasses a snapshot copy taken under the list's lock, or
 * null when the list is empty.
 */
package com.dalvolin.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表持有类
 */
public abstract class ListHolder {

    private final List items = new ArrayList<>();

    /**
     * 在同步块中复制列表
     *
     * @return :复制后的元素列表, 列表为空时返回null
     */
    protected final List copyItems() {
        synchronized (this.items) {
            if (!this.items.isEmpty()) {
                return new ArrayList(this.items);
            } else {
                return null;
            }
        }
    }

}
