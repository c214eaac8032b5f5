/*
 * Reports the owner's L value from a, and passes source on to P_2.
 */
package com.google.android.gms.internal.ads;

public final class lI extends P_2 {
    public final pI b;

    public lI(pI owner, X_2 source) {
        super(source);
        this.b = owner;
    }

    @Override
    public final long a() {
        return this.b.L;
    }
}
