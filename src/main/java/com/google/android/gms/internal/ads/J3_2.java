package com.google.android.gms.internal.ads;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the timeline screen (R.layout.activity_time_line), bound by TimeLineActivity.onCreate:
 * a ad frame, b ad container, c reset Button, d finish ExtendedFloatingActionButton, e hint
 * ConstraintLayout, f KonfettiView, g hint close ImageView, h title TextView, i ListView, j lock
 * ImageView, k custom schedule SwitchMaterial.
 */
public final class J3_2 {
    public final ConstraintLayout root;
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final View i;
    public final View j;
    public final View k;

    public J3_2(ConstraintLayout root, View a, View b, View c, View d, View e, View f, View g,
            View h, View i, View j, View k) {
        this.root = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }
}
