package com.dalvolin.net;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 缓存数据的接口
 * <p>
 * 查看{@link PortalConfigTask}
 */
public interface CacheData {

    /**
     * 获取标签
     *
     * @return :标签
     */
    String getTag();

    /**
     * 写数据到文件
     *
     * @param out :输出文件流
     * @throws IOException :IO操作异常
     */
    void writeTo(OutputStream out) throws IOException;

}
