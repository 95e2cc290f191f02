package com.dalvolin.accel.model;

/**
 * 用于将整数值映射到Uid
 */
public interface UidMapper {
    /**
     * LinkInfo.parse rejects a null or empty result with InvalidIdException.
     */
    String toUid(int pid);
}
