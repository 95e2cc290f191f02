/*
 * Refreshes the node list in the background. It fetches a version document, then downloads and
 * parses the full list only when that version differs from the manager's current one. On
 * completion, a new list replaces the manager's, is saved to file and is pushed as text to the VPN
 * looper. After completion or cancellation, the manager is notified only if it still references
 * this task.
 */
package com.dalvolin.gamemaster;

import android.os.AsyncTask;
import android.util.JsonReader;

import com.dalvolin.core.Logger;
import com.dalvolin.core.net.HttpClient;
import com.dalvolin.core.net.HttpResponse;
import com.dalvolin.vpn.VpnLooper;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.Map;

/**
 * 在后台从服务器下载节点列表
 */
final class NodeListTask extends AsyncTask {

    private NodeDataManager manager;

    NodeListTask(NodeDataManager manager) {
        this.manager = manager;
    }

    /**
     * The byte argument is ignored; it only adds a second constructor signature.
     */
    NodeListTask(NodeDataManager manager, byte unused) {
        this(manager);
    }

    /**
     * Accepts Success and NodeList in either order, and Success false returns -1 at once. For
     * example, NodeList 7 then Success true returns 7 on reading Success. Success true then
     * NodeList 7 breaks and returns 7. No NodeList key returns -1.
     */
    private static long parseVersion(String s) throws IOException {
        JsonReader reader = null;
        try {
            reader = new JsonReader(new StringReader(s));
            long result = -1;
            boolean success = false;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("Success".equals(name)) {
                    success = reader.nextBoolean();
                    if (!success) {
                        return -1;
                    }
                    if (result > 0) {
                        return result;
                    }
                } else if ("NodeList".equals(name)) {
                    result = reader.nextLong();
                    if (success) {
                        break;
                    }
                } else {
                    // 必须调用这个，否则JsonReader解析不过去的
                    reader.skipValue();
                }
            }
            return result;
        } finally {
            CommonUtils.closeQuietly(reader);
        }
    }

    /**
     * 从服务器下载节点列表，并尝试解析
     * 在工作线程中运行
     *
     * @return 成功返回NodeList，否则返回null
     */
    private NodeList downloadNodeList() {
        try {
            HttpClient httpClient = new HttpClient(5000, 5000);
            // 先获取版本
            HttpResponse resp = httpClient.get(new URL("http://manager.example/gamer/version"), "application/json");
            // A non-200 status or missing body becomes an IOException, so the catch block logs it
            // and null is returned.
            if (resp.code != 200 || resp.body == null) {
                throw new IOException();
            }
            long version = parseVersion(new String(resp.body));
            if (version < 0) {
                // 服务器回复失败，不下载节点列表
                throw new IOException();
            }
            // Equal versions mean the held list is current. Only the check time is updated and
            // null is returned, so onPostExecute keeps the list.
            if (manager.nodes.version != version) {
                // 版本号不同，下载最新节点列表
                resp = httpClient.get(new URL("http://manager.example/gamer/sdk/nodes"), "text/html");
                if (resp != null && (resp.code == 200) && resp.body != null) {
                    Map<String, String> nodeMap = NodeDataManager.parseNodes(resp.body, 0, resp.body.length);
                    if (nodeMap == null) {
                        Logger.warn("DalvolinData", "Download from server failed");
                    } else {
                        Logger.debug("DalvolinData", String.format("Download from server succeeded, version=%d, count=%d", version, nodeMap.size()));
                        // The check time is refreshed only after a successful version check.
                        NodeDataManager.lastCheckTime = NodeDataManager.now();
                        return new NodeList(version, nodeMap);
                    }
                } else {
                    Logger.warn("DalvolinData", "Download nodelist failed, Server response null");
                }
            } else {
                Logger.debug("DalvolinData", String.format("Nodes is latest (version: %d)", version));
                NodeDataManager.lastCheckTime = NodeDataManager.now();
            }
        } catch (Exception e) {
            Logger.warnWithThrowable("DalvolinData", "Download node list failed", e);
        }
        return null;
    }

    private void releaseTask() {
        // Only the task the manager currently records reports completion. A task the manager no
        // longer references does nothing here.
        if (manager.task == this) {
            NodeDataManager.onTaskFinished(manager, null);
        }
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return downloadNodeList();
    }

    @Override
    protected final void onCancelled(Object obj) {
        releaseTask();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        NodeList nodes = (NodeList) obj;
        if (nodes != null) {
            manager.nodes = nodes;
            NodeDataManager.saveToFile(manager);
            VpnLooper.getInstance().setTextValue(manager.serialize());
        }
        releaseTask();
    }
}
