package app.tasks;

import app.activity.ActivityHelper;
import app.activity.BaseActivity;
import app.activity.PendingRunner;

import app.calendar.ui.TimerDao;

import app.drag.DragHelper;

import app.emoji.FontMetadataLoader;

import app.endicon.ClearTextIconDelegate;
import app.endicon.DropdownIconDelegate;

import app.executor.TaskExecutor;

import app.fonts.FontInfo;

import app.fragment.FragmentController;
import app.fragment.PreferenceFragment;

import app.graphics.TypefaceFactory;

import app.loader.LoaderCallback;

import app.notify.NotificationAction;
import app.notify.NotificationBuilder;

import app.provider.FontHelper;

import app.room.RoomBuilder;

import app.service.ServiceHelper;

import app.sheet.SettleTracker;

import app.timer.dispatch.EventDispatcher;

import app.trace.TraceHelper;

import app.work.WorkTask;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.lifecycle.F_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.t_2;

import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.ui.menu.HelpActivity;
import com.torletia.simpleworkingtimer.ui.menu.PolicyActivity;
import com.torletia.simpleworkingtimer.ui.timer.FloatTimerActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimerForegroundService;
import com.torletia.simpleworkingtimer.ui.timer.TimerFragment;
import com.google.android.gms.internal.ads.md;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.MappedByteBuffer;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

// Runs one of several posted actions on its target, selected by taskId.
public final class ActionRunnable implements Runnable {
    /**
     * Picks the branch in run(). The target must have the type that branch casts to, or run()
     * throws ClassCastException.
     */
    public final int taskId;
    public final Object target;

    public ActionRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any id not listed here falls to the default branch, which treats the target as a
        // WorkTask.
        switch (this.taskId) {
            case 0:
                ((CarouselLayoutManager) this.target).j0();
                return;
            case 1:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 2:
                SettleTracker settleTracker = (SettleTracker) this.target;
                // Marks this posted settle step as consumed before deciding whether to keep
                // settling.
                settleTracker.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                // While the drag helper still reports settling, settle again toward the same
                // target state. Otherwise only a sheet whose h is 2 is moved straight to it.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTracker.settle(settleTracker.targetState);
                    return;
                } else {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(settleTracker.targetState);
                        return;
                    }
                    return;
                }
            case 3:
                FontMetadataLoader loader = (FontMetadataLoader) this.target;
                Object lock = loader.lock;
                // If no callback is left, the load stops before any font is fetched.
                synchronized (lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontInfo = loader.fetchFont();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any non-zero result goes to the catch below and is reported through
                    // onFailed, never onLoaded.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    TimerDao metadataRepo;
                    try {
                        int traceFlag = TraceHelper.traceFlag;
                        // The trace sections nest: the outer one covers building the typeface, the
                        // inner one creating the repo. Each catch ends its own section before
                        // rethrowing, so begins and ends stay paired on every path.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontHelper fontHelper = loader.fontHelper;
                        Context context = loader.context;
                        fontHelper.getClass();
                        FontInfo[] fontInfos = {fontInfo};
                        Typeface typeface = TypefaceFactory.instance.createTypeface(context, fontInfos, 0);
                        MappedByteBuffer buffer = LoaderCallback.mapFile(loader.context, fontInfo.uri);
                        // A missing mapped buffer or a missing typeface fails the whole load.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new TimerDao(typeface, RoomBuilder.parse(buffer));
                        } catch (Throwable th) {
                            int createTraceFlag = TraceHelper.traceFlag;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } catch (Throwable th) {
                        int buildTraceFlag = TraceHelper.traceFlag;
                        Trace.endSection();
                        throw th;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock. If it was cleared meanwhile, the
                    // result is dropped, and cleanup still runs.
                    synchronized (loader.lock) {
                        LoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    loader.cleanup();
                } catch (Throwable error) {
                    // Catches every Throwable, including the non-OK result above. Cleanup runs on
                    // this path too, so it runs exactly once either way.
                    synchronized (loader.lock) {
                        LoaderCallback failedCallback = loader.callback;
                        if (failedCallback != null) {
                            failedCallback.onFailed(error);
                        }
                    }
                    loader.cleanup();
                }
                return;
            case 4:
                ((ClearTextIconDelegate) this.target).animateIcon(true);
                return;
            case 5:
                DropdownIconDelegate delegate = (DropdownIconDelegate) this.target;
                // Reads the popup state once, so the expanded indicator and the stored flag always
                // agree.
                boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
                delegate.updateExpandedState(popupShowing);
                delegate.popupShowing = popupShowing;
                return;
            case 6:
                ((TextInputLayout) this.target).r.requestLayout();
                return;
            case 7:
                F_2 owner = (F_2) this.target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                int counter = owner.p;
                t_2 registry = owner.t;
                // ON_PAUSE is dispatched only when p is zero. ON_STOP follows only when o is also
                // zero and q shows a pause was dispatched.
                if (counter == 0) {
                    owner.q = true;
                    registry.d(l_2.ON_PAUSE);
                }
                if (owner.o == 0 && owner.q) {
                    registry.d(l_2.ON_STOP);
                    owner.r = true;
                    return;
                }
                return;
            case 8:
                ((BaseActivity) this.target).invalidateOptionsMenu();
                return;
            case 9:
                PendingRunner pendingRunner = (PendingRunner) this.target;
                Runnable runnable = pendingRunner.pendingRunnable;
                // The pending runnable runs at most once per post and is cleared after it returns.
                // If it throws, it stays set.
                if (runnable != null) {
                    runnable.run();
                    pendingRunner.pendingRunnable = null;
                    return;
                }
                return;
            case 10:
                ActivityHelper.dispatch((ActivityHelper) this.target);
                return;
            case 11:
                PreferenceFragment preferenceFragment = (PreferenceFragment) this.target;
                FragmentController controller = preferenceFragment.controller;
                Bundle bundle = preferenceFragment.savedState;
                // Restores the saved bundle once, then drops it so a later post cannot restore
                // stale state.
                controller.stateStore.restoreState(bundle);
                preferenceFragment.savedState = null;
                return;
            case 12:
                ((com.google.android.material.timepicker.e) this.target).m();
                return;
            case 13:
                HelpActivity helpActivity = (HelpActivity) this.target;
                int helpState = HelpActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(helpActivity, "this$0");
                // Only the language codes are compared, so any Japanese locale gets the Japanese
                // page whatever its region, and every other locale gets the English page.
                if (Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
                    TimerDao helpBinding = helpActivity.binding;
                    // A null binding means the view was never bound, and the Kotlin
                    // uninitialized-property error is thrown.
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
                int policyState = PolicyActivity.initialValue;
                Intrinsics.checkNotNullParameter(policyActivity, "this$0");
                // Same language rule as the help page: Japanese language codes get the Japanese
                // policy page, all others the English one.
                if (Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
                    md policyBinding = policyActivity.binding;
                    if (policyBinding != null) {
                        ((WebView) policyBinding.s).loadUrl("https://app.example/privacypolicy/index.html");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                md policyBindingEn = policyActivity.binding;
                if (policyBindingEn != null) {
                    ((WebView) policyBindingEn.s).loadUrl("https://app.example/privacypolicy/index_en.html");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 15:
                FloatTimerActivity floatTimerActivity = (FloatTimerActivity) this.target;
                int floatState = FloatTimerActivity.ZERO;
                Intrinsics.checkNotNullParameter(floatTimerActivity, "this$0");
                floatTimerActivity.applyBrightness(true);
                return;
            case 16:
                TimerForegroundService timerForegroundService = (TimerForegroundService) this.target;
                int serviceFlags = TimerForegroundService.NO_FLAGS;
                Intrinsics.checkNotNullParameter(timerForegroundService, "this$0");
                Intent intent = new Intent(timerForegroundService.getApplicationContext(), (Class<?>) FloatTimerActivity.class);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity
                // from a service context.
                intent.setFlags(268435456);
                timerForegroundService.startActivity(intent);
                // 67108864 is PendingIntent.FLAG_IMMUTABLE. Both intents share request code 0 and
                // an equal Intent, so the system hands back the same PendingIntent for the tap and
                // for the button.
                PendingIntent activity = PendingIntent.getActivity(timerForegroundService, 0, new Intent(timerForegroundService, (Class<?>) FloatTimerActivity.class), 67108864);
                PendingIntent activity2 = PendingIntent.getActivity(timerForegroundService, 0, new Intent(timerForegroundService, (Class<?>) FloatTimerActivity.class), 67108864);
                NotificationBuilder builder = new NotificationBuilder(timerForegroundService, "2222");
                Notification notification = builder.notification;
                notification.icon = R.drawable.caution;
                builder.contentTitle = NotificationBuilder.truncate(timerForegroundService.getString(R.string.forced_mode_title));
                builder.contentText = NotificationBuilder.truncate(timerForegroundService.getString(R.string.forced_mode_message));
                // -1 turns on all notification defaults. Flag bit 1 is
                // Notification.FLAG_SHOW_LIGHTS.
                notification.defaults = -1;
                notification.flags |= 1;
                builder.priority = 1;
                builder.category = "alarm";
                builder.contentIntent = activity2;
                builder.setFlag(128);
                String string = timerForegroundService.getString(R.string.forced_mode_open_button);
                builder.actions.add(new NotificationAction(R.drawable.caution, string, activity));
                Notification builtNotification = builder.build();
                Intrinsics.checkNotNullExpressionValue(builtNotification, "build(...)");
                // On API 34 and above the start goes through ServiceHelper. Below that, the
                // notification is posted with id 1.
                if (Build.VERSION.SDK_INT >= 34) {
                    ServiceHelper.startForegroundCompat(timerForegroundService, builtNotification);
                    return;
                } else {
                    timerForegroundService.startForeground(1, builtNotification);
                    return;
                }
            case 17:
                TimerFragment timerFragment = (TimerFragment) this.target;
                Intrinsics.checkNotNullParameter(timerFragment, "this$0");
                // One key per preset, and the value holds eight comma-separated fields in this
                // fixed order. For example, preset 2 gives key "timer_preset_2" and a value like
                // "25,0,5,0,15,1,0,1". Readers must split it in the same order.
                String key = "timer_preset_" + timerFragment.presetNumber;
                String value = timerFragment.quickMinutes + "," + timerFragment.quickSeconds + "," + timerFragment.preset1Minutes + "," + timerFragment.preset1Seconds + "," + timerFragment.preset2Minutes + "," + timerFragment.vibrateMode + "," + timerFragment.alarmMode + "," + timerFragment.repeatMode;
                SharedPreferences sharedPreferences = timerFragment.preferences;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                // Both keys go in a single edit, and apply() writes them asynchronously.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("preset_worknumber", timerFragment.presetNumber);
                editor.putString(key, value);
                editor.apply();
                return;
            default:
                WorkTask workTask = (WorkTask) this.target;
                workTask.getClass();
                ((TaskExecutor) workTask.executor).execute(new EventDispatcher(workTask, 13));
                return;
        }
    }
}
