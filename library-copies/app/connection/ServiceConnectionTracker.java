package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import c2.G_2;
import c2.x_2;

import i2.b_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Keeps track of bound service connections so that they can be unbound later.
 */
public final class ServiceConnectionTracker {
    /**
     * Guards creation of the singleton so that only one instance is ever stored.
     */
    public static final Object lock = new Object();
    /**
     * volatile so the unlocked first check sees a fully constructed instance.
     */
    public static volatile ServiceConnectionTracker instance;
    /**
     * Maps each tracked connection to the connection that was actually passed to bindService.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    /**
     * Returns a singleton, creating it if necessary.
     */
    public static ServiceConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceConnectionTracker();
                }
            }
        }
        ServiceConnectionTracker serviceConnectionTracker = instance;
        x_2.f(serviceConnectionTracker);
        return serviceConnectionTracker;
    }

    /**
     * Unbind the service connection, if needed.
     *
     * @param context           The caller {@link Context}.
     * @param serviceConnection A connection previously registered with bind.
     */
    public final void unbind(Context context, ServiceConnection serviceConnection) {
        // G_2 connections are never put into the map, so they and unknown connections fall through
        // to a direct unbind.
        if (!(serviceConnection instanceof G_2) && this.connections.containsKey(serviceConnection)) {
            try {
                // Unbinds the stored connection, which is the one bindService received.
                ServiceConnection serviceConnection2 = (ServiceConnection) this.connections.get(serviceConnection);
                try {
                    context.unbindService(serviceConnection2);
                    return;
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                    return;
                }
            } finally {
                // Runs even when unbinding throws or returns early, so the entry never outlives
                // this call.
                this.connections.remove(serviceConnection);
            }
        }
        try {
            // Errors from unbinding are ignored, so unbinding a connection that is not bound does
            // nothing.
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
        }
    }

    /**
     * Bind service with this context.
     *
     * @param context           The caller {@link Context}.
     * @param callerName        Name included in the duplicate binding warning.
     * @param intent            The intent for the service to be bound.
     * @param serviceConnection The connection to bind.
     * @param flags             Bind flags.
     * @param executor          Custom executor
     * @return Return true if the service was bound.
     */
    public final boolean bind(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Refuse to bind to a package in the stopped state
                if ((b_2.a(context).d(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        boolean bindService;
        if (!(serviceConnection instanceof G_2)) {
            // putIfAbsent keeps the first registered object; an equal but distinct connection only
            // logs a warning and is not stored.
            ServiceConnection previous = (ServiceConnection) this.connections.putIfAbsent(serviceConnection, serviceConnection);
            if (previous != null && serviceConnection != previous) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{serviceConnection, callerName, intent.getAction()}));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload exists only from API 29, so older devices use the plain
                // call even when an executor is given.
                bindService = (Build.VERSION.SDK_INT >= 29 && executor != null) ? context.bindService(intent, flags, executor, serviceConnection) : context.bindService(intent, serviceConnection, flags);
            } catch (Throwable e) {
                // remove(key, value) drops only the entry this call added, then the original
                // exception is rethrown.
                this.connections.remove(serviceConnection, serviceConnection);
                throw e;
            }
            if (!bindService) {
                // A refused bind leaves no entry, so the map holds only connections that were
                // bound.
                this.connections.remove(serviceConnection, serviceConnection);
                return false;
            }
            return true;
        } else {
            // G_2 connections bypass tracking and are bound directly.
            if (executor == null) {
                executor = null;
            }
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                return context.bindService(intent, flags, executor, serviceConnection);
            } else {
                return context.bindService(intent, serviceConnection, flags);
            }
        }
    }
}
