/*
 * LinkInfo.parse calls getSessionId for each uid field and rejects a null or empty result.
 */
package com.dalvolin.accel.model;

/**
 * 用于将uid映射到会话id
 */
public interface UidMapper {
    String getSessionId(int uid);
}
