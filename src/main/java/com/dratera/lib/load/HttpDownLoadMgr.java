/*
 * Drives HTTP downloads as a chain of ranged requests, keeping each download's row in the download
 * table through LoadDbHelper's download DAO. A request is sent only while the token is in the
 * inherited runningIds and its row has status 10. Each successful response does one of two things.
 * It either hands the token to completeLoad, or it saves the new end index and total size and, if
 * the token is still running, notifies observers of its URI and requests the next range. inFlight
 * records tokens that have a request outstanding, so a resume sends no second request, and
 * failures or empty results set status 20.
 */
package com.dratera.lib.load;

import com.dratera.lannono.load.LoadDbHelper;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HttpDownLoadMgr extends BaseLoadMgr {
    /**
     * Shared helper; its download DAO backs every query, insert and status change in this manager.
     */
    LoadDbHelper dbHelper = LoadDbHelper.getInstance();

    private static final String START_KEY = "down/http/start/#";

    private static final String UPDATE_KEY = "down/http/update/#";

    private static final String STOP_KEY = "down/http/stop/#";

    private static final String FINISH_KEY = "down/http/finish/#";

    private static final String FAIL_KEY = "down/http/fail/#";

    // 清除下载
    private static final String DELETE_KEY = "down/http/delete/#";

    // 添加下载
    private static final String ADD_KEY = "down/http/add/#";


    /**
     * Tokens with a download request outstanding: added just before each request, and removed
     * first thing in both callback paths.
     */
    private final Set<Long> inFlight = new HashSet<Long>();

    public HttpDownLoadMgr() {
    }

    /**
     * Casts to HttpDownloadInfo, so passing any other BaseLoadInfo subtype throws
     * ClassCastException.
     */
    @Override
    public void startLoad(BaseLoadInfo fileinfo) {
        // a range still on its way from before a pause goes on by itself once the download runs again
        if (!inFlight.contains(fileinfo.token))
            sendRequest((HttpDownloadInfo) fileinfo);
    }

    /**
     * Returns the token of the inserted row, or -1 when the insert fails in the DAO.
     */
    @Override
    public long addLoad(BaseLoadInfo fileinfo) {
        return insertInfo((HttpDownloadInfo) fileinfo);
    }

    @Override
    public BaseLoadInfo queryInfo(long info) {
        return getDownloadInfo(info);
    }

    /**
     * Returns up to limit tokens with status 10 that are not in sending, lowest token first, or
     * null when none match or the query fails.
     */
    @Override
    public List pickPending(int limit, ArrayList sending) {
        return dbHelper.getDownloadDao().queryPendingTokens(limit, sending);
    }

    /**
     * Only the token of fileinfo is used, because the row is read again from the database before
     * sending.
     */
    public void sendRequest(final HttpDownloadInfo fileinfo) {
        MLog.debug(logTag, "send download request " + fileinfo.token);
        sendRequestByToken(fileinfo.token);
    }

    /**
     * Sends one ranged request for token, reading its row again first so the request carries the
     * latest stored end index. A token not in runningIds is ignored, which is how a paused
     * download stops here.
     */
    private void sendRequestByToken(final Long token) {
        // 只发送在正在下载中列表中的木。可以http下载的东西。使得pause可用
        if (runningIds.contains(token)) {
            HttpDownloadInfo info;
            try {
                info = dbHelper.getDownloadDao().queryForId(token);
            } catch (SQLException e) {
                // A database error drops the token from runningIds and calls startNext before
                // returning, without changing the stored status.
                runningIds.remove(token);
                startNext();
                MLog.debug(logTag, "fetch down info exceptino for " + token);
                return;
            }

            // A missing row or any status other than 10 goes to the else branch, which drops the
            // token from runningIds and calls startNext.
            if (info != null && info.status == 10) {
                MLog.debug(logTag, "send download request " + token);
                final HttpDownloadInfo finalInfo = info;
                // Marked before the asynchronous call, so a startLoad that arrives while the
                // response is pending does not send the same range a second time.
                inFlight.add(token);

                StaticWrapper.getLoadApi().downloadLargeFile(info,
                        new TaskCallback<DownloadFileRes, Failture, Object>() {
                            @Override
                            public void onSuccess(DownloadFileRes result) {
                                inFlight.remove(token);
                                handleFileRes(result);
                            }

                            @Override
                            public void onFailure(Failture f) {
                                inFlight.remove(token);
                                handleFailure(f);
                            }

                            // Three outcomes: a null result sets status 20, isfinished equal to 1
                            // hands the token to completeLoad, and anything else stores progress
                            // and may continue.
                            public void handleFileRes(DownloadFileRes result) {
                                MLog.debug(logTag, "download success");
                                if (result != null) {
                                    if (result.isfinished == 1) {
                                        completeLoad(token, null);
                                        MLog.error(logTag,
                                                finalInfo.hashCode + "finish ");
                                    } else {
                                        // Example: a reply with endIndex 1048576 and totalSize
                                        // 5242880 is copied here and written to end_index and
                                        // total_size; the next request reads the row again, so it
                                        // carries that index.
                                        finalInfo.endIndex = result.endIndex;
                                        finalInfo.totalSize = result.totalSize;
                                        dbHelper.getDownloadDao().updateProgress(
                                                finalInfo);
                                        // Progress is saved even after a pause, but the chain only
                                        // goes on while the token is still in runningIds. If
                                        // startLoad ran while this response was pending, it
                                        // skipped sending and left the continuation to this point.
                                        if (isTracked(finalInfo.token)) {
                                            DataResolver.getInstance().notifyUriChanged(
                                                    buildUri(authority,
                                                            ownerPath,
                                                            finalInfo.token),
                                                    null);
                                            // Requests the next range; the call passes through the
                                            // running and status checks again, so a pause or
                                            // status change since the last range ends the chain.
                                            sendRequestByToken(token);
                                            MLog.error(logTag,
                                                    finalInfo.hashCode
                                                            + " will download range: "
                                                            + finalInfo.endIndex);
                                        }
                                    }
                                } else {
                                    changeStatus(token, 20);
                                }
                            }

                            // Every failure logs the cause and sets status 20 through
                            // changeStatus.
                            public void handleFailure(Failture f) {
                                MLog.error(logTag, "upload failture", f.getCause());
                                changeStatus(token, 20);
                            }
                        });
            } else {
                runningIds.remove(token);
                startNext();
                MLog.debug(logTag, "remove downloaded or invalid down info with token " + token);
            }
        }
    }

    /**
     * True while the token is in runningIds; decides whether a stored range leads to the next
     * request.
     */
    final boolean isTracked(long token) {
        return runningIds.contains(token);
    }

    /**
     * Returns the row for token, or null when none exists or queryForId throws (the stack trace is
     * printed).
     */
    public HttpDownloadInfo getDownloadInfo(long token) {
        HttpDownloadInfo info = null;
        try {
            info = dbHelper.getDownloadDao().queryForId(token);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    protected int deleteInfo(long token) {
        return dbHelper.getDownloadDao().deleteByToken(token);
    }

    /**
     * Removing the token from runningIds first is what makes sendRequestByToken and the success
     * callback stop sending ranges for it.
     */
    @Override
    public int pauseLoad(long tokenId) {
        runningIds.remove(tokenId);
        return super.pauseLoad(tokenId);
    }

    public long insertInfo(HttpDownloadInfo info) {
        return dbHelper.getDownloadDao().insertInfo(info);
    }

    /**
     * Gives 0 for a missing row or a failed query, otherwise the stored status.
     */
    @Override
    public int getStatus(long token) {
        HttpDownloadInfo info = getDownloadInfo(token);
        return info == null ? 0 : info.status;
    }

    @Override
    public int setStatus(long token, int status) {
        return dbHelper.getDownloadDao().setStatusByToken(token, status);
    }

    /**
     * The first argument goes to setStatusByOwner, so it selects rows by owner and may change
     * several rows at once.
     */
    @Override
    public int updateStatus(long token, int normal) {
        return dbHelper.getDownloadDao().setStatusByOwner(token, normal);
    }

    /**
     * authority comes first, followed by the seven HTTP download keys, each ending in #.
     */
    @Override
    public String[] getPaths() {
        String[] pathes = new String[]{authority, ADD_KEY, START_KEY, UPDATE_KEY, STOP_KEY, FINISH_KEY,
                FAIL_KEY, DELETE_KEY};
        return pathes;
    }

    /**
     * Static lookup by token without a manager: 0 when no row is found (queryByToken also yields
     * null on SQLException), 1 when status is 30, and -1 for any other status.
     */
    public static int checkFinished2(long tag) {
        HttpDownloadInfo inf = LoadDbHelper.getInstance().getDownloadDao().queryByToken(tag);
        if (inf == null)
            return 0;
        else {
            return (inf.status == 30) ? 1 : -1;
        }
    }

    @Override
    public int getProgress(long token) {
        return dbHelper.getDownloadDao().getProgress(token);
    }
}
