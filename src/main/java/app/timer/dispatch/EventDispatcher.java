package app.timer.dispatch;

import app.web.ComponentLookup;

import builders.ValueHolder;

import results.ResultListener;

import app.core.UpdateListener;

import popup.AnchorListener;
import popup.PopupBar;
import popup.PopupCallback;
import popup.PopupRecord;
import popup.PopupTimeouts;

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

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import host.HostListener;

import com.torletia.simpleworkingtimer.MainActivity;
import com.torletia.simpleworkingtimer.RewardActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;
import com.google.android.gms.internal.ads.md;
import com.google.android.gms.internal.ads.sa;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.callbacks.ChangeCallback;

import activity.ActivityCallback;

import components.ServiceFactory;

import failures.FormFailureListener;

import handlers.DayClickListener;

import listeners.FormLoadedListener;

import retry.RetryListener;

import startup.StartupAction;

import sync.SyncWork;

import events.EventListener;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;

import consent.CachedProvider;
import consent.ConsentComponent;
import consent.ConsentError;
import consent.ConsentExecutors;
import consent.ConsentState;
import consent.DelegateProvider;
import consent.FormBuilder;
import consent.FormComponentSource;
import consent.FormConfig;
import consent.FormFactory;
import consent.FormLoad;
import consent.FormManager;
import consent.MainThread;

/**
 * One class serves many callback interfaces. Each method casts target to a different type, so an
 * instance must be built with the target that fits the interface it is called through. kind only
 * selects the execute() branch.
 */
public final class EventDispatcher implements HostListener, ResultListener, ChangeCallback, RetryListener, ActivityCallback, UpdateListener, EventListener, ServiceFactory, SyncWork {
    public final Object target;

    public final int kind;

    public EventDispatcher(final Object target, final int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void onRewardEarned(final sa reward) {
        final Context activity = (RewardActivity) this.target;
        // The reward lasts four elapsed hours and is stored as epoch seconds. For example, a
        // reward earned at 10:00 local time is stored as the second for 14:00. Adding hours to a
        // ZonedDateTime counts elapsed time, so it stays exact across a daylight-saving change.
        final ChronoZonedDateTime time = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).plusHours(4L);
        final long rewardPeriod = time.toEpochSecond();
        // Mode 0 is Context.MODE_PRIVATE, and apply() writes to disk asynchronously.
        final SharedPreferences.Editor editor = activity.getSharedPreferences("timer_status", 0).edit();
        editor.putLong("reward_period", rewardPeriod);
        editor.putBoolean("is_reward", true);
        editor.apply();
    }

    @Override
    public final void onChanged(final Object o) {
        final TimeLineActivity activity = (TimeLineActivity) this.target;
        final boolean value = (Boolean) o;
        // On false, every path of the display code returns from inside the lock, so refresh(0)
        // below runs only for true.
        if (!value) {
            View view = activity.findViewById(2131296950);
            final String message = activity.getString(2131951864);
            // Walk up to a coordinator layout or the content frame to host the bar
            ViewGroup group = null;
            // A CoordinatorLayout ends the search at once, and so does the content frame. Any
            // other FrameLayout is kept as a fallback while the search goes on upward, so the
            // highest such frame on the path wins.
            do {
                if (view instanceof CoordinatorLayout) {
                    group = (ViewGroup) view;
                    break;
                }
                if (view instanceof FrameLayout) {
                    if (view.getId() == android.R.id.content) {
                        group = (ViewGroup) view;
                        break;
                    }
                    group = (ViewGroup) view;
                }
                final ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            } while (view != null);
            // Thrown when the path to the root has no CoordinatorLayout and no FrameLayout.
            if (group == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }
            final Context context = group.getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);
            final TypedArray array = context.obtainStyledAttributes(PopupBar.THEME_ATTRS);
            // The first layout is chosen only when both theme attributes resolve; -1 means an
            // attribute is missing.
            final int resourceId = array.getResourceId(0, -1);
            final int resourceId1 = array.getResourceId(1, -1);
            array.recycle();
            final SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1
                    && resourceId1 != -1 ? 2131492989 : 2131492926, group, false);
            final PopupBar bar = new PopupBar(context, group, layout, layout);
            ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setText(message);
            bar.duration = 0;
            final ColorStateList list = ColorStateList.valueOf(activity.getResources()
                    .getColor(android.R.color.holo_orange_dark, activity.getTheme()));
            bar.view.setBackgroundTintList(list);
            final int color = activity.getResources().getColor(android.R.color.white, activity.getTheme());
            ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setTextColor(color);
            final View anchorView = activity.findViewById(2131296331);
            // The old anchor listener is detached before it is replaced, so a previous anchor view
            // no longer drives this bar.
            final AnchorListener previous = bar.anchorListener;
            if (previous != null) {
                previous.detach();
            }
            AnchorListener anchor;
            if (anchorView == null) {
                anchor = null;
            } else {
                anchor = new AnchorListener(bar, anchorView);
                // The layout listener is added now only when the view is already attached; the
                // attach-state listener covers a later attach.
                if (anchorView.isAttachedToWindow()) {
                    anchorView.getViewTreeObserver().addOnGlobalLayoutListener(anchor);
                }
                anchorView.addOnAttachStateChangeListener(anchor);
            }
            bar.anchorListener = anchor;
            final md manager = md.b();
            int duration = bar.duration;
            // A duration of -2 is kept as it is. On API 29 and above any other value is replaced
            // by PopupTimeouts.recommendedTimeout for the bar's accessibility setting. Below API
            // 29 the value set above is used.
            if (duration == -2) {
                duration = -2;
            } else if (Build.VERSION.SDK_INT >= 29) {
                duration = PopupTimeouts.recommendedTimeout(bar.accessibility);
            }
            final PopupCallback callback = bar.managerCallback;
            // The manager's r and s records are read and changed only while holding this lock.
            final Object lock = manager.p_2;
            synchronized (lock) {
                // When this callback's record is current, only its duration changes; its pending
                // handler messages are cleared and the record is passed to i.
                if (manager.d(callback)) {
                    final PopupRecord current = (PopupRecord) manager.r;
                    current.duration = duration;
                    ((Handler) manager.q).removeCallbacksAndMessages(current);
                    manager.i((PopupRecord) manager.r);
                    return;
                }
                final PopupRecord next = (PopupRecord) manager.s;
                // A queued record for the same callback is reused with the new duration; otherwise
                // a new record replaces whatever was queued in s.
                if (next != null && callback != null && next.callbackRef.get() == callback) {
                    ((PopupRecord) manager.s).duration = duration;
                } else {
                    manager.s = new PopupRecord(duration, callback);
                }
                final PopupRecord current = (PopupRecord) manager.r;
                // If manager.a(current, 4) is true, the method stops with the new record left
                // queued. Otherwise r is cleared and j() runs.
                if (current != null && manager.a(current, 4)) {
                    return;
                }
                manager.r = null;
                manager.j();
                return;
            }
        }
        activity.refresh(0);
    }

    @Override
    public final void onConsentInfoUpdated() {
        final MainActivity activity = (MainActivity) this.target;
        final StartupAction action = new StartupAction(activity);
        // When the stored consent state is granted, startup runs at once. Otherwise a form is
        // loaded, and both listeners are given the same startup action.
        if (((ConsentState) ((CachedProvider) ConsentComponent.get(activity).stateProvider).get()).isGranted()) {
            action.run();
        } else {
            final FormManager manager = (FormManager) ((CachedProvider) ConsentComponent.get(activity).formManagerProvider).get();
            // The form manager may be used only on the main thread, so the check is repeated
            // before its config is read.
            MainThread.check();
            final FormLoadedListener loadedListener = new FormLoadedListener(activity, action);
            final FormFailureListener failureListener = new FormFailureListener(action);
            manager.getClass();
            MainThread.check();
            final FormConfig config = (FormConfig) manager.formConfig.get();
            if (config == null) {
                // With no form config nothing is loaded; the failure listener gets ConsentError
                // code 3.
                failureListener.onFailure(new ConsentError("No available form can be built.", 3).toFormError());
            } else {
                final FormComponentSource source = (FormComponentSource) manager.componentProvider.get();
                source.getClass();
                final ConsentComponent component = source.component;
                final ValueHolder application = (ValueHolder) component.application;
                final CachedProvider formProvider = CachedProvider.of(new DelegateProvider(application, 2));
                final ValueHolder configHolder = new ValueHolder(config, 4);
                // The delegate starts empty and goes into the builder before loadProvider exists.
                // It is filled in exactly once below.
                final DelegateProvider delegate = new DelegateProvider();
                final ValueHolder application2 = (ValueHolder) component.application;
                final CachedProvider handlerProvider = (CachedProvider) component.handlerProvider;
                final FormBuilder builder = new FormBuilder(application2, formProvider, (CachedProvider) component.storeProvider,
                        (ConsentExecutors) component.executorSource, delegate, handlerProvider);
                final FormFactory factory = new FormFactory(formProvider, builder);
                final CachedProvider loadProvider = CachedProvider.of(new ComponentLookup(application2, (CachedProvider) component.loaderProvider,
                        formProvider, handlerProvider, configHolder, factory));
                // Setting the delegate a second time is rejected.
                if (delegate.delegate != null) {
                    throw new IllegalStateException();
                }
                delegate.delegate = loadProvider;
                ((FormLoad) delegate.get()).load(loadedListener, failureListener);
            }
        }
    }

    /**
     * Forwards the arguments in reverse order: key first, then bundle.
     */
    @Override
    public final void onResult(final Bundle bundle, final String key) {
        ((DayClickListener) this.target).invoke(key, bundle);
    }
}
