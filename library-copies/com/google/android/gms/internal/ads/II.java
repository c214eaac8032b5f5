/*
 * Holds two flags taken from a variant and a track type: whether the low bit of e is set, and the
 * result of Sv.s. Instances are ordered by p first, then by o.
 */
package com.google.android.gms.internal.ads;

public final class II implements Comparable {
    public final boolean o;
    public final boolean p;

    public II(A0_2 variant, int mediaTrackType) {
        this.o = (variant.e & 1) == 1;
        this.p = Sv.s(mediaTrackType, false);
    }

    public final int a(II other) {
        return Fw.a.d(this.p, other.p)
                .d(this.o, other.o)
                .a();
    }

    @Override
    public final int compareTo(Object other) {
        return a((II) other);
    }
}
