/*
 * Keeps the accelerator node list, IP mapped to node number, as a process-wide singleton saved in
 * the "accel_nodes" data file. Construction loads that file and falls back to a built-in table.
 * startProbe runs a NodeListTask on the shared executor, and only one such task runs at a time.
 * parseNodes, readNodes and saveToFile are static helpers for "number,ip" text and for the file.
 * serialize builds the "no:ip," string for the native VPN config, unless updateNodeCache has set
 * nodeListCache.
 */
package com.dalvolin.gamemaster;

import android.os.SystemClock;
import android.util.Log;

import com.dalvolin.core.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

final class NodeDataManager {

    /**
     * 3小时间隔更新一次
     */
    private static final long CHECK_INTERVAL = 3L * 60L * 60L * 1000L;

    /**
     * When non-null, serialize returns this instead of building from nodes.
     */
    private static String nodeListCache;

    /**
     * Starts two intervals in the past, so the first isProbeDue check after boot returns true even
     * when elapsedRealtime is near 0.
     */
    static long lastCheckTime = -CHECK_INTERVAL * 2;
    /**
     * Created at class initialisation, so the node file is read on whichever thread first touches
     * this class.
     */
    private static final NodeDataManager INSTANCE = new NodeDataManager();

    /**
     * Non-null while a probe task is running. onTaskFinished clears it.
     */
    NodeListTask task;
    NodeList nodes;

    private NodeDataManager() {
        // load leaves nodes null on any failure, which triggers the built-in table.
        load();
        if (nodes == null) {
            Logger.debug("NodeData", "Load from file failed, maybe first load");
            nodes = NodeTable.buildTable();
        } else {
            Logger.debug("NodeData", String.format("Load from file succeeded, version=%d, count=%d", nodes.version, nodes.getNodeCount()));
        }
    }

    /**
     * Throws IOException at end of input. A non-numeric line throws NumberFormatException.
     */
    static long readLong(BufferedReader reader) throws IOException {
        String line = reader.readLine();
        if (line == null) {
            throw new IOException();
        }
        return Long.parseLong(line);
    }

    static String intToIp(int ip) {
        return String.format("%d.%d.%d.%d", ip >>> 24, (ip >> 16) & 0xff, (ip >> 8) & 0xff, ip & 0xff);
    }

    static Map<String, String> parseHttpBody(byte[] httpBody, int start, int len) {
        return parseNodes(httpBody, start, len);
    }

    static void onTaskFinished(NodeDataManager manager, NodeListTask finishedTask) {
        manager.task = null;
    }

    /**
     * Entries are numbered from 1, so ["a","b"] gives "1:a,2:b,". Null or empty input leaves the
     * cache null, and serialize falls back to nodes.
     */
    static void updateNodeCache(Iterable<String> data) {
        nodeListCache = null;
        if (data != null) {
            final StringBuilder sb = new StringBuilder(256);
            int count = 0;
            for (String str : data) {
                ++count;
                sb.append(count).append(':').append(str).append(',');
            }
            if (count > 0) {
                nodeListCache = sb.toString();
            }
        }
    }

    static Map<String, String> parseNodes(byte[] httpBody, int start, int len) {
        Map<String, String> result = null;
        BufferedReader reader = null;
        try {
            // Decodes with the default charset. Any exception, including bad offsets, gives null.
            reader = new BufferedReader(new StringReader(new String(httpBody, start, len)));
            result = readNodes(reader);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(reader);
        }
        return result;
    }

    static void saveToFile(NodeDataManager manager) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(GameMasterUtils.getDataFile("accel_nodes"));
            // The "|*|" marker line comes before the node data. load skips everything up to it.
            writer.write("|*|");
            writer.write('\n');
            manager.nodes.writeTo(writer);
            Logger.debug("NodeData", "Write to file succeeded");
        } catch (Exception e) {
            Logger.warnWithThrowable("NodeData", "Save to file failed.", e);
        } finally {
            CommonUtils.closeQuietly(writer);
        }
    }

    static Map<String, String> readNodes(final BufferedReader reader) {
        try {
            Map<String, String> map = new HashMap<>(128);
            String line;
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                String[] array = line.split(",");
                if (array.length < 2) {
                    break;
                }
                String no = array[0].trim();
                if (!CommonUtils.isNumeric(no)) {
                    break;
                }
                String ip = array[1].trim();
                if (!CommonUtils.isIpv4(ip)) {
                    break;
                }
                map.put(ip, no);
            }
            // line is non-null only when the loop stopped on a malformed line.
            if (line != null) {
                Logger.warn("NodeData", "Invalid node data, line: " + line);
            }
            // The whole input must be valid and hold at least 8 distinct IPs; anything else gives
            // null.
            if (line == null && map.size() >= 8) {
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static NodeDataManager getInstance() {
        return INSTANCE;
    }

    static long now() {
        return SystemClock.elapsedRealtime();
    }

    private void load() {
        BufferedReader reader = null;
        nodes = null;
        try {
            // do-while(false) lets each break jump straight to the finally block.
            do {
                File file = GameMasterUtils.getDataFile("accel_nodes");
                if (!file.exists() || !file.isFile()) {
                    break;
                }
                reader = new BufferedReader(new FileReader(file));
                String line;
                // Skips lines up to the "|*|" marker. If there is no marker, the reader is at end
                // of file when NodeList.read is called.
                do {
                    line = reader.readLine();
                } while (line != null && !line.equals("|*|"));
                this.nodes = NodeList.read(reader);
                if (Logger.isLoggable("NodeData", Log.DEBUG)) {
                    Logger.debug("NodeData", "Load from file: " + (this.nodes == null ?
                            "null list" :
                            String.format("node count=%d", this.nodes.getNodeCount())));
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(reader);
        }
    }

    /**
     * 判断现在是否到了做节点探测的时候了
     *
     * @return true表示现在到了做节探测的时候了；false表示不需要做节点探测
     */
    public final boolean isProbeDue() {
        // A running task always blocks a new probe.
        if (this.task != null) {
            return false;
        }
        long diff = SystemClock.elapsedRealtime() - lastCheckTime;
        return diff >= CHECK_INTERVAL;
    }

    public final int getNodeCount() {
        // nodes is never null after the constructor.
        return nodes.getNodeCount();
    }

    /**
     * 启动节点探测操作
     * @return true表示已经启动；false表示未能启动探测操作
     */
    public final boolean startProbe() {
        // Starts only when no task is running and the network is connected.
        if (this.task == null && NetworkMonitor.getInstance().isConnected()) {
            this.task = new NodeListTask(this);
            this.task.executeOnExecutor(GameMasterUtils.getExecutor());
            return true;
        } else {
            return false;
        }
    }

    public final String serialize() {
        if (nodeListCache == null) {
            StringBuilder sb = new StringBuilder(2048);
            int count = 0;
            for (Map.Entry<String, String> e : this.nodes.nodes.entrySet()) {
                String no = e.getValue();
                String ip = e.getKey();
                sb.append(no).append(':').append(ip).append(',');
                ++count;
            }
            Logger.debug("NodeData", "toStringForJNI(), count = " + count);
            return sb.toString();
        } else {
            return nodeListCache;
        }
    }

}
