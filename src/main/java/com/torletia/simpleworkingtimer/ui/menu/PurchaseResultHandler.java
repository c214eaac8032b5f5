package com.torletia.simpleworkingtimer.ui.menu;

import M3.s_2;

import X3.p;

import Y3.f_2;

import android.os.Bundle;

public final class PurchaseResultHandler extends f_2 implements p {

    public final PurchaseActivity.UpgradeDialogFragment purchaseListener;

    public PurchaseResultHandler(PurchaseActivity.UpgradeDialogFragment purchaseListener) {
        super(2);
        this.purchaseListener = purchaseListener;
    }

    @Override
    public final Object f(Object key, Object result) {
        Bundle data = (Bundle) result;

        // A missing "ok_flg" counts as false, so the dialog is dismissed only on an explicit
        // success.
        boolean ok = data.getBoolean("ok_flg", false);
        if (ok) {
            this.purchaseListener.U(false, false);
        }

        // The return value carries no result; only the dismissal matters.
        return s_2.a;
    }
}
