/*
 * Receives callbacks from three sources: a rewarded ad, an observed boolean, and a consent update.
 * Each sends the event to the activity held in target. A reward stores a deadline four hours ahead
 * in preferences. A false observed value shows an orange warning snackbar; a true value runs the
 * activity's notification permission check. A successful consent update asks the consent platform
 * to show its form if one is required.
 */
package app.timer.dispatch;






import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import com.torletia.simpleworkingtimer.R;

import androidx.coordinatorlayout.widget.CoordinatorLayout;


import com.torletia.simpleworkingtimer.MainActivity;
import com.torletia.simpleworkingtimer.RewardActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import androidx.lifecycle.Observer;








import startup.StartupAction;



import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;


/**
 * One class serves many callback interfaces. Each method casts target to a different type, so an
 * instance must be built with the target that fits the interface it is called through. kind only
 * is not read.
 */
public final class EventDispatcher implements OnUserEarnedRewardListener, Observer, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    /**
     * Must be a RewardActivity, a TimeLineActivity or a MainActivity, depending on which callback
     * the instance serves.
     */
    public final Object target;

    public final int kind;

    public EventDispatcher(final Object target, final int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void onUserEarnedReward(final RewardItem reward) {
        final Context activity = (RewardActivity) this.target;
        // The current local time in the system zone plus four hours. For example, a reward at
        // 10:00 stores the epoch seconds for 14:00 that day.
        final ChronoZonedDateTime time = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).plusHours(4L);
        final long rewardPeriod = time.toEpochSecond();
        // Mode 0 opens the timer_status preferences as private to the app.
        final SharedPreferences.Editor editor = activity.getSharedPreferences("timer_status", 0).edit();
        editor.putLong("reward_period", rewardPeriod);
        editor.putBoolean("is_reward", true);
        // apply writes in the background, so a read made right away in this process still sees the
        // new values.
        editor.apply();
    }

    @Override
    public final void onChanged(final Object o) {
        final TimeLineActivity activity = (TimeLineActivity) this.target;
        // The observed value must be a non-null Boolean; unboxing anything else throws.
        final boolean value = (Boolean) o;
        // On false only the bar is shown and the method returns, so the check below runs only
        // for true.
        if (!value) {
            View view = activity.findViewById(R.id.timeline_snackbar_parent);
            final String message = activity.getString(R.string.notification_permission_denied);
            final Snackbar bar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            // The bar gets an orange background and white text so the denied-permission message
            // stands out.
            final ColorStateList list = ColorStateList.valueOf(activity.getResources()
                    .getColor(android.R.color.holo_orange_dark, activity.getTheme()));
            bar.getView().setBackgroundTintList(list);
            final int color = activity.getResources().getColor(android.R.color.white, activity.getTheme());
            bar.setTextColor(color);
            final View anchorView = activity.findViewById(R.id.timeline_ad_frame);
            // Anchoring to the ad frame makes the bar appear above it instead of covering it.
            bar.setAnchorView(anchorView);
            bar.show();
            return;
        }
        activity.checkNotificationPermission(0);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        final MainActivity activity = (MainActivity) this.target;
        final StartupAction action = new StartupAction(activity);
        // StartupAction is the listener called after the form closes, or right away when no form
        // is needed.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, action);
    }
}
