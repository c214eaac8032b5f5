/*
 * Static helpers that each call Activity.overrideActivityTransition on one activity: one per
 * screen type, plus a general Activity overload. Every apply method passes type 1 with zero enter
 * and exit animations, and the single clear method passes type 0 with zero animations. That
 * platform method exists only from API level 34, so callers check Build.VERSION.SDK_INT first and
 * fall back to overridePendingTransition(0, 0) below it, as ConsentPreferenceClickListener does.
 */
package app.ui.listeners;

import com.torletia.simpleworkingtimer.ui.menu.AboutActivity;
import com.torletia.simpleworkingtimer.ui.menu.AppsActivity;
import com.torletia.simpleworkingtimer.ui.menu.HelpActivity;
import com.torletia.simpleworkingtimer.ui.menu.IconSelectActivity;
import com.torletia.simpleworkingtimer.ui.menu.LicenseActivity;
import com.torletia.simpleworkingtimer.ui.menu.PolicyActivity;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.torletia.simpleworkingtimer.ui.menu.RecordManagementActivity;
import com.torletia.simpleworkingtimer.ui.menu.SettingActivity;
import com.torletia.simpleworkingtimer.ui.menu.SoundSelectActivity;
import com.torletia.simpleworkingtimer.ui.menu.TimerDesignActivity;
import com.torletia.simpleworkingtimer.ui.timer.FloatTimerActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

// Calls to newer platform APIs, kept apart from their callers
public abstract class ActivityTransitions {

    /**
     * Type 1 is the platform's close-transition type, and the two zero resource ids mean no
     * animation, so this screen's close transition runs without one; the other typed apply methods
     * make the same call.
     */
    public static void applyTimeLineTransition(TimeLineActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applyAboutTransition(AboutActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applyAppsTransition(AppsActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applyHelpTransition(HelpActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applyIconSelectTransition(IconSelectActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applyLicenseTransition(LicenseActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applyPolicyTransition(PolicyActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applyPurchaseTransition(PurchaseActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applyRecordManagementTransition(RecordManagementActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applySettingTransition(SettingActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applySoundSelectTransition(SoundSelectActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applyTimerDesignTransition(TimerDesignActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void applyFloatTimerTransition(FloatTimerActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    /**
     * General overload for any Activity; ConsentPreferenceClickListener calls it right after
     * starting the policy or license screen on API 34 and above.
     */
    public static void applyActivityTransition(android.app.Activity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    /**
     * Type 0 is the open-transition type, so this removes the timeline screen's open animation,
     * whereas the apply methods change the close animation.
     */
    public static void clearTimeLineTransition(TimeLineActivity activity) {
        activity.overrideActivityTransition(0, 0, 0);
    }

    public static void noTransitionBefore() {

    }

    public static void noTransitionAfter() {

    }
}
