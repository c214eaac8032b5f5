// Library-only parts cut out of src/main/java/app/tasks/ActionRunnable.java (see library-copies/README.md). Not compiled.
package app.tasks;
import app.activity.ActivityHelper;
import app.activity.BaseActivity;
import app.activity.PendingRunner;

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

import app.provider.FontHelper;

import app.room.RoomBuilder;

import app.sheet.SettleTracker;

import app.timer.dispatch.EventDispatcher;

import app.trace.TraceHelper;

import app.work.WorkTask;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.lifecycle.F_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.t_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import java.nio.MappedByteBuffer;
import app.notify.NotificationAction;
import app.notify.NotificationBuilder;
        // Any id not listed here falls to the default branch, which treats the target as a
        // WorkTask.
            case 0:
                ((CarouselLayoutManager) this.target).j0();
                return;
            case 1:
                /**
                 * Case 1 asks the input method manager to show the keyboard for the target view,
                 * with flags 0.
                 */
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 2:
                SettleTracker settleTracker = (SettleTracker) this.target;
                // Marks this posted settle step as consumed before deciding whether to keep
                // settling.
                settleTracker.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                /**
                 * When i is null, the settle step is skipped and only the h check below runs.
                 */
                DragHelper dragHelper = sideSheetBehavior.i;
                // While the drag helper still reports settling, settle again toward the same
                // target state. Otherwise only a sheet whose h is 2 is moved straight to it.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    // settle is called again with the same targetState, so every pass works toward
                    // the same state.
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
                /**
                 * The lock guards callback, which may be cleared elsewhere while the load runs; it
                 * is held only for this check, not during the fetch.
                 */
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
                        // For example, a resultCode of 1 throws with the text (1) in its message
                        // and ends in onFailed.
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
                        // getClass serves only as a null check on fontHelper.
                        fontHelper.getClass();
                        FontInfo[] fontInfos = {fontInfo};
                        // The fetched font is passed as a one-element array to the shared
                        // TypefaceFactory instance.
                        Typeface typeface = TypefaceFactory.instance.createTypeface(context, fontInfos, 0);
                        // The font at fontInfo.uri is mapped into memory; RoomBuilder.parse reads
                        // this buffer below.
                        MappedByteBuffer buffer = LoaderCallback.mapFile(loader.context, fontInfo.uri);
                        // A missing mapped buffer or a missing typeface fails the whole load.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            // The repo pairs the typeface with the result of parsing the buffer.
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
                            // onLoaded runs under the lock, so the callback cannot be cleared
                            // while it receives the repo.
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
                            // The error passed on is whatever was thrown, such as the Unable to
                            // open file RuntimeException or the non-OK result.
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
                /**
                 * For example, p 0 and o 0 dispatch ON_PAUSE, then ON_STOP, and set r; p 0 and o 1
                 * dispatch only ON_PAUSE; p 1 with q already true dispatches only ON_STOP, and
                 * only when o is 0.
                 */
                int counter = owner.p;
                t_2 registry = owner.t;
                // ON_PAUSE is dispatched only when p is zero. ON_STOP follows only when o is also
                // zero and q shows a pause was dispatched.
                if (counter == 0) {
                    // q is set before dispatching, so the ON_STOP check below sees it in the same
                    // run.
                    owner.q = true;
                    registry.d(l_2.ON_PAUSE);
                }
                if (owner.o == 0 && owner.q) {
                    registry.d(l_2.ON_STOP);
                    // r records that ON_STOP was dispatched by this step.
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
                /**
                 * savedState may be null; it is passed to restoreState as read.
                 */
                Bundle bundle = preferenceFragment.savedState;
                // Restores the saved bundle once, then drops it so a later post cannot restore
                // stale state.
                controller.stateStore.restoreState(bundle);
                preferenceFragment.savedState = null;
                return;
            case 12:
                ((com.google.android.material.timepicker.e) this.target).m();
                return;
            default:
                /**
                 * getClass acts as a null check on the task before its executor receives an
                 * EventDispatcher of kind 13 for it.
                 */
                WorkTask workTask = (WorkTask) this.target;
                workTask.getClass();
                ((TaskExecutor) workTask.executor).execute(new EventDispatcher(workTask, 13));
                return;
                Notification notification = builder.notification;
                /**
                 * The caution drawable is used as the status bar icon.
                 */
                notification.icon = R.drawable.caution;
                /**
                 * Title and text come from string resources and are truncated before being stored
                 * on the builder.
                 */
                builder.contentTitle = NotificationBuilder.truncate(timerForegroundService.getString(R.string.forced_mode_title));
                builder.contentText = NotificationBuilder.truncate(timerForegroundService.getString(R.string.forced_mode_message));
                /**
                 * A defaults value of -1 is Notification.DEFAULT_ALL, which turns on the default
                 * sound, vibration and lights.
                 */
                notification.defaults = -1;
                /**
                 * Flag 1 is Notification.FLAG_SHOW_LIGHTS; it is added with OR, so flags already
                 * set stay set.
                 */
                notification.flags |= 1;
                builder.priority = 1;
                builder.category = "alarm";
                /**
                 * Tapping the notification sends activity2, while the action below is built with
                 * activity.
                 */
                builder.contentIntent = activity2;
                builder.setFlag(128);
                /**
                 * The action reuses the caution icon, with string and activity as its other
                 * arguments.
                 */
                builder.actions.add(new NotificationAction(R.drawable.caution, string, activity));
