/*
 * Contract for a keyed cache of Serializable values, with typed reads, per-key cache and expiry
 * times, and three kinds of write: public, per table, and per user with a flag.
 */
package com.dratera.lib;

import java.io.Serializable;

/**
 * 数据缓存接口
 */
public interface ICacheManager {
    /**
     * 缓存中是否有这项数据
     */
    boolean containsKey(String key);

    String getString(String key);


    long getCacheTime(String key);

    Long getLong(String key);

    long getExpireTime(String key);

    Object getObject(String key);

    void putPublic(String key, Serializable object, int expiry, int alive);


    void putForTable(String key, Serializable object, long expiry, Long alive);

    /**
     * 保存一个Object
     */
    void putForUser(String key, Serializable object, long time, String flag);

}
