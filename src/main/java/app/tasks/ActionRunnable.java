/*
 * Dispatches on `taskId` inside `run()`. Ids 13 and 14 load a help or policy page into a `WebView`
 * held by the target activity's binding, choosing the Japanese or English page from the default
 * locale. Id 15 applies brightness on a `FloatTimerActivity`, and id 16 makes a
 * `TimerForegroundService` open `FloatTimerActivity` and enter the foreground with a full-screen
 * alert notification. Id 17 saves a `TimerFragment`'s settings as a comma-separated string in
 * `SharedPreferences`. Any other id does nothing, because the switch has no default.
 */
package app.tasks;

import app.calendar.ui.TimerDao;

import androidx.core.app.NotificationCompat;

import services.ForegroundCompat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.WebView;

import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.ui.menu.HelpActivity;
import com.torletia.simpleworkingtimer.ui.menu.PolicyActivity;
import com.torletia.simpleworkingtimer.ui.timer.FloatTimerActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimerForegroundService;
import com.torletia.simpleworkingtimer.ui.timer.TimerFragment;
import views.FourViews;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

// Runs one of several posted actions on its target, selected by taskId.
public final class ActionRunnable implements Runnable {
    /**
     * Chooses the branch in `run()`, and the target must be of the type that branch casts to, or
     * the cast throws.
     */
    public final int taskId;
    public final Object target;

    public ActionRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 13:
                HelpActivity helpActivity = (HelpActivity) this.target;
                int helpState = HelpActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(helpActivity, "this$0");
                // Only the language codes are compared, so any Japanese locale gets the Japanese
                // page whatever its region, and every other language gets the English page.
                if (Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
                    TimerDao helpBinding = helpActivity.binding;
                    // A null binding makes the Kotlin helper throw. The `throw null` after it only
                    // ends the branch and is never reached.
                    if (helpBinding != null) {
                        ((WebView) helpBinding.webView).loadUrl("https://app.example/simpleworkingtimer/help/index.html");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                TimerDao helpBindingEn = helpActivity.binding;
                if (helpBindingEn != null) {
                    ((WebView) helpBindingEn.webView).loadUrl("https://app.example/simpleworkingtimer/help/index_en.html");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 14:
                PolicyActivity policyActivity = (PolicyActivity) this.target;
                Intrinsics.checkNotNullParameter(policyActivity, "this$0");
                if (Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
                    // Same locale choice and null-binding rule as case 13, using the binding's
                    // `fourth` view as the `WebView`.
                    FourViews policyBinding = policyActivity.binding;
                    if (policyBinding != null) {
                        ((WebView) policyBinding.fourth).loadUrl("https://app.example/privacypolicy/index.html");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                FourViews policyBindingEn = policyActivity.binding;
                if (policyBindingEn != null) {
                    ((WebView) policyBindingEn.fourth).loadUrl("https://app.example/privacypolicy/index_en.html");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 15:
                FloatTimerActivity floatTimerActivity = (FloatTimerActivity) this.target;
                int floatState = FloatTimerActivity.ZERO;
                Intrinsics.checkNotNullParameter(floatTimerActivity, "this$0");
                // Calls `applyBrightness` with true on the floating timer activity.
                floatTimerActivity.applyBrightness(true);
                return;
            case 16:
                TimerForegroundService timerForegroundService = (TimerForegroundService) this.target;
                int serviceFlags = TimerForegroundService.NO_FLAGS;
                Intrinsics.checkNotNullParameter(timerForegroundService, "this$0");
                Intent intent = new Intent(timerForegroundService.getApplicationContext(), (Class<?>) FloatTimerActivity.class);
                // Starting an activity from a service context requires `FLAG_ACTIVITY_NEW_TASK`.
                // Without it Android throws when `startActivity` is called.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                timerForegroundService.startActivity(intent);
                // Both pending intents open `FloatTimerActivity`. One serves the action button and
                // the other serves the full-screen intent.
                PendingIntent activity = PendingIntent.getActivity(timerForegroundService, 0, new Intent(timerForegroundService, (Class<?>) FloatTimerActivity.class), 67108864);
                PendingIntent activity2 = PendingIntent.getActivity(timerForegroundService, 0, new Intent(timerForegroundService, (Class<?>) FloatTimerActivity.class), 67108864);
                // The notification uses channel id "2222". On API 26 and later, that channel must
                // already exist for the notification to appear.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(timerForegroundService, "2222");
                builder.setSmallIcon(R.drawable.caution);
                builder.setContentTitle(timerForegroundService.getString(R.string.forced_mode_title));
                builder.setContentText(timerForegroundService.getString(R.string.forced_mode_message));
                builder.setDefaults(-1);
                builder.setPriority(1);
                builder.setCategory("alarm");
                // Passing true marks the full-screen intent as high priority, so the system may
                // launch the activity directly instead of only showing the notification.
                builder.setFullScreenIntent(activity2, true);
                String string = timerForegroundService.getString(R.string.forced_mode_open_button);
                builder.addAction(R.drawable.caution, string, activity);
                Notification builtNotification = builder.build();
                Intrinsics.checkNotNullExpressionValue(builtNotification, "build(...)");
                // On API 34 and above the start goes through ForegroundCompat. Below that, the
                // notification is posted with id 1.
                if (Build.VERSION.SDK_INT >= 34) {
                    ForegroundCompat.start(timerForegroundService, builtNotification);
                    return;
                } else {
                    // Notification id 1 identifies this foreground notification. A later
                    // `startForeground` or notify call with the same id replaces it.
                    timerForegroundService.startForeground(1, builtNotification);
                    return;
                }
            case 17:
                TimerFragment timerFragment = (TimerFragment) this.target;
                Intrinsics.checkNotNullParameter(timerFragment, "this$0");
                // Each preset number gets its own key, so preset 3 is stored under
                // "timer_preset_3" without overwriting the others.
                String key = "timer_preset_" + timerFragment.presetNumber;
                // Eight fields are joined in a fixed order. For example, work 25:00, rest 5:00, 4
                // rounds and modes 1, 0, 1 produce "25,0,5,0,4,1,0,1". Code reading the string
                // must split it in the same order.
                String value = timerFragment.workMinutes + "," + timerFragment.workSeconds + "," + timerFragment.restMinutes + "," + timerFragment.restSeconds + "," + timerFragment.roundCount + "," + timerFragment.alarmMode + "," + timerFragment.vibrateMode + "," + timerFragment.screenDimMode;
                SharedPreferences sharedPreferences = timerFragment.pref;
                // `pref` must be initialised before this runs, or the helper throws.
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Also records which preset number was saved last, separately from the preset's
                // own key.
                editor.putInt("preset_worknumber", timerFragment.presetNumber);
                editor.putString(key, value);
                // `apply()` commits the edits to memory at once and writes to disk in the
                // background, without returning a result.
                editor.apply();
                return;
        }
    }
}
