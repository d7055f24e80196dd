/*
 * Started service that sends queued TCP upload rows as voice messages, one chunk per request. One
 * observer is registered for the add, start, finish and fail URIs; each notification and each
 * start command calls loadPendingUploads, which takes a new row only while activeTokens is empty.
 * uploadChunk re-reads the row, sends the bytes at uploadedSize, and on success records progress
 * and calls itself for the next chunk. The chain ends by finishing, failing or pausing the row
 * through the DAO, whose notification brings the observer back to start the next row.
 */
package com.dratera.lannono.load;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.google.protobuf.ByteString;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.LannoNoUtils;
import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.proto.ZHMessageVoiceProto.ZHMessageVoice;
import com.dratera.lannono.proto.message.ZHSendMessageResponseProto.ZHSendMessageResponse;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.transaction.IMHttpTransactionManager;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lannono.transaction.MessageTransactionMgrDelegate;
import com.dratera.lannono.transaction.ZHIMTransReqCreator;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * http上传service
 */
public class UploadService extends Service {

    private static final String logTag = "myupload";

    // intent extra
    public static final String EXTRA_STOP_UID = "stop_uid";

    // 每次载入上传任务数目
    public static final int FETCH_COUNT = 1;

    // 默认优先级
    public static final int DEFAULT_PRIORITY = UploadPriority.LOWEST;

    // 声音采样步径
    public static final int AUDIO_STEP_SIZE = 1600;

    // 上传状态
    public static final int STATUS_UPLOADING = 10;

    // 每次传输数据块的大小
    public static final int MAX_CHUNK_SIZE = 16000;

    /**
     * Built in onCreate against the current server host; every chunk request goes through it.
     */
    private IMHttpTransactionManager transactionManager;
    LoadDbHelper dbHelper;
    /**
     * Tokens with a chunk chain in progress; only an empty list lets loadPendingUploads start
     * another. Because token is a long, remove(token) boxes it and picks remove(Object), so the
     * value is removed, not an index.
     */
    ArrayList<Long> activeTokens;

    private final Handler handler = new Handler();
    private final DataObserver observer = new DataObserver(handler) {

        @Override
        public void onChange(Uri uri, Object obj) {
            MLog.info(logTag, "tcp observer changed");
            // db change, check for any update
            loadPendingUploads(UploadService.FETCH_COUNT);
        }
    };

    /**
     * The guard only checks before fetching, so a fetchCount above 1 would start that many chains
     * together; FETCH_COUNT of 1 keeps it to one row at a time.
     */
    private void loadPendingUploads(int fetchCount) {
        // only upload one item at one time.
        if (activeTokens.size() < 1) {
            List<Long> list = dbHelper.getTcpUploadDao().getUploadingTokens(fetchCount);
            if (list != null) {
                for (Long token: list) {
                    activeTokens.add(token);
                    uploadChunk(token);
                }
            }
        }
    }

    /**
     * The row is read fresh for every chunk, so a pause or removal between chunks stops the chain
     * at one of the checks below.
     */
    private void uploadChunk(final long token) {
        TcpUploadInfo info = null;
        try {
            info = dbHelper.getTcpUploadDao().queryForId(token);
        } catch (SQLException e) {
            // Paths that leave the row unchanged call loadPendingUploads directly, since no DAO
            // notification will follow.
            activeTokens.remove(token);
            loadPendingUploads(FETCH_COUNT);
            return;
        }

        if (info == null) {
            // already removed
            activeTokens.remove(token);
            loadPendingUploads(FETCH_COUNT);
            return;
        }

        if (info.status != UploadStatus.STATUS_UPLOADING) {
            // not in pending state anymore
            activeTokens.remove(token);
            loadPendingUploads(FETCH_COUNT);
            return;
        }

        MLog.info(logTag, "start upload " + info.hashCode);
        // A non-positive total or a full offset counts as done; the token is removed before
        // finishUpload so the load set off by its PATH_FINISH notification finds no active upload.
        if (info.totalSize <= 0 || info.uploadedSize >= info.totalSize) {
            // finished
            activeTokens.remove(token);
            dbHelper.getTcpUploadDao().finishUpload(info.token);
            return;
        }

        File file = new File(info.fileName);
        if (!file.exists()) {
            // file missing
            activeTokens.remove(token);
            dbHelper.getTcpUploadDao().failUpload(info.token, UploadStatus.STATUS_FILE_MISSING);
            return;
        }

        // A negative offset is clamped to 0 before seeking.
        info.uploadedSize = info.uploadedSize <= 0 ? 0 : info.uploadedSize;
        long remaining = info.totalSize - info.uploadedSize;
        // Example: totalSize 40000 and uploadedSize 32000 leave 8000, below MAX_CHUNK_SIZE of
        // 16000, so this block is 8000 bytes.
        int blockSize = (int)(remaining < MAX_CHUNK_SIZE ? remaining : MAX_CHUNK_SIZE);

        RandomAccessFile raf = null;
        ByteString audio = null;
        try {
            raf = new RandomAccessFile(file, "r");
            raf.seek(info.uploadedSize);
            byte[] bytes = new byte[blockSize];
            // readFully throws if the file is shorter than totalSize says, which leaves audio null
            // and pauses the row below.
            raf.readFully(bytes, 0, blockSize);
            audio = ByteString.copyFrom(bytes);
        } catch (FileNotFoundException e1) {
        } catch (IOException e) {
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }

        if (audio == null) {
            // failed
            activeTokens.remove(token);
            // Pausing takes the row out of the UPLOADING set, so it is not retried until
            // startUpload marks it again.
            dbHelper.getTcpUploadDao().failUpload(info.token, UploadStatus.STATUS_PAUSED);
            return;
        }

        boolean isLast = false;
        // In the example above 32000 + 8000 reaches 40000, so this is the last chunk.
        if (info.uploadedSize + blockSize >= info.totalSize) {
            isLast = true;
        }

        int time = isLast ? 0 : 10;
        // Example: info.time 35 and uploadedSize 48000 give 35 - 10 * 48000 / 16000 = 5; a result
        // at or below 0 is sent as 0. Multiplying before dividing lets a partial chunk count in
        // proportion.
        if (isLast) {
            // last block: the time left after the 10 s that each earlier chunk carried
            time = (int)(info.time - 10 * info.uploadedSize / MAX_CHUNK_SIZE);
            if (time <= 0) {
                time = 0;
            }
        }
        ZHMessageVoice.Builder builder = ZHMessageVoice.newBuilder();
        builder.setTime(time);
        builder.setVoiceData(audio);
        builder.setVoiceHashCode(info.hashCode);
        builder.setIsLast(isLast);
        ZHMessageVoice voice = builder.build();

        // A new local id is made for each chunk, while info.localMsgId stays the same across the
        // chain.
        String localId = LannoNoUtils.generateMessageId(AppPreference.getInstance().getUserId(),
                info.receiverId);

        IMTranRequest request = null;
        request = ZHIMTransReqCreator.createSendMessageRequest(localId, info.localMsgId,
                131077, AppPreference.getInstance().getUserId(), info.receiverId,
                voice.toByteString(), null);
        request.cmd = 257;

        // Final copies for the callback; finfo is the object read for this chunk, and its
        // uploadedSize is advanced in memory before being stored.
        final boolean fisLast = isLast;
        final TcpUploadInfo finfo = info;
        final int chunkSize = blockSize;
        transactionManager
                .submit(request, new IMTransactionListener<ZHSendMessageResponse>() {

                    @Override
                    public void onSuccess(IMTransaction transaction,
                            ZHSendMessageResponse response) {
                        if (fisLast) {
                            MLog.info(logTag, "upload finish " + finfo.hashCode);
                            // delete from db when upload finish
                            activeTokens.remove(token);
                            dbHelper.getTcpUploadDao().finishUpload(finfo.token);
                        } else {
                            // Progress is stored before the next call, because uploadChunk
                            // re-reads the row and seeks to the stored offset.
                            finfo.uploadedSize += chunkSize;
                            MLog.info(logTag, "upload audio " + finfo.hashCode + "==" + finfo.totalSize
                                    + "-" + finfo.uploadedSize);
                            dbHelper.getTcpUploadDao().updateUploadedSize(finfo.token,
                                    finfo.uploadedSize);
                            // The recursion continues the chain without going through
                            // loadPendingUploads, and the token stays in activeTokens throughout.
                            uploadChunk(token);
                        }
                    }

                    @Override
                    public void onFailure(IMTransaction transaction) {
                        // Any request failure pauses the row, so a server error stops the chain
                        // until the upload is started again.
                        activeTokens.remove(token);
                        // 服务器错误，等待重试
                        dbHelper.getTcpUploadDao().failUpload(finfo.token,
                                UploadStatus.STATUS_PAUSED);
                    }
                }, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.debug(logTag, "Service onCreate");
        // Takes one helper reference, given back by the close in onDestroy.
        dbHelper = LoadDbHelper.getInstance();
        activeTokens = new ArrayList<Long>();
        MessageTransactionMgrDelegate mgrDelegate = new MessageTransactionMgrDelegate(IMService.messageHandler);
        transactionManager = new IMHttpTransactionManager(mgrDelegate, IMServerConfig.getInstance()
                .getCurrentHost());
        // One observer on all four paths, so any add, start, finish or fail of a row rechecks for
        // work.
        DataResolver.getInstance().registerObserver(LoadUri.AUTHORITY, LoadUri.PATH_ADD, observer);
        DataResolver.getInstance()
                .registerObserver(LoadUri.AUTHORITY, LoadUri.PATH_START, observer);
        DataResolver.getInstance().registerObserver(LoadUri.AUTHORITY, LoadUri.PATH_FINISH,
                observer);
        DataResolver.getInstance().registerObserver(LoadUri.AUTHORITY, LoadUri.PATH_FAIL, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command, including the one LoadManager.startUpload sends, looks for a row to
        // upload.
        loadPendingUploads(FETCH_COUNT);
        return super.onStartCommand(intent, startId, flags);
    }

    @Override
    public void onDestroy() {
        MLog.debug(logTag, "Service onDestroy");
        // Drops this service's reference; the database closes only if no other holder remains.
        dbHelper.close();
        DataResolver.getInstance().unregisterObserver(observer);
        super.onDestroy();
    }

}
