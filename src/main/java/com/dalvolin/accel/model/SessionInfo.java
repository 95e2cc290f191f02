package com.dalvolin.accel.model;

import com.dalvolin.core.InvalidIdException;
import com.dalvolin.net.IdValidator;

import java.util.Iterator;
import java.util.List;

/**
 * 加速会话
 */
public final class SessionInfo implements Iterable {

    /**
     * 加速会话id
     */
    public final String sessionId;

    public final VersionInfo version;

    public final ReportSource source;

    /**
     * 事件列表
     */
    private final List events;

    /**
     * 构造方法
     *
     * @param sessionId         :加速会话id
     * @param source            :来源
     * @param version           :版本信息
     * @param events            :事件构成的列表
     * @throws InvalidIdException :会话id格式错误时抛出异常
     */
    public SessionInfo(String sessionId, ReportSource source, VersionInfo version, List events) throws InvalidIdException {
        if (!IdValidator.isValid(sessionId)) {
            throw new InvalidIdException();
        }
        this.sessionId = sessionId;
        this.source = source;
        this.version = version;
        this.events = events;
    }

    /**
     * 判断是否有事件
     */
    public final boolean hasEvents() {
        return this.events != null && !this.events.isEmpty();
    }

    /**
     * 获取事件的Iterator
     * <p>
     * 如果事件列表不为null, 则返回列表的iterator,
     * 否则返回{@link SessionInfoIterator}
     * @return :iterator
     */
    @Override
    public final Iterator iterator() {
        return events != null ? events.iterator() : new SessionInfoIterator(this);
    }
}
