package com.google.android.gms.internal.ads;

/**
 * Holder of a screen's views, hand-built in place of a view binding. R8 merged several of them
 * under this one name; kind tells which one an instance is:
 * 23 AppsActivity (root, content holder, toolbar), 24 PurchaseActivity (root, content views,
 * toolbar), 25 RewardActivity (root, progress bar, button), 26 TimerDesignActivity (root, design
 * views, toolbar), 27 TwoButtonDialog (first button, second button), 28 CalendarMonthFragment
 * (root, day grid, week header).
 */
public final class im {
    public final Object root;
    public Object p_2;
    public Object q;
    public final int kind;

    public im(Object root, Object p_2, Object q, int kind) {
        this.root = root;
        this.p_2 = p_2;
        this.q = q;
        this.kind = kind;
    }

    /** A holder without a root view: only the two views are kept. */
    public im(Object p_2, Object q, int kind, boolean hasRoot) {
        this(null, p_2, q, kind);
    }
}
