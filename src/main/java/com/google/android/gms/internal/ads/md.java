package com.google.android.gms.internal.ads;

/**
 * Views of a screen held together (R8 merged these holders under one name).
 * SoundVolumeDialog, kind 16: p_2 decrease Button, q increase Button, r test Button, s SeekBar.
 * PolicyActivity: (root, p_2 ProgressBar, q MaterialToolbar, r error TextView, s WebView).
 */
public final class md {

    public final Object p_2;
    public final Object q;
    public final Object r;
    public final Object s;

    public md(Object p_2, Object q, Object r, Object s, int kind, boolean unused) {
        this.p_2 = p_2;
        this.q = q;
        this.r = r;
        this.s = s;
    }

    public md(Object root, Object p_2, Object q, Object r, Object s) {
        this.p_2 = p_2;
        this.q = q;
        this.r = r;
        this.s = s;
    }
}
