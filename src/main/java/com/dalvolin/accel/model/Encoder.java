package com.dalvolin.accel.model;

/**
 * 编码
 */
public interface Encoder {

    /**
     * 将一次加速会话编码成二进制数据
     *
     * @param sessionInfo :加速会话
     * @return :二进制数据
     */
    byte[] encodeSession(SessionInfo sessionInfo);

    /**
     * 将加速记录编码成二进制数据
     *
     * @param accelStats :加速记录
     * @return :二进制数据
     */
    byte[] encodeAccel(AccelRecord accelStats);

    /**
     * 将上报头编码成二进制数据
     *
     * @param reportHeader :头部
     * @return :二进制数据
     */
    byte[] encodeReport(ReportHeader reportHeader);

    /**
     * 将任务编码成二进制数据
     *
     * @param task :任务
     * @return :二进制数据
     */
    byte[] encodeLaunch(Task task);

    /**
     * 将数据列表编码成二进制数据
     *
     * @param list :列表数据
     * @return :二进制数据
     */
    byte[] encodeList(Iterable list);

}
