/*
 * A single listener class serves the buttons of an IconSelectActivity, and the mode says which
 * button an instance stands for. Selecting modes first clear one group with uncheckRestIcons or
 * uncheckWorkIcons, then check the chosen view in the first element of activity.binding, then
 * store the choice with saveRestIcon or saveWorkIcon. The load modes instead call loadWorkIcon and
 * then loadRestIcon with one shared index.
 */
package app.ui.listeners;

import android.view.View;

import com.torletia.simpleworkingtimer.ui.menu.IconSelectActivity;

import databinding.IconOptionsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class IconOptionClickListener implements View.OnClickListener {
    /**
     * Modes 0, 1 and 3 save rest icons 1, 2 and 3; modes 6 to 9 save work icons 0 to 3; modes 2, 4
     * and 5 load index 1, 2 and 0; any other value saves rest icon 0.
     */
    public final int mode;
    public final IconSelectActivity activity;

    public IconOptionClickListener(IconSelectActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        IconSelectActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = IconSelectActivity.INDEX_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The group is cleared before the new check is set, so whatever uncheckRestIcons
                // resets cannot undo the clicked option.
                activity.uncheckRestIcons();
                // binding is a late-initialized property; if it is still null, the listener throws
                // UninitializedPropertyAccessException instead of writing to views, so clicks must
                // arrive only after the activity has set binding.
                if (activity.binding != null) {
                    ((IconOptionsBinding) activity.binding.first).restIconOne.setChecked(true);
                    activity.saveRestIcon(1);
                    return;
                }
                // This call never returns, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                int i2 = IconSelectActivity.INDEX_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.uncheckRestIcons();
                if (activity.binding != null) {
                    ((IconOptionsBinding) activity.binding.first).restIconTwo.setChecked(true);
                    activity.saveRestIcon(2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 2:
                int i3 = IconSelectActivity.INDEX_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Load modes pass one index to both loaders and do not touch binding here; mode 2
                // passes 1 to each.
                activity.loadWorkIcon(1);
                activity.loadRestIcon(1);
                return;
            case 3:
                int i4 = IconSelectActivity.INDEX_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.uncheckRestIcons();
                if (activity.binding != null) {
                    ((IconOptionsBinding) activity.binding.first).restIconThree.setChecked(true);
                    activity.saveRestIcon(3);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 4:
                int i5 = IconSelectActivity.INDEX_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Mode 4 loads index 2 into both groups.
                activity.loadWorkIcon(2);
                activity.loadRestIcon(2);
                return;
            case 5:
                int i6 = IconSelectActivity.INDEX_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Mode 5 loads index 0 into both groups.
                activity.loadWorkIcon(0);
                activity.loadRestIcon(0);
                return;
            case 6:
                int i7 = IconSelectActivity.INDEX_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Work modes follow the rest pattern with the other group: for example, mode 8
                // clears the work group, checks workIconTwo and saves 2.
                activity.uncheckWorkIcons();
                if (activity.binding != null) {
                    ((IconOptionsBinding) activity.binding.first).workIconZero.setChecked(true);
                    activity.saveWorkIcon(0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 7:
                int i8 = IconSelectActivity.INDEX_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.uncheckWorkIcons();
                if (activity.binding != null) {
                    ((IconOptionsBinding) activity.binding.first).workIconOne.setChecked(true);
                    activity.saveWorkIcon(1);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 8:
                int i9 = IconSelectActivity.INDEX_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.uncheckWorkIcons();
                if (activity.binding != null) {
                    ((IconOptionsBinding) activity.binding.first).workIconTwo.setChecked(true);
                    activity.saveWorkIcon(2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 9:
                int i10 = IconSelectActivity.INDEX_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.uncheckWorkIcons();
                if (activity.binding != null) {
                    ((IconOptionsBinding) activity.binding.first).workIconThree.setChecked(true);
                    activity.saveWorkIcon(3);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                // Rest icon 0 lives in the default branch, so any mode outside 0 to 9 also selects
                // it.
                int i11 = IconSelectActivity.INDEX_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.uncheckRestIcons();
                if (activity.binding != null) {
                    ((IconOptionsBinding) activity.binding.first).restIconZero.setChecked(true);
                    activity.saveRestIcon(0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
