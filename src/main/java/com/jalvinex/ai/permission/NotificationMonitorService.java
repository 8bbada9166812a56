/*
 * Listens for notifications posted on the device. For each one that carries extras, it shows a
 * toast made from the title and text, filled into a format string resource. Removal events are
 * only passed on to the superclass.
 */
package com.jalvinex.ai.permission;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.toast.ToastUtils;

public final class NotificationMonitorService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);
        Bundle extras = statusBarNotification.getNotification().extras;
        // Notifications without an extras bundle are skipped, so they produce no toast.
        if (extras == null) {
            return;
        }
        String title = extras.getString(Notification.EXTRA_TITLE);
        CharSequence message = extras.getCharSequence(Notification.EXTRA_TEXT);
        ToastUtils.showDefault(String.format(getString(R.string.demo_notification_listener_toast), title, message));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        super.onNotificationRemoved(statusBarNotification);
    }
}
