/*
 * Queued request that switches a group's link on or off. It builds the enable-group-link
 * transaction from gid and enable, targets it at rid, and sends it over HTTP to the stored host.
 */
package com.dratera.lannono.settings;

import com.google.gson.annotations.SerializedName;
import com.dratera.lannono.transaction.IMHttpTransactionManager;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTransactionManager;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;

/**
 * 开启关闭群Link的设置请求
 * 
 */
public class GroupLinkEnableRequest extends BaseSettinsRequest
{
    /**
     * 自动提升本地序列化版本兼容性
     */
    private static final long serialVersionUID = 5379824336256587562L;

    @SerializedName("gid")
    public long gid;

    @SerializedName("enable")
    public boolean enable;

    @Override
    public IMTranReq getTransRequest()
    {
        // The transaction is rebuilt from the stored fields on each call, so a request read back
        // from disk produces the same transaction as when it was queued.
        IMTranRequest tran = ZHIMTransReqCreator.createEnableGroupLinkRequest(
                gid, enable);
        tran.targetId = rid;
        return tran;
    }

    @Override
    public IMTransactionManager getTransManager()
    {
        // A new manager is created per call. SettingManager keeps the returned one to check busy
        // state and to cancel.
        return new IMHttpTransactionManager(null, host);
    }

}
