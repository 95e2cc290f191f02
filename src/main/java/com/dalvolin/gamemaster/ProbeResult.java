package com.dalvolin.gamemaster;

/**
 * 一次连接修复的结果，由动态库回调产生
 */
final class ProbeResult {
    final int node;
    final int line;
    /**
     * 修复次数
     */
    final int count;
    final boolean failed;
    final int repairCount;
    final int successCount;

    ProbeResult(int node, int line, int count, boolean failed) {
        this.node = node;
        this.line = line;
        this.count = count;
        this.failed = failed;
        this.repairCount = count;
        this.successCount = failed ? 1 : 0;
    }
}
