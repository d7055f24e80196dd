/*
 * Queued request that syncs the user's friend-auth and recommend-user switches. It builds the
 * sync-user-settings transaction from the two flags, targets it at rid, and sends it over HTTP to
 * the stored host.
 */
package com.dratera.lannono.settings;

import com.google.gson.annotations.SerializedName;
import com.dratera.lannono.transaction.IMHttpTransactionManager;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTransactionManager;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;

/**
 * 用户配置的配置请求，持久化，及提供配置请求
 * 
 */
public class UserSettingsRequest extends BaseSettinsRequest
{
    /**
     * 自动提升本地序列化版本兼容性
     */
    private static final long serialVersionUID = 2431153032021121926L;

    @SerializedName("friendAuth")
    public boolean friendAuth;

    @SerializedName("recommendUser")
    public boolean recommendUser;

    @Override
    public IMTranReq getTransRequest()
    {
        // Both flags are always sent together, taken from the values captured in UserPreference
        // when the request was queued.
        IMTranRequest tran = ZHIMTransReqCreator.createSyncUserSettingsRequest(
                friendAuth, recommendUser);
        tran.targetId = rid;
        return tran;
    }

    @Override
    public IMTransactionManager getTransManager()
    {
        // A new manager per call, aimed at the host captured at queue time rather than the current
        // one.
        return new IMHttpTransactionManager(null, host);
    }

}
