package com.dalvolin.accel.model;

import com.dalvolin.core.InvalidIdException;
import com.dalvolin.net.IdValidator;
import com.dalvolin.core.util.IoUtils;

/**
 * 加速状态事件信息的bean
 */
public final class AccelRecord {

    /**
     * 记录时间
     */
    public final long timestamp;

    /**
     * 加速会话id
     */
    public final String sessionId;

    public final ReportSource source;

    public final IoUtils systemInfo;

    public final VersionInfo version;

    /**
     * 加速模式
     */
    public final AccelMode accelMode;

    /**
     * 构造方法
     *
     * @param sessionId         :加速会话id
     * @param timestamp         :记录时间
     * @param source            :来源
     * @param systemInfo        :系统信息
     * @param version           :版本信息
     * @param accelMode         :加速模式
     * @throws InvalidIdException :ID不合法时抛出的错误
     */
    public AccelRecord(String sessionId, long timestamp, ReportSource source, IoUtils systemInfo, VersionInfo version, AccelMode accelMode) throws InvalidIdException {
        if (!IdValidator.isValid(sessionId)) {
            throw new InvalidIdException();
        }
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.source = source;
        this.systemInfo = systemInfo;
        this.version = version;
        this.accelMode = accelMode;
    }

}
