// Stand-in for the notification/service helpers the app calls: foreground-service start and the tracking channel.
package com.google.android.gms.internal.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public final class a_2 {
    public static void x(Context context, Intent intent) { context.startForegroundService(intent); }

    public static void n() {}

    public static NotificationChannel C(String channelId) {
        return new NotificationChannel(channelId, "Seguimiento GPS", NotificationManager.IMPORTANCE_LOW);
    }
}
