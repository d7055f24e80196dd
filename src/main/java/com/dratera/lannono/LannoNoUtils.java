/*
 * Static helpers for the IM client's messages: mapping numeric message types to MIME types, file
 * extensions and list summaries, creating message ids, resizing images, formatting audio lengths,
 * and sending messages. Each send method first writes the outgoing message, and for attachments
 * its attachment row, through the DAOs from DatabaseHelper, then passes the stored IMMessage and
 * the listener to IMService's group module when isLowpriority is true or its message module
 * otherwise. The image and duration helpers are pure computations on their arguments.
 */
package com.dratera.lannono;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.Html;

import com.j256.ormlite.misc.TransactionManager;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.MessageDao;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessageProperty;
import com.dratera.lannono.proto.message.ZHSendMessageResponseProto.ZHSendMessageResponse;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;

public class LannoNoUtils {

    /**
     * 获取消息对应的mimetype
     *
     * @param messageType
     * @return
     */
    public static String getMimeType(int messageType) {
        // Types not listed give an empty string, unlike getFileExtension, which gives null.
        String mimeType = "";

        switch (messageType) {
            case 131073: // 图片
                mimeType = "image/jpg";
                break;
            case 131074: // 音频
                mimeType = "audio/amr";
                break;
            case 131075: // 视频
                mimeType = "video/mp4";
                break;
            case 131076: // 位置
                mimeType = "image/jpg";
                break;
            case 131077: // 音频
                mimeType = "audio/amr";
                break;
        }

        return mimeType;
    }

    /**
     * 消息文件扩展名
     *
     * @param messageType
     * @return
     */
    public static String getFileExtension(int messageType) {
        // Only the image, audio and video types get an extension; the location type, though
        // getMimeType maps it to image/jpg, gives null here like any other unlisted type.
        String typeName = null;
        switch (messageType) {
            case 131073: // 图片
                typeName = "jpg";
                break;
            case 131077: // 音频
            case 131074:
                typeName = "amr";
                break;
            case 131075: // 视频
                typeName = "mp4";
                break;
        }
        return typeName;
    }

    public static byte getHighByte(short s) {
        // Example: 0x1234 gives 0x12; the mask keeps the result to the upper eight bits even when
        // sign extension fills higher bits for a negative value.
        return (byte) ((s >> 8) & 0xff);
    }

    public static byte getTopByte(long value) {
        // Shifts bits 56 to 63 down, so the result is the most significant byte of the long.
        return (byte) ((value >> 56) & 0xFF);
    }

    public static String generateMessageId(long tid, long uid) {
        UUID uid2 = UUID.randomUUID();
        // The tid, uid and UUID strings are joined with no separator before hashing, so the random
        // UUID is what makes each id differ for the same tid and uid.
        return MD5.getMD5(String.format(Locale.getDefault(), "%d%d%s", tid, uid, uid2.toString()));
    }

    /**
     * Get message summary
     */
    public static String getMessageSummary(IMMessage msg) {
        String body = "";
        switch (msg.messgeType) {
            case 131073:
                body = "[图片]";
                break;
            case 131076:
                body = "[位置]";
                break;
            case 131077:
            case 131074:
                body = "[音频]";
                break;
            case 131075:
                body = "[视频]";
                break;
            case 131079:
                String emoName = msg.getEmotionEmoName();
                if (StringUtil.isNullOrEmpty(emoName)) {
                    // When the message has no emotion name, a localized hint from
                    // IMService.context fills the brackets, so that context must already be set.
                    body = "[" + IMService.context.getString(R.string.big_emotion_hint) + "]";
                } else {
                    body = "[" + emoName + "]";
                }
                break;
            default:
                if (msg.messageBody == null) {
                    body = "";
                } else {
                    // Other types show their body with HTML markup removed via Html.fromHtml; a
                    // null body gives an empty summary.
                    body = Html.fromHtml(msg.messageBody).toString();
                }
                break;
        }
        return body;
    }

    /**
     * 发送文字消息
     *
     * @param message
     * @param property
     * @param sendTime
     * @param isLowpriority
     * @param arg
     * @param listener
     */
    public static void sendTextMessage(String message,
                                       ZHMessageProperty property, long sendTime, boolean isLowpriority,
                                       Object arg, IMTransactionListener<ZHSendMessageResponse> listener) {

        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        // The message row is written before sending, so it exists locally even if the send later
        // fails.
        IMMessage msg = msgDao.insertMessage(UUID.randomUUID().toString(),
                sendTime, 65537, message,
                isLowpriority, 1, property, true);

        (isLowpriority ? IMService.instance.getGroupModule()
                : IMService.instance.getMessageModule()).sendTextMessage(msg, arg, listener);
    }

    /**
     * 发送合并消息
     *
     * @param forward
     * @param property
     * @param sendTime
     * @param isLowpriority
     * @param arg
     * @param listener
     */
    public static void sendForwardNews(ZHMessageForwardNews forward,
                                       ZHMessageProperty property, long sendTime, boolean isLowpriority,
                                       Object arg, IMTransactionListener<ZHSendMessageResponse> listener) {


        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();

        IMMessage msg = msgDao.insertMessage(UUID.randomUUID().toString(), forward, 262148, property, sendTime, AppPreference
                .getInstance().getUserId(), 1, -1, isLowpriority, true);

        // When insertMessage returns null, nothing is sent and the listener is never called.
        if (msg == null) {
            return;
        }

        (isLowpriority ? IMService.instance.getGroupModule()
                : IMService.instance.getMessageModule()).sendForwardNewsMessage(msg, forward, arg, listener);
    }

    /**
     * 发送分享消息
     * @param forward
     * @param sendTime
     * @param isLowpriority
     * @param arg
     * @param listener
     */
    public static void sendShareNews(ZHMessageForwardNews forward, long sendTime, boolean isLowpriority, Object arg, IMTransactionListener<ZHSendMessageResponse> listener) {
        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();

        IMMessage msg = msgDao.insertMessage(UUID.randomUUID().toString(), forward, 327685, null, sendTime, AppPreference
                .getInstance().getUserId(), 1, -1, isLowpriority, true);

        if (msg == null) {
            return;
        }

        (isLowpriority ? IMService.instance.getGroupModule()
                : IMService.instance.getMessageModule()).sendShareNewsMessage(msg, forward, arg, listener);
    }

    /**
     * 发送附件消息
     *
     * @param msgBody
     * @param filePath
     * @param sendTime
     * @param isLowpriority
     * @param arg
     */
    public static void sendAttachmentMessage(String msgBody, String filePath,
                                             long sendTime, boolean isLowpriority, Object arg,
                                             IMTransactionListener<ZHSendMessageResponse> listener) {

        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        final AttachmentDao attDao = DatabaseHelper.getHelper()
                .getAttachmentDao();
        try {
            // Message and attachment are written in one database transaction, so a failure
            // inserting either leaves neither stored.
            IMMessage msg = TransactionManager.callInTransaction(
                    attDao.getConnectionSource(), new Callable<IMMessage>() {
                        @Override
                        public IMMessage call() {
                            // 存消息
                            IMMessage m = msgDao.insertMessage(UUID
                                    .randomUUID().toString(), sendTime,
                                    AppPreference.getInstance().getUserId(),
                                    327681, msgBody,
                                    isLowpriority,
                                    1, -1, 1L, true);

                            // 存附件
                            IMAttachment att = new IMAttachment();
                            att.messageId = m.messageId;
                            // The desc field holds the local file path, the same path passed to
                            // sendBlogMessage.
                            att.desc = filePath;

                            attDao.insert(att);

                            return m;
                        }
                    });

            if (msg != null) {
                (isLowpriority ? IMService.instance.getGroupModule()
                        : IMService.instance.getMessageModule())
                        .sendBlogMessage(msg, filePath, arg, listener);
            }
        } catch (SQLException e) {
            // Nothing was stored or sent, so the listener hears of it as a failed transaction.
            if (listener != null) {
                // Status -1 equals IMStatusCode.UNKNOWN, and arg comes back as the transaction
                // context so the caller can match the failure to its request.
                IMTransaction failed = new IMTransaction();
                failed.setStatusCode(-1);
                failed.setContext(arg);
                listener.onFailure(failed);
            }
        }
    }

    /**
     * 缩放图片
     *
     * @param src
     * @param desc
     * @return
     */
    public static Bitmap scaleThumbnail(Bitmap src, String desc) {
        // Height is fixed at 90 and width is scaled to keep the aspect ratio, rounded to nearest.
        // Example: 400x300 gives ratio 0.3 and width 120, so 120x90; a 1000x100 source would give
        // 900, which is then capped to 200.
        float ratio = 90f / src.getHeight();
        int srcWidth = (int) (src.getWidth() * ratio + 0.5f);
        // Widths are clamped to 60..200, so very narrow or very wide images are cropped rather
        // than distorted when ThumbnailUtils fits them to the target size.
        int desWidth = srcWidth >= 60 ? srcWidth
                : 60;

        desWidth = desWidth > 200 ? 200 : desWidth;
        Bitmap bmp = ThumbnailUtils.extractThumbnail(src, desWidth, 90);
        return bmp;
    }

    public static Bitmap resizeBitmap(Bitmap src, String desc) {
        Bitmap bmp;
        int width, height;
        // Only a strictly wider image gets the landscape size; square images take the portrait
        // 99x128 branch, and the aspect ratio of the source is not kept.
        if (src.getWidth() > src.getHeight()) {
            width = 128;
            height = 99;
        } else {
            width = 99;
            height = 128;
        }
        bmp = Bitmap.createScaledBitmap(src, width, height, false);
        return bmp;
    }

    /**
     * 音频时长格式化
     *
     * @param duration
     * @return
     */
    public static String formatDuration(long duration) {
        String holdTime = "";
        // Duration is in seconds; zero or negative shows as one second rather than 0:00.
        if (duration <= 0) {
            holdTime = "0:01";
        } else if (duration < 10) {
            holdTime = "0:0" + duration;
        } else if (duration >= 10 && duration < 60) {
            holdTime = "0:" + duration;
        } else if (duration >= 60 && duration < 600) {
            // Example: 75 gives 1 minute and 15 seconds, so "1:15"; 65 gives seconds 5, padded to
            // "1:05".
            int seconds = (int) (duration % 60);
            if (seconds < 10) {
                holdTime = duration / 60 + ":0" + seconds;
            } else {
                holdTime = duration / 60 + ":" + seconds;
            }
        } else {
            // Anything from 600 seconds up shows as a fixed "9:59+" rather than a count of ten
            // minutes or more.
            holdTime = "9:59+";
        }
        return holdTime;
    }
}
