package com.dalvolin.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * 缓存数据读取创建接口
 */
public interface CacheLoader {

    CacheData load(InputStream in) throws IOException;

    /**
     * 创建缓存数据
     *
     * @param tag  :标签
     * @param data :数据
     * @return :格式化后的缓存数据
     */
    CacheData create(String tag, byte[] data) throws IOException;

}
