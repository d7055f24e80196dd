/*
 * Keeps a first-in, first-out queue of settings change requests and sends them one at a time, head
 * first, each through its own transaction manager. A request leaves the queue only when its answer
 * counts as handled. Because of this, stop can write the unfinished queue to a data file and
 * restoreRequests can read it back and resend. Enqueuing a request whose name matches a waiting
 * one replaces it in place, so only the latest value per setting is sent. When restore finds
 * nothing pending and nothing running, it first queries the user settings into UserPreference.
 */
package com.dratera.lannono.settings;

import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.UserPreference;
import com.dratera.lannono.proto.common.ZHStatusProto;
import com.dratera.lannono.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.lannono.proto.friend.ZHGetUserSettingsResponseProto;
import com.dratera.lannono.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse;
import com.dratera.lannono.transaction.IMHttpTransactionManager;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lannono.transaction.IMTransactionManager;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;
import com.dratera.lannono.utils.FileManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * 配置管理类
 * 
 */
public class SettingManager
{

    /**
     * 同步配置失败时，持久化所有的请求，供下次联网时重发
     */
    private ArrayList<BaseSettinsRequest> pendingRequests;

    /**
     * File under the data directory holding the serialized queue. It is deleted after a restore
     * and when the queue empties.
     */
    private static final String settingsFileName = "imsettingreqs";

    private static final String userSettingsName = "userSettings";

    /**
     * Each prefix is joined with an id to form a request's merge name, for example groupSettings
     * and gid 42 give groupSettings42. Separate prefixes keep a group setting and a group link for
     * the same gid from replacing each other.
     */
    private static final String groupSettingsPrefix = "groupSettings";

    private static final String publicOPSettingsPrefix = "publicOPSettings";

    private static final String groupLinkPrefix = "grouplink";

    /**
     * Manager of the transaction last submitted, either a queued request or the user settings
     * query. Its busy state decides whether the head may be sent.
     */
    private IMTransactionManager transManager;

    private static SettingManager instance = null;

    protected SettingManager()
    {

    }

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both passed the first check from creating two instances.
     */
    public static SettingManager getInstance()
    {
        if (instance == null)
        {
            synchronized (SettingManager.class)
            {
                if (instance == null)
                {
                    instance = new SettingManager();
                }
            }
        }

        return instance;
    }

    /**
     * A null queue means nothing is loaded in memory, for example after a restart or after stop.
     * In that case the snapshot is read; otherwise the existing queue is resumed.
     */
    public void restoreRequests()
    {
        if (pendingRequests == null)
        {// 程序可能重启，从文件中恢复数据
            String path = getSettingsFilePath();
            File f = new File(path);
            if (f.exists())
            {
                FileInputStream fin = null;
                try
                {
                    fin = new FileInputStream(f);
                    ObjectInputStream in = new ObjectInputStream(
                            fin);
                    // If any read step fails, pendingRequests stays null and the file is kept, so
                    // the user settings query runs instead.
                    pendingRequests = (ArrayList<BaseSettinsRequest>) in
                            .readObject();
                    in.close();

                    f.delete();// 数据恢复后，可以删除本地快照
                } catch (StreamCorruptedException e)
                {
                    e.printStackTrace();
                } catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                } catch (ClassNotFoundException e)
                {
                } finally
                {
                    closeQuietly(fin);
                }
            }

            // Restored requests take priority. The user settings query runs only when nothing was
            // restored and no transaction is running.
            if (pendingRequests != null && pendingRequests.size() > 0)
            { // 拉取失败的，重新发送
                sendRequest(pendingRequests.get(0));
            } else
            { // 没有异常关闭发送
                if (!isTransactionBusy())
                {
                    sendUserSettingsQuery();
                }
            }
        } else
        {
            // Resends the head only when idle, so a request still waiting for its answer is not
            // submitted twice.
            if (pendingRequests.size() > 0)
            {
                if (!isTransactionBusy())
                {// 是否需要强行发送下一个
                    sendRequest(pendingRequests.get(0));
                }
            }
        }
    }

    /**
     * Returns false when no manager exists yet, for example before the first send or after stop.
     */
    public boolean isTransactionBusy()
    {
        if (transManager != null && transManager.isBusy())
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Writes the whole queue, including a head that may already have been sent. A null or empty
     * queue writes nothing and leaves any existing file as it is.
     */
    public void saveRequests()
    {// 意外终止的一次配置请求，记录起来
        if (pendingRequests != null && pendingRequests.size() > 0)
        {
            FileOutputStream fout = null;
            try
            {
                fout = new FileOutputStream(new File(getSettingsFilePath()));
                ObjectOutputStream out = new ObjectOutputStream(
                        fout);
                out.writeObject(pendingRequests);
                out.flush();
                out.close();
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } finally
            {
                closeQuietly(fout);
            }
        }
    }

    /**
     * Calls cancelFor with this, the same object passed to every submit, and then drops the
     * manager so isTransactionBusy reports false.
     */
    public void stop()
    {
        if (transManager != null)
        {
            transManager.cancelFor(this);
            transManager = null;
        }

        // Saving must come before clearing the queue, or the pending requests would be lost.
        saveRequests();
        pendingRequests = null;
    }

    /**
     * 向群列表中添加一个请求，改请求会被持久化
     * 
     * @param gid
     * @param enableNotify
     */
    public void requestGroupSetting(long gid, boolean enableNotify)
    {
        // rid is the gid, so the transaction targets the group. The name lets a later change for
        // the same group replace this one while it waits.
        GroupSettingRequest req = new GroupSettingRequest();
        req.name = groupSettingName(gid);
        // Host and port are captured now; the request keeps this host even if the current server
        // changes before it is sent.
        req.host = IMServerConfig.getInstance().getCurrentHost();
        req.port = IMServerConfig.getInstance().getCurrentPort();
        req.rid = gid;
        req.gid = gid;
        req.enableNotify = enableNotify;

        this.enqueueRequest(req);
    }

    /**
     * Sends the values currently held in UserPreference. The single fixed name keeps at most one
     * waiting user settings request.
     */
    public void requestUserSettings()
    {
        UserSettingsRequest req = new UserSettingsRequest();
        req.name = userSettingsName;
        req.host = IMServerConfig.getInstance().getCurrentHost();
        req.port = IMServerConfig.getInstance().getCurrentPort();
        // Same fixed rid as requestPublicOPSetting, not an id supplied by the caller.
        req.rid = 8430738502437568512L;
        req.friendAuth = UserPreference.getInstance().isFrdAuth();
        req.recommendUser = UserPreference.getInstance().isFrdRecommend();

        this.enqueueRequest(req);
    }

    /**
     * uid goes only into the setting item and the merge name, so each account keeps one waiting
     * change.
     */
    public void requestPublicOPSetting(long uid, boolean enableNotify)
    {
        PublicOPSettingRequest req = new PublicOPSettingRequest();
        req.name = publicOPSettingName(uid);
        req.host = IMServerConfig.getInstance().getCurrentHost();
        req.port = IMServerConfig.getInstance().getCurrentPort();
        req.rid = 8430738502437568512L;
        req.uid = uid;
        req.enableNotify = enableNotify;

        this.enqueueRequest(req);
    }
    
    public void requestGroupLinkEnable(long gid, boolean enable)
    {
        GroupLinkEnableRequest req = new GroupLinkEnableRequest();
        req.name = groupLinkName(gid);
        req.host = IMServerConfig.getInstance().getCurrentHost();
        req.port = IMServerConfig.getInstance().getCurrentPort();
        // Like group settings, the target is the group itself. The separate grouplink prefix keeps
        // the two kinds from merging.
        req.rid = gid;
        req.gid = gid;
        req.enable = enable;

        this.enqueueRequest(req);
    }

    /**
     * Ignores close errors. It also runs after the object stream was already closed, where closing
     * the file stream again has no effect.
     */
    private static void closeQuietly(Closeable c)
    {
        if (c != null)
        {
            try
            {
                c.close();
            } catch (IOException e)
            {
            }
        }
    }

    private String getSettingsFilePath()
    {
        return FileManager.getDataDir() + File.separator + settingsFileName;
    }

    /**
     * Only a non-null body updates preferences, and each flag is updated only when the response
     * carries it.
     */
    private IMTransactionListener<ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse> userSettingsListener = new IMTransactionListener<ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse>()
            {

                @Override
                public void onSuccess(IMTransaction tran,
                        ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse body)
                {
                    if (body != null)
                    {
                        if (body.hasFriendAuth())
                        {
                            UserPreference.getInstance().setFrdAuth(
                                    body.getFriendAuth());
                        }

                        if (body.hasRecommendUser())
                        {
                            UserPreference.getInstance().setFrdRecommend(
                                    body.getRecommendUser());
                        }

                        // This is what starts the queue after a user settings query. onFailure
                        // does nothing, so after a failed query the queue waits for a later
                        // restoreRequests or enqueueRequest call.
                        sendNextRequest();
                    }
                }

                @Override
                public void onFailure(IMTransaction tran)
                {

                }
            };

    private IMTransactionListener<ZHStatusProto.ZHStatus> requestListener = new IMTransactionListener<ZHStatusProto.ZHStatus>()
            {

                @Override
                public void onSuccess(IMTransaction tran, ZHStatusProto.ZHStatus body)
                {
                    onRequestFinished();
                }

                @Override
                public void onFailure(IMTransaction tran)
                {
                    // A null transaction or a positive second status code ends the request as
                    // handled and removes it. Any other failure leaves it at the head, to be
                    // resent by restoreRequests or the next enqueue.
                    if (tran == null || tran.getStatusCode2() > 0)
                    { // 错误码大于0表示请求已经成功被处理
                        onRequestFinished();
                    }
                }
            };

    private void sendUserSettingsQuery()
    {
        // Replacing transManager makes isTransactionBusy reflect this query while it runs.
        transManager = new IMHttpTransactionManager(null, IMServerConfig
                .getInstance().getCurrentHost());
        IMTranReq req = ZHIMTransReqCreator.createGetUserSettingsRequest();
        transManager.submit(req, userSettingsListener, this);
    }

    /**
     * 网络不可用或有其他请求待发送时，将请求排队等待
     * 
     * @param req
     */
    private void enqueueRequest(BaseSettinsRequest req)
    {
        if (pendingRequests == null)
        {
            pendingRequests = new ArrayList<BaseSettinsRequest>(5);
        }

        // Merges only when something is in flight or waiting. Otherwise the request goes straight
        // to the queue and is sent.
        if (isTransactionBusy() || pendingRequests.size() > 0)
        {// 网络忙时，当再创建一个请求，则更新之前以发送的请求
            int idx = -1;

            // While busy, index 0 is the request in flight, so the search starts at 1 and never
            // replaces it. For example, with queue [A in flight, B] a new request named like A is
            // appended as a third entry.
            for (int index = isTransactionBusy() ? 1 : 0; index < pendingRequests
                    .size(); index++)
            {
                if (pendingRequests.get(index).name.equals(req.name))
                {
                    idx = index;
                    break;
                }
            }

            // Replacing in place keeps the original position, so a newer value for a setting does
            // not fall behind unrelated requests.
            if (idx >= 0)
            {
                pendingRequests.remove(idx);
                pendingRequests.add(idx, req);
            } else
            {
                pendingRequests.add(req);
            }

            // Queue was non-empty but idle, for example after a failure left the head unsent, so
            // sending restarts from the head.
            if (!isTransactionBusy())
            {
                sendRequest(pendingRequests.get(0));
            }

        } else
        { // 对于可能的网络延迟
            // The request is sent at once but stays queued until its answer removes it.
            pendingRequests.add(req);
            sendRequest(pendingRequests.get(0));
        }
    }

    /**
     * Resends the head without removing anything; it is called after the user settings query
     * succeeds.
     */
    final void sendNextRequest()
    {
        if (pendingRequests != null && pendingRequests.size() > 0)
        {
            sendRequest(pendingRequests.get(0));
        }
    }

    /**
     * Removes the head, taken to be the request just answered, and sends the next one. When the
     * queue empties, the snapshot is deleted because nothing is left to replay.
     */
    final void onRequestFinished()
    {
        pendingRequests.remove(0);
        if (pendingRequests.size() > 0)
        {
            sendRequest(pendingRequests.get(0));
        } else
        {
            String path = getSettingsFilePath();
            File f = new File(path);
            if (f.exists())
            {
                f.delete();
            }
        }
    }

    /**
     * Each request supplies its own manager, which becomes transManager so busy checks and stop
     * apply to it. A null request is ignored.
     */
    private void sendRequest(BaseSettinsRequest req)
    {
        if (req != null)
        {
            transManager = req.getTransManager();
            IMTranReq tranReq = req.getTransRequest();
            transManager.submit(tranReq, requestListener, this);
        }
    }

    private String groupSettingName(long gid)
    {
        return groupSettingsPrefix + gid;
    }

    private String publicOPSettingName(long uid)
    {
        return publicOPSettingsPrefix + uid;
    }
    
    private String groupLinkName(long gid)
    {
        return groupLinkPrefix + gid;
    }
}
