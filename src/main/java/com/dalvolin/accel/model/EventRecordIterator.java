/*
 * An iterator with no elements: hasNext always returns false and next always throws
 * NoSuchElementException, whatever owner is passed in.
 */
package com.dalvolin.accel.model;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * {@link EventRecord}没有元素时的空迭代器
 */
final class EventRecordIterator implements Iterator {

    EventRecordIterator(EventRecord owner) {
    }

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final Object next() {
        throw new NoSuchElementException();
    }
}
