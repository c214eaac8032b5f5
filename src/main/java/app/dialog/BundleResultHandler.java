/*
 * Handles fragment results sent to the timeline activity, as a Kotlin callback that takes two
 * arguments. The mode chosen at construction decides which boolean flag it reads from the result
 * bundle and which action the activity then takes. Only the bundle is used, and the request key
 * argument is ignored.
 */
package app.dialog;

import android.os.Bundle;

import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BundleResultHandler extends Lambda<Unit> implements Function2<String, Bundle, Unit> {

    public final int mode;
    public final TimeLineActivity activity;

    public BundleResultHandler(TimeLineActivity activity, int mode) {
        super(2);
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final Unit invoke(String p1, Bundle p2){
        Bundle data = (Bundle) p2;
        // Mode 0 reads ntf_permission, which the notification dialog's positive button sets to
        // true. Any other mode reads check_flg, for example mode 1, which is registered for the
        // reset confirmation dialog.
        switch (mode) {
            case 0:
                if (data.getBoolean("ntf_permission", false)) {
                    activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }
                return Unit.INSTANCE;

            default:
                if (data.getBoolean("check_flg", false)) {
                    activity.resetAndExit();
                }
                return Unit.INSTANCE;
        }
    }
}
