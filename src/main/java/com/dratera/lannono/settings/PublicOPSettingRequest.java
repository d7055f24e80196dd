/*
 * Queued request that syncs the push switch for one account. It wraps uid and enableNotify in a
 * single push-setting item, builds the sync-push-settings transaction from it, targets the
 * transaction at rid, and sends it over HTTP to the stored host.
 */
package com.dratera.lannono.settings;

import com.google.gson.annotations.SerializedName;
import com.dratera.lannono.proto.friend.ZHPushSettingItemProto;
import com.dratera.lannono.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem;
import com.dratera.lannono.transaction.IMHttpTransactionManager;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTransactionManager;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息的配置请求
 * 
 */
public class PublicOPSettingRequest extends BaseSettinsRequest
{
    /**
     * 自动提升本地序列化版本兼容性
     */
    private static final long serialVersionUID = 7847211748735832295L;

    @SerializedName("uid")
    public long uid;

    @SerializedName("enableNotify")
    public boolean enableNotify;

    @Override
    public IMTranReq getTransRequest()
    {
        // Each call builds a new protobuf item from the current field values, so edits to uid or
        // enableNotify before sending are picked up.
        ZHPushSettingItemProto.ZHPushSettingItem setting = ZHPushSettingItemProto.ZHPushSettingItem.newBuilder()
                .setUserId(uid).setEnable(enableNotify).build();
        // The sync request takes a list, so the one item is wrapped in a list of capacity 1. Only
        // this account's setting is sent in the request.
        List<ZHPushSettingItemProto.ZHPushSettingItem> list = new ArrayList<ZHPushSettingItemProto.ZHPushSettingItem>(1);
        list.add(setting);
        IMTranRequest tran = ZHIMTransReqCreator
                .createSyncPushSettingsRequest(list);
        // rid is set by SettingManager to a fixed constant for this type, not to uid.
        tran.targetId = rid;
        return tran;
    }

    @Override
    public IMTransactionManager getTransManager()
    {
        // A new manager per call; the caller keeps it as the current transaction manager.
        return new IMHttpTransactionManager(null, host);
    }

}
