/*
 * One static helper that puts a running service in the foreground with a fixed notification id and
 * the special-use type.
 */
package services;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

import androidx.core.app.ServiceCompat;

/**
 * Starts a service in the foreground with notification id 1. From API 34 a foreground service
 * must name its type; the countdown's is special use (declared in the manifest).
 */
public final class ForegroundCompat {
    private ForegroundCompat() {
    }

    public static void start(Service service, Notification notification) {
        // Using id 1 on every call means a later call replaces the same notification rather than
        // adding another. ServiceCompat passes the type only on platform versions that accept it.
        ServiceCompat.startForeground(service, 1, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }
}
