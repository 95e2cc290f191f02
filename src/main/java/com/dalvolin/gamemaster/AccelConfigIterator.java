/*
 * Walks an AccelConfig's values in ITEMS order. Each value comes out as a pair of its key's id and
 * the value, so the first pair is (101, echo_measure_time).
 */
package com.dalvolin.gamemaster;

import android.util.Pair;

import java.util.Iterator;

final class AccelConfigIterator implements Iterator<Pair<Integer, Integer>> {

    private int index;

    private AccelConfig config;

    AccelConfigIterator(AccelConfig config) {
        super();
        this.config = config;
    }


    @Override
    public final boolean hasNext() {
        return index < this.config.values.length;
    }

    @Override
    public final Pair<Integer, Integer> next() {
        Pair<Integer, Integer> pair = new Pair<>(AccelConfig.ITEMS[index].id, this.config.values[index]);
        ++index;
        return pair;
    }

    @Override
    public final void remove() {
        // Removal is not supported because the values array is fixed.
        throw new UnsupportedOperationException();
    }

}
