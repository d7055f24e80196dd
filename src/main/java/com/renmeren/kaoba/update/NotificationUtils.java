/*
 * Builds and posts status-bar notifications with a custom RemoteViews layout. Each public show
 * method packs its arguments into a NotificationConfig, optionally overrides colours, flags or
 * layout size, and hands it to showConfigInternal. That method fills the layout, sets the fields
 * of a legacy Notification and posts it under the config's id. The delayed variant also schedules
 * a cancel of that id, and reusing an id replaces or removes the earlier notification.
 */
package com.renmeren.kaoba.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.renmeren.kaoba.R;

public class NotificationUtils {

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }


    public static void showNotification(Context context, int type, CharSequence ticker,
                                        CharSequence title, CharSequence content,
                                        PendingIntent contentIntent, int notificationId) {
        NotificationConfig config = new NotificationConfig(type, ticker, title, content,
                contentIntent, notificationId);
        showConfig(context, config);
    }


    /**
     * Builds the same default config as showNotification, so the two produce identical
     * notifications.
     */
    public static void showSimpleNotification(Context context, int type, CharSequence ticker,
                                              CharSequence title, CharSequence content,
                                              PendingIntent contentIntent, int notificationId) {
        NotificationConfig config = new NotificationConfig(type, ticker, title, content,
                contentIntent, notificationId);
        showConfig(context, config);
    }


    /**
     * A colour of -1 keeps the layout's own text colour, because showConfigInternal treats -1 as
     * unset; as an ARGB int, -1 is also opaque white, so that exact colour cannot be requested
     * through this method.
     */
    public static void showWithColors(Context context, int type, CharSequence ticker,
                                      CharSequence title, int titleColor, CharSequence content,
                                      int contentColor, PendingIntent contentIntent,
                                      int notificationId) {
        NotificationConfig config = new NotificationConfig(type, ticker, title, content,
                contentIntent, notificationId);
        config.titleColor = titleColor;
        config.contentColor = contentColor;
        showConfig(context, config);
    }


    /**
     * The given flags replace the default FLAG_AUTO_CANCEL entirely, so a caller that wants a tap
     * to clear the notification must include that flag itself.
     */
    public static void showWithFlags(Context context, int type, CharSequence ticker,
                                     CharSequence title, CharSequence content,
                                     PendingIntent contentIntent, int notificationId, int flags) {
        NotificationConfig config = new NotificationConfig(type, ticker, title, content,
                contentIntent, notificationId);
        config.flags = flags;
        showConfig(context, config);
    }


    /**
     * Behaves exactly like showWithFlags.
     */
    public static void showWithFlagsOnly(Context context, int type, CharSequence ticker,
                                         CharSequence title, CharSequence content,
                                         PendingIntent contentIntent, int notificationId, int
                                                 flags) {
        NotificationConfig config = new NotificationConfig(type, ticker, title, content,
                contentIntent, notificationId);
        config.flags = flags;
        showConfig(context, config);
    }

    /**
     * Besides replacing the flags as showWithFlags does, a true bigLayout selects
     * view_big_notification_content instead of view_notification_content.
     */
    public static void showWithOngoing(Context context, int type, CharSequence ticker,
                                       CharSequence title, CharSequence content,
                                       PendingIntent contentIntent, int notificationId,
                                       int flags, boolean bigLayout) {
        NotificationConfig config = new NotificationConfig(type, ticker, title, content,
                contentIntent, notificationId);
        config.flags = flags;
        config.bigLayout = bigLayout;
        showConfig(context, config);
    }

    /**
     * The notification appears at once; only its removal waits for delay.
     */
    public static void showAfterDelay(Context context, int type, CharSequence ticker,
                                      CharSequence title, CharSequence content,
                                      PendingIntent contentIntent, int notificationId, long delay) {
        NotificationConfig config = new NotificationConfig(type, ticker, title, content,
                contentIntent, notificationId);
        showConfigDelayed(context, config, delay);
    }


    /**
     * Ignores type and returns the same drawable for every notification.
     */
    public static int getSmallIconResource(int type) {
        return R.drawable.ic_status_bar_notification_logo;
    }

    /**
     * Mutable holder for everything showConfigInternal reads. The constructor sets the required
     * fields, and the remaining fields keep the defaults below unless a caller changes them before
     * showing.
     */
    public static class NotificationConfig {

        public int type;
        public CharSequence ticker;
        public CharSequence title;

        /**
         * -1 means keep the layout's colour; any other value is applied with setTextColor.
         */
        public int titleColor = -1;
        public int contentColor = -1;

        public CharSequence content;
        /**
         * Only drawn in the layout's image view; the status-bar icon comes from
         * getSmallIconResource instead.
         */
        public int iconRes = R.drawable.ic_status_bar_notification_logo;
        public boolean bigLayout = false;
        /**
         * Lets a tap dismiss the notification; this default is overwritten, not combined, when a
         * caller sets flags.
         */
        public int flags = Notification.FLAG_AUTO_CANCEL;
        public PendingIntent contentIntent;
        public int notificationId;

        public NotificationConfig(int type, CharSequence ticker, CharSequence title, CharSequence
                content,
                                  PendingIntent contentIntent, int notificationId) {
            this.type = type;
            this.ticker = ticker;
            this.title = title;
            this.content = content;
            this.contentIntent = contentIntent;
            this.notificationId = notificationId;
        }
    }

    public static void showConfig(Context context, NotificationConfig config) {
        showConfigInternal(context, config, false, 0);
    }

    /**
     * Shows the notification and cancels it again after the given delay.
     */
    public static void showConfigDelayed(Context context, NotificationConfig config, long delay) {
        showConfigInternal(context, config, true, delay);
    }

    @SuppressWarnings("deprecation")
    private static void showConfigInternal(final Context context, final NotificationConfig config,
                                           boolean delayed, long delay) {
        RemoteViews contentView;
        if (config.bigLayout) {
            contentView = new RemoteViews(context.getPackageName(), R.layout
                    .view_big_notification_content);
        } else {
            contentView = new RemoteViews(context.getPackageName(), R.layout
                    .view_notification_content);
        }
        contentView.setImageViewResource(R.id.image, config.iconRes);
        contentView.setTextViewText(R.id.title, config.title);
        if (config.titleColor != -1) {
            contentView.setTextColor(R.id.title, config.titleColor);
        }
        contentView.setTextViewText(R.id.message, config.content);
        if (config.contentColor != -1) {
            contentView.setTextColor(R.id.message, config.contentColor);
        }

        // Uses the deprecated field-based Notification API, hence the suppression, with the
        // RemoteViews as the whole content.
        Notification notification = new Notification();
        notification.flags = config.flags;
        notification.icon = getSmallIconResource(config.type);
        notification.tickerText = config.ticker;
        notification.contentView = contentView;

        notification.contentIntent = config.contentIntent;

        // Zero defaults plus null sound and vibrate make the notification silent and still; when
        // stays fixed at 0 rather than the posting time.
        notification.when = 0;
        notification.defaults = 0;
        notification.sound = null;
        notification.vibrate = null;

        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(config.notificationId, notification);

        // The Runnable reads config.notificationId only when it runs, so changing that field on
        // the same config before the delay ends changes which notification is cancelled.
        if (delayed) {
            AsyncHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelNotification(context, config.notificationId);
                }
            }, delay);
        }
    }

}
