/*
 * Connects AccelConfig's two constructors to the CacheLoader interface. load parses a full cache
 * record from a stream, and create builds one from a tag and bare content bytes.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.net.CacheData;
import com.dalvolin.net.CacheLoader;

import java.io.IOException;
import java.io.InputStream;

public final class AccelConfigFactory implements CacheLoader {

    @Override
    public final CacheData load(InputStream inputStream) throws IOException {
        return new AccelConfig(inputStream);
    }

    @Override
    public final CacheData create(String tag, byte[] data) throws IOException {
        return new AccelConfig(tag, data);
    }
}
