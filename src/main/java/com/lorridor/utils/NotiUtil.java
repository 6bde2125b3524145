/*
 * Posts simple notifications through a lazily created singleton that keeps the Context from its
 * first getInstance call; later calls return that instance and ignore their Context.
 * showSimpleNotification builds an auto-cancelling, expandable text notification that opens the
 * given Intent as an Activity when tapped.
 */
package com.lorridor.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lorridor.R;

public class NotiUtil {
    private static final String TAG = "NotiPromUitl";
    private static NotiUtil mInstance = null;
    private Context mContext = null;

    private NotiUtil(Context context) {
        this.mContext = context;
    }

    public static NotiUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NotiUtil(context);
        }
        return mInstance;
    }

    /**
     * 显示简单的消息
     *
     * @param title     通知标题
     * @param msg       消息内容
     * @param intent    点击通知后跳转的页面
     */
    public void showSimpleNotification(final int notifyId, final String title, final String msg, final Intent intent) {
        // Every notification uses request code 0, so PendingIntent returns an existing one whose
        // Intent matches by filterEquals, and with flags 0 that one keeps its old extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this.mContext, 0, intent, 0);
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // BigTextStyle shows the whole message when the notification is expanded, and
        // setContentText gives the collapsed line. Only the default sound is requested, without
        // vibration or light defaults.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.mContext)
                .setSmallIcon(R.drawable.small_push)
                .setLargeIcon(BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.push))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true);
        mBuilder.setContentIntent(contentIntent);
        // Posting with an id that is already shown replaces that notification instead of adding
        // another.
        mNotificationManager.notify(notifyId, mBuilder.build());

    }

    /**
     * 为适应Android5.0 Lollipop
     *
     * @return
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.small_push : R.drawable.push;
    }

}
