/*
 * Queued request that syncs a group's notification switch. It builds the group-settings
 * transaction from gid and enableNotify, targets it at rid, and sends it over HTTP to the host
 * captured when it was queued.
 */
package com.dratera.lannono.settings;

import com.google.gson.annotations.SerializedName;
import com.dratera.lannono.transaction.IMHttpTransactionManager;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTransactionManager;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;

/**
 * 群组配置请求的持久化，用于群组的配置修改请求在网络中断或当时网络不可用时延迟发出，意外终止等情况下
 * 
 */
public class GroupSettingRequest extends BaseSettinsRequest
{
    /**
     * 自动提升本地序列化版本兼容性
     */
    private static final long serialVersionUID = -5371197233620011678L;

    @SerializedName("gid")
    public long gid;

    @SerializedName("enableNotify")
    public boolean enableNotify;

    @Override
    public IMTranReq getTransRequest()
    {
        // Built fresh from the fields on each call, so a copy restored after a restart yields the
        // same request.
        IMTranRequest tran = ZHIMTransReqCreator
                .createSyncGroupSettingsRequest(gid, enableNotify);
        tran.targetId = rid;
        return tran;
    }

    @Override
    public IMTransactionManager getTransManager()
    {
        // Uses the stored host rather than the current one, so a request replayed after a server
        // switch still goes to its original host.
        return new IMHttpTransactionManager(null, host);
    }

}
