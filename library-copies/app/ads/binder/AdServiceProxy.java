/*
 * Wraps an IBinder by passing the binder, descriptor and code unchanged to B5, and also types the
 * result as WorkDao.
 */
package app.ads.binder;

import android.os.IBinder;

import com.google.android.gms.internal.ads.B5;

public final class AdServiceProxy extends B5 implements WorkDao {

    public AdServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
