/*
 * Saved view state that carries one extra Bundle after the superclass's parceled fields, so the
 * parcel constructor must read them in the same order writeToParcel writes them.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleSavedState extends W.b_2 {
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new B.h(6);

    public Bundle extras;

    public BundleSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Without a supplied loader, this class's own loader is used to unpack the Bundle.
        extras = source.readBundle(loader != null ? loader : BundleSavedState.class.getClassLoader());
    }

    public BundleSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeBundle(extras);
    }
}
