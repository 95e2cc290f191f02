/*
 * Holds a versioned map of nodes and converts it to and from a line-based text form. The version
 * goes on the first line, then each entry gets one line with the map value, a comma and the map
 * key.
 */
package com.dalvolin.gamemaster;

import java.io.BufferedReader;
import java.io.Writer;
import java.util.Map;

/**
 * 节点列表的封装。
 *
 * 是NodeDataManager的成员之一。
 */
final class NodeList {

    /**
     * 节点列表版本号。
     */
    public final long version;

    final Map<String, String> nodes;

    /**
     * @param version 节点列表的版本号
     * @param nodes 节点列表
     */
    public NodeList(long version, Map<String, String> nodes) {
        this.version = version;
        this.nodes = nodes;
    }

    /**
     * Returns null when reading throws or the node parser yields null. Exceptions are printed, not
     * rethrown.
     */
    public static NodeList read(BufferedReader reader) {
        try {
            long version = NodeDataManager.readLong(reader);
            Map<String, String> nodes = NodeDataManager.readNodes(reader);
            if (nodes != null) {
                return new NodeList(version, nodes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取节点的数量
     */
    public final int getNodeCount() {
        return nodes.size();
    }

    /**
     * 把自己按照文本格式写到Writer中
     */
    public final void writeTo(Writer writer) {
        try {
            writer.write(Long.toString(version));
            writer.write('\n');
            // Value comes before key on each line, so key k1 with value v1 is written as v1,k1.
            for (Map.Entry<String, String> entry : nodes.entrySet()) {
                writer.write(entry.getValue());
                writer.write(',');
                writer.write(entry.getKey());
                writer.write('\n');
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
