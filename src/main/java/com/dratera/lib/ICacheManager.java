package com.dratera.lib;

import java.io.Serializable;

/**
 * 数据缓存接口
 */
public interface ICacheManager {
    /**
     * 缓存中是否有这项数据
     */
    boolean hasCache(String key);

    String getCachedString(String key);


    long getCachedLong(String key);

    Long getCachedLongObject(String key);

    long getCachedExpiry(String key);

    Object getCachedObject(String key);

    /**
     * Stored values must be Serializable. The put methods all take a key and value but differ in
     * the types of their last two arguments.
     */
    void putWithIntKeys(String key, Serializable object, int expiry, int alive);


    void putWithBoxedLong(String key, Serializable object, long expiry, Long alive);

    /**
     * 保存一个Object
     */
    void putWithStringTag(String key, Serializable object, long time, String flag);

}
