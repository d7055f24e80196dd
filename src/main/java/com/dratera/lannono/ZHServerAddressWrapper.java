/*
 * Copies host, port, server id and type out of a protobuf ZHServerAddress into final fields, so
 * the address can travel as a Java Serializable object. The values never change after
 * construction.
 */
package com.dratera.lannono;

import com.dratera.lannono.proto.ZHServerAddressProto;
import com.dratera.lannono.proto.ZHServerAddressProto.ZHServerAddress;

import java.io.Serializable;

/**
 * ZHServerAddressProto封装
 */
public class ZHServerAddressWrapper implements Serializable {

    /**
     * Kept fixed so instances serialized earlier still deserialize; it should change only along
     * with an incompatible field change.
     */
    private static final long serialVersionUID = -6235783790143664728L;

    /**
     * 服务器地址
     */
    private final String mHost;

    /**
     * 端口
     */
    private final int mPort;

    /**
     * 服务器id
     */
    private final long mSvrId;

    private final int mType;

    /**
     * 由protobuf address构建
     */
    public ZHServerAddressWrapper(ZHServerAddressProto.ZHServerAddress address) {
        // The address argument must not be null; each of its four fields is read once here.
        this.mHost = address.getHost();
        this.mPort = address.getPort();
        this.mSvrId = address.getServerId();
        this.mType = address.getType();
    }

    /**
     * @return mHost
     */
    public String getHost() {
        return this.mHost;
    }

    /**
     * @return mPort
     */
    public int getPort() {
        return this.mPort;
    }

    /**
     * @return mSvrId
     */
    public long getServerId() {
        return this.mSvrId;
    }

    /**
     * @return mType
     */
    public int getType() {
        return this.mType;
    }

}
