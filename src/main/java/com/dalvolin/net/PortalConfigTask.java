/*
 * Fetches a configuration over HTTP in the background using ETag caching. It first reads the
 * cached data from a file, sends its tag as If-None-Match, and on a 200 reply builds new data from
 * the body through the CacheLoader and rewrites the file. On a 304, another status or an error,
 * the value read from the cache is returned, which is null when the file was missing or could not
 * be parsed.
 */
package com.dalvolin.net;

import android.os.AsyncTask;

import com.dalvolin.core.Logger;
import com.dalvolin.core.net.HttpClient;
import com.dalvolin.core.net.HttpMethod;
import com.dalvolin.core.net.HttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 下载Portal配置并缓存到文件的异步任务
 */
public abstract class PortalConfigTask extends AsyncTask {

    private final CacheLoader loader;
    /**
     * 缓存文件
     */
    private final File cacheFile;

    /**
     * 测试环境URL
     */
    private static UrlProvider testUrl = new TestUrlProvider();
    /**
     * 生产环境URL
     */
    private static UrlProvider productionUrl = new ProductionUrlProvider();

    private final UrlProvider urlProvider;

    /**
     * 构造方法
     *
     * @param cacheFile     :缓存文件
     * @param loader        :解析缓存数据的类
     * @param environment   :环境
     */
    public PortalConfigTask(File cacheFile, CacheLoader loader, Environment environment) {
        this.cacheFile = cacheFile;
        this.loader = loader;
        // Any environment other than TEST uses the production provider, and both providers are
        // static, so each URL is built once and then shared by all tasks.
        this.urlProvider = (environment == Environment.TEST ? testUrl : productionUrl);
    }

    /**
     * 从缓存文件中读取配置
     *
     * @return :缓存的配置
     */
    private CacheData readCache() {
        // A missing or unparsable file yields null rather than an error, which only means the
        // request is sent without a tag.
        try (FileInputStream in = new FileInputStream(cacheFile)) {
            return loader.load(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }


    private CacheData fetchConfig() {
        CacheData cacheData = this.readCache();
        try {
            HttpClient client = new HttpClient(10000, 10000);
            HttpURLConnection conn = client.openConnection(urlProvider.getUrl(), HttpMethod.GET, "application/json");

            if (cacheData == null) {
                Logger.debug("DalvolinData", "Not cache tag found");
            } else {
                conn.setRequestProperty("If-None-Match", cacheData.getTag());
                if (Logger.isDebugLoggable("DalvolinData")) {
                    Logger.debug("DalvolinData", String.format("Cache tag [%s] found: \n%s", cacheData.getTag(), cacheData.toString()));
                }
            }

            HttpResponse response = HttpClient.request(conn);

            if (response.code == 200) {
                // getHeaderField returns null when the reply has no ETag, so create may receive a
                // null tag.
                String newTag = conn.getHeaderField("ETag");
                cacheData = loader.create(newTag, response.body);
                // The file is overwritten only after create succeeds, so a body the loader rejects
                // leaves the old cache file untouched.
                try (FileOutputStream out = new FileOutputStream(cacheFile)) {
                    cacheData.writeTo(out);
                }
                if (Logger.isDebugLoggable("DalvolinData"))
                    Logger.debug("DalvolinData", "Portal data took: \n" + cacheData.toString());
            } else if (response.code == 304) {
                // 不需要更新
                Logger.debug("DalvolinData", "Portal data not modified");
            }
        } catch (IOException e) {
            Logger.warnWithThrowable("DalvolinData", "Download portal data IOException", e);
        } catch (RuntimeException e) {
            Logger.warnWithThrowable("DalvolinData", "Download portal data RuntimeException", e);
        }
        // Returns fresh data after a 200 and otherwise whatever readCache produced.
        return cacheData;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchConfig();
    }


}
