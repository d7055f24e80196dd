/*
 * Static helpers that send chat messages from the chat screen. Attachments are uploaded on a
 * background task run through ThreadManager at priority 1: the thumbnail is Base64-encoded, the
 * file goes to ZHLoadManager.upload, and the returned token is stored on the attachment and in the
 * attachment DAO, with a toast on the main thread when the token is negative. Text, emotion,
 * location and card messages go to the group module or the one-to-one module, chosen by
 * message.groupMessage. The retry methods resume by the stored upload token, so they depend on an
 * earlier upload having saved one.
 */
package com.renmeren.kaoba.message.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.renmeren.kaoba.im.IMClient;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.load.LoadDbHelper;
import com.dratera.lannono.load.LoadManager;
import com.dratera.lannono.load.TcpUploadInfo;
import com.dratera.lannono.load.UploadService;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class SendUtil {
    /**
     * Records a pending upload without sending it: a background task adds an upload row, takes the
     * token that addUpload returns, and writes it to the attachment object and to its database
     * row, keyed by message id.
     */
    public static void uploadAttachment(Context context, IMMessage msg) {
        //启动上传记录service
        context.startService(new Intent(context, UploadService.class));

        final IMAttachment attachMent = msg.getAttachMent();
        final IMMessage message = msg;

        if (message != null
                && message.getAttachMent() != null) {
            final File file = new File(attachMent.localFileName);
            // A missing local file means no upload record is created and no error is shown.
            if (file.exists()) {
                ThreadManager.getInstance().execute(new PriorityFutureTask<>(new Runnable() {

                    @Override
                    public void run() {
                        //创建上传记录
                        TcpUploadInfo info = new TcpUploadInfo();
                        info.hashCode = attachMent.hashcode;
                        info.fileName = attachMent.localFileName;
                        info.fromGroup = false;
                        info.receiverId = message.friendId;
                        info.ownerId = message.friendId;
                        info.totalSize = file.length();
                        info.time = attachMent.time;
                        info.localMsgId = message.messageId;
                        info.status = 10;

                        // This token links the upload record to the attachment; the retry methods
                        // below resume uploads by this value.
                        info.token = LoadDbHelper.getInstance().getTcpUploadDao().addUpload(info);
                        attachMent.uploadToken = info.token;

                        DatabaseHelper.getHelper().getAttachmentDao().updateUploadToken(message.messageId, attachMent.uploadToken);
                    }
                }, null, 1), context);
            }
        }
    }

    /**
     * Copies the attachment into the upload folder, uploads the copy, and on success points the
     * attachment at the copy.
     */
    public static void sendFileMessage(final Context context, final IMMessage msg) {
        ThreadManager.getInstance().execute(new PriorityFutureTask<>(new Runnable() {
            @Override
            public void run() {
                final IMAttachment attachMent = msg.getAttachMent();
                if (attachMent != null && attachMent.localFileName != null && attachMent.localFileName.length() > 0) {
                    String fullFileName = attachMent.localFileName;
                    String fileName = copyToUploadFolder(fullFileName, attachMent.hashcode);
                    // A failed copy ends the task quietly, with no upload and no toast.
                    if (fileName == null) {
                        return;
                    }
                    // An empty thumbnail array encodes to an empty string, so the upload is
                    // skipped without any error.
                    String thumbBase64 = Base64.encodeToString(attachMent.thumbnail, Base64.DEFAULT);
                    if (!StringUtil.isNullOrEmpty(thumbBase64)) {
                        final File file = new File(fileName);
                        // The copy is named after the hash code, so the name sent here is the
                        // hash: hash "abc" gives ".../upload/abc" and the name "abc".
                        long token = ZHLoadManager.upload(context, file.getName(), fileName, attachMent.hashcode, 131073, msg.friendId, 0L, 0L, thumbBase64, -1);

                        // A negative token is treated as failure, and the attachment is left
                        // unchanged.
                        if (token < 0) {
                            showSendError(context);
                        } else {
                            attachMent.uploadToken = token;
                            // After this the stored path is the copy in the upload folder, not the
                            // file the user picked.
                            attachMent.localFileName = fileName;
                            attachMent.update(attachMent);
                            // 把文件路径修改
                            DatabaseHelper.getHelper().getAttachmentDao()
                                    .updateAttachment(attachMent);
                        }
                    }
                }

            }
        }, null, 1), context);
    }

    /**
     * Same flow as sendFileMessage, but it uploads the original file in place and passes the
     * duration where the file variant passes 0L; localFileName is left unchanged.
     */
    public static void sendAttachmentWithDuration(final Context context, final IMMessage msg, final long duration) {
        ThreadManager.getInstance().execute(new PriorityFutureTask<>(new Runnable() {
            @Override
            public void run() {
                final IMAttachment attachMent = msg.getAttachMent();
                if (attachMent != null && attachMent.localFileName != null && attachMent.localFileName.length() > 0) {
                    String fileName = attachMent.localFileName;
                    String thumbBase64 = Base64.encodeToString(attachMent.thumbnail, Base64.DEFAULT);
                    if (!StringUtil.isNullOrEmpty(thumbBase64)) {

                        final File file = new File(fileName);
                        long token = ZHLoadManager.upload(context, file.getName(), fileName, attachMent.hashcode, 131075, msg.friendId, duration, 0L, thumbBase64, -1);

                        if (token < 0) {
                            showSendError(context);
                        } else {
                            attachMent.uploadToken = token;
                            attachMent.update(attachMent);
                            DatabaseHelper.getHelper().getAttachmentDao().updateAttachment(attachMent);
                        }
                    }
                }
            }
        }, null, 1), context);
    }

    /**
     * Upload threads have no Looper, so the toast is posted to the main thread.
     */
    private static void showSendError(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "您发送的文件发生错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Routes by groupMessage; no callback is passed to either module.
     */
    public static void sendMessage(Context context, IMMessage message) {
        if (message.groupMessage) {
            IMClient.getInstance().getGroupModule().sendTextMessage(message, context, null);
        } else {
            IMClient.getInstance().getMessageModule().sendTextMessage(message, context, null);
        }
    }

    /**
     * The emotion to send comes from the message itself.
     */
    public static void sendEmotionMessage(Context context, IMMessage message) {
        if (message.groupMessage) {
            IMClient.getInstance().getGroupModule().sendEmotionMessage(message, message.getEmotion(), context, null);
        } else {
            IMClient.getInstance().getMessageModule().sendEmotionMessage(message, message.getEmotion(), context, null);
        }
    }

    //继续上传文件
    public static void retryUpload(Context context, IMMessage message) {
        // Restarts the upload through LoadManager using the first attachment's saved token;
        // retryLatestUpload resumes through the ZHLoadManager uploader instead.
        LoadManager.startUpload(context, message.getAttachMent().uploadToken);
    }

    //继续上传文件
    public static void retryLatestUpload(Context context, IMMessage message) {
        ZHLoadManager.getInstance().getUploader().resume(context, message.getLatestAttachMent().uploadToken);
    }

    /**
     * Sends again through the location-message route of the group or one-to-one module.
     */
    public static void resendMessage(Context context, IMMessage message) {
        if (message.groupMessage) {
            IMClient.getInstance().getGroupModule().sendLbsMessage(message, context, null);
        } else {
            IMClient.getInstance().getMessageModule().sendLbsMessage(message, context, null);
        }
    }

    public static void sendMessageToUser(Context context, IMMessage message) {
        // The card's user is looked up by message.vcardId, and whatever the DAO returns is passed
        // on to the module.
        IMUser user = DatabaseHelper.getHelper().getUserDao()
                .getUserById(message.vcardId);
        if (message.groupMessage) {
            IMClient.getInstance().getGroupModule().sendVcardMessage(message, context, user, null);
        } else {
            IMClient.getInstance().getMessageModule().sendVcardMessage(message, context, user, null);
        }
    }

    /**
     * 描述：继续发送文件
     */
    public static void retryAttachedUpload(Context context, IMMessage message) {
        if (message.getAttachMent() != null) {
            ZHLoadManager.getInstance().getUploader().resume(context, message.getLatestAttachMent().uploadToken);
        }
    }

    /**
     * Creates an "upload" folder under the app root when it is absent, then copies the file to a
     * path named after the hash code. It returns that absolute path, or null if the copy fails.
     * Two files with the same hash code map to the same path.
     */
    public static String copyToUploadFolder(String localFileName, String hashCode) {
        String upload = FileManager.getAppRootDir() + File.separator + "upload";
        File uploadFolder = new File(upload);
        if (!uploadFolder.exists()) {
            uploadFolder.mkdirs();
        }

        String fileName = uploadFolder.getAbsolutePath() + File.separator + hashCode;
        File uploadFile = new File(fileName);
        if (!FileManager.copyFile(new File(localFileName), uploadFile)) {
            return null;
        }

        return fileName;
    }

    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the most detail, so the output is large. Base64.DEFAULT also
        // inserts line breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        byte[] bytes = os.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String generateMessageId(long sendTime, long receiver) {
        // The id is the send time followed by a random UUID, so sendTime 42 gives "42-" plus a
        // 36-character UUID.
        return String.format(Locale.getDefault(), "%d-%s", sendTime, UUID.randomUUID().toString());
    }
}
