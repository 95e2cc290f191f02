/*
 * Wraps an AccelConfig so its values can be walked in a for-each loop. Each iterator() call starts
 * a fresh walk from the first item.
 */
package com.dalvolin.gamemaster;

import android.util.Pair;

import java.util.Iterator;

final class AccelConfigIterable implements Iterable<Pair<Integer, Integer>> {

    private AccelConfig config;

    AccelConfigIterable(AccelConfig config) {
        super();
        this.config = config;
    }

    @Override
    public final Iterator<Pair<Integer, Integer>> iterator() {
        return new AccelConfigIterator(config);
    }

}
