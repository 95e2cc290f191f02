/*
 * An iterator with no elements: hasNext always returns false and next always throws
 * NoSuchElementException, whatever owner is passed in.
 */
package com.dalvolin.accel.model;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * {@link SessionInfo}没有元素时的空迭代器
 */
final class SessionInfoIterator implements Iterator {

    SessionInfoIterator(SessionInfo owner) {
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
