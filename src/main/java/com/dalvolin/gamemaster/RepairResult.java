/*
 * Immutable record of one repair callback, in which repairCount always equals count and
 * successCount is 1 for a success and 0 otherwise.
 */
package com.dalvolin.gamemaster;

/**
 * 一次连接修复的结果，由动态库回调产生
 */
final class RepairResult {
    final int node;
    final int line;
    /**
     * 修复次数
     */
    final int count;
    final boolean succeeded;
    final int repairCount;
    final int successCount;

    RepairResult(int node, int line, int count, boolean succeeded) {
        this.node = node;
        this.line = line;
        this.count = count;
        this.succeeded = succeeded;
        this.repairCount = count;
        this.successCount = succeeded ? 1 : 0;
    }
}
