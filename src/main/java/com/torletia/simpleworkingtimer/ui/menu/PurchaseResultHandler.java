/*
 * Callback on a result key and bundle that dismisses the upgrade dialog when ok_flg is true; the
 * key is ignored and Unit is returned.
 */
package com.torletia.simpleworkingtimer.ui.menu;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

public final class PurchaseResultHandler extends Lambda<Unit> implements Function2<String, Bundle, Unit> {

    public final PurchaseActivity.UpgradeDialogFragment purchaseListener;

    public PurchaseResultHandler(PurchaseActivity.UpgradeDialogFragment purchaseListener) {
        super(2);
        this.purchaseListener = purchaseListener;
    }

    @Override
    public final Unit invoke(String key, Bundle result) {
        Bundle data = (Bundle) result;

        // A missing ok_flg counts as false, so the dialog stays open.
        boolean ok = data.getBoolean("ok_flg", false);
        if (ok) {
            this.purchaseListener.dismiss();
        }

        return Unit.INSTANCE;
    }
}
