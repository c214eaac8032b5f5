package com.google.android.gms.internal.ads;

/**
 * Views of a screen held together (R8 merged these holders under one name): p_2 is the first
 * view or the content binding, q the second view or the toolbar.
 * IconSelectActivity: (root, IconOptionsBinding, toolbar). AppsActivity: two layouts, kind 26.
 * RewardTimeDialog: its button and its time text, kind 27.
 */
public final class Gk {

    public final Object p_2;
    public final Object q;

    public Gk(Object root, Object p_2, Object q) {
        this.p_2 = p_2;
        this.q = q;
    }

    public Gk(Object p_2, int kind, Object q) {
        this.p_2 = p_2;
        this.q = q;
    }
}
