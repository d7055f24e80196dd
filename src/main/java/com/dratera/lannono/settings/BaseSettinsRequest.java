/*
 * Base for a pending settings change that can be stored and replayed later. It holds the server
 * host and port, a merge name and a target id. Each subclass builds its own transaction request
 * and the manager that sends it, and SettingManager queues and sends instances through these two
 * methods.
 */
package com.dratera.lannono.settings;

import com.google.gson.annotations.SerializedName;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTransactionManager;
import com.dratera.lib.data.OrmDto;

/**
 * 配置请求的持久化基类，继承此类的类需要实现Serializable接口以支持java对象的持久化
 * 
 */
abstract public class BaseSettinsRequest extends OrmDto
{
    /**
     * 每次修改类的成员本地序列化就不兼容了。需要写迁移接口，提供旧版本到新版本的转换策略。
     */
    private static final long serialVersionUID = 6145999614962709313L;

    @SerializedName("host")
    public String host;

    @SerializedName("port")
    public int port;

    /**
     * SettingManager compares this name to merge queued requests, so a new request with an equal
     * name replaces a waiting one.
     */
    @SerializedName("name")
    public String name;

    /**
     * Each subclass copies this into targetId of the transaction request it builds.
     */
    @SerializedName("rid")
    public long rid;

    abstract public IMTranReq getTransRequest();

    abstract public IMTransactionManager getTransManager();
}
