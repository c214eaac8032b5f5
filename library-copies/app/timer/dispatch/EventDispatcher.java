// Library-only parts cut out of src/main/java/app/timer/dispatch/EventDispatcher.java (see library-copies/README.md). Not compiled.
package app.timer.dispatch;
import builders.ContextBuilder;
import state.StateHolder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import host.HostState;
import com.google.android.gms.internal.play_billing.B1_2;
import app.version.DependencyRegistry;

import apps.AppInstance;

import components.QualifierFactory;
import delivery.DeliveryContext;

import functions.RowReader;

import metrics.MetricsSnapshot;

import priority.Priorities;

import services.ServiceController;
import services.ServiceStorage;

import storage.CleanupTarget;
import storage.EventDatabase;
import storage.MetricsSource;
import storage.OldEventsCleanup;

import events.Event;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import consent.ConsentRequest;
import upload.UploadScheduler;
import upload.UploadTask;

    /**
     * Builds a ServiceController from the container: the application Context, the AppInstance key,
     * a provider of ServiceStorage, a deferred DependencyRegistry and the qualified Executor.
     */
    @Override
    public final Object create(final ComponentLookup componentContainer) {
        final Context applicationContext = ((Context) componentContainer.get(Context.class));
        // The executor is looked up with target as its qualifier, so this instance's target must
        // be a QualifierFactory.
        return new ServiceController(applicationContext, (((AppInstance)componentContainer.get(AppInstance.class)).getKey()), componentContainer.getProvider(QualifierFactory.of(ServiceStorage.class)), componentContainer.getDeferred(DependencyRegistry.class), (Executor)componentContainer.getQualified(((QualifierFactory) this.target)));
    }

    @Override
    public final Object execute() {
        final Object target = this.target;
        // Kinds 10, 11 and 12 have their own cases; every other kind takes the default
        // rescheduling path.
        switch (this.kind) {
            default: {
                // The default path reads every transport context that has events, then asks
                // holder.scheduler to schedule each one.
                final UploadScheduler holder = (UploadScheduler) target;
                final SQLiteDatabase database = ((EventDatabase) holder.store).getDatabase();
                database.beginTransaction();
                ArrayList list;
                try {
                    // distinct gives one row per transport context that has at least one event,
                    // however many events it has.
                    try (final Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0])) {
                        final ArrayList list1 = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            final ContextBuilder builder = DeliveryContext.builder();
                            // Columns are read by position in the SELECT: 1 is backend_name, 2 is
                            // priority and 3 is extras; column 0, the id, is not read.
                            builder.setBackendName(cursor.getString(1));
                            // Priorities.fromValue turns the stored integer back into a priority
                            // value.
                            builder.priority = Priorities.fromValue(cursor.getInt(2));
                            final String string = cursor.getString(3);
                            // extras are stored as Base64 text and decoded with flag 0
                            // (Base64.DEFAULT). A null column leaves extras null.
                            builder.extras = (string == null) ? null : Base64.decode(string, 0);
                            // A fresh builder for each row means no field carries over from the
                            // previous context.
                            list1.add(builder.build());
                        }
                        // list is assigned only after the cursor is fully read, and
                        // try-with-resources closes the cursor before the transaction is marked
                        // successful.
                        list = list1;
                    }
                    // If the query throws, success is never marked, so endTransaction rolls back.
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                // Scheduling starts only after the transaction has ended, so the database is not
                // held in a transaction during these calls.
                for (final DeliveryContext context : (ArrayList<DeliveryContext>) list) {
                    // An empty result schedules nothing; every context gets the same arguments 1
                    // and false, and the method returns null.
                    holder.scheduler.schedule(context, 1, false);
                }
                return null;
            }
            case 11:
                // Case 11 works on the EventDatabase behind the CleanupTarget, and its clock and
                // config come from that store.
                final EventDatabase store = (EventDatabase) ((CleanupTarget) target);
                // The cutoff is now minus the maximum age. For example, a time of 1,000,000 ms
                // with a maximum age of 600,000 ms gives a cutoff of 400,000 ms.
                final long n = store.clock.getTime() - store.config.maxAgeMillis;
                // inTransaction runs OldEventsCleanup with cutoff n and returns its result as an
                // Integer.
                final Integer removed = (Integer) store.inTransaction(new OldEventsCleanup(store, n));
                // getClass() throws NullPointerException if the transaction returned null.
                removed.getClass();
                return removed;
            case 12:
                // Case 12 reaches the EventDatabase through the store of the UploadTask.
                final EventDatabase store2 = (EventDatabase) ((UploadTask) target).store;
                final SQLiteDatabase database2 = store2.getDatabase();
                database2.beginTransaction();
                try {
                    // Clearing the dropped counts and stamping the upload time happen in one
                    // transaction, so either both take effect or neither does.
                    database2.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock value is concatenated into the SQL text, so a new statement is
                    // compiled for each time.
                    database2.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store2.clock.getTime()).execute();
                    database2.setTransactionSuccessful();
                    // The return inside try still runs endTransaction, and because success was
                    // already marked, both changes commit.
                    return null;
                }
                finally {
                    database2.endTransaction();
                }
            case 10: {
                final EventDatabase store3 = (EventDatabase) ((MetricsSource) target);
                // getClass acts as a null check on the store.
                store3.getClass();
                // A StateHolder of kind 17 and an empty map are created here and handed to the row
                // reader along with the store.
                final StateHolder state = new StateHolder(17);
                final HashMap map = new HashMap<>();
                final SQLiteDatabase database3 = store3.getDatabase();
                database3.beginTransaction();
                MetricsSnapshot snapshot;
                try {
                    // The snapshot is read inside the transaction; the row reader receives map and
                    // state.
                    snapshot = (MetricsSnapshot) EventDatabase.readCursor(database3.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new RowReader(store3, map, state, 4));
                    database3.setTransactionSuccessful();
                }
                finally {
                    database3.endTransaction();
                }
                // If readCursor throws, the finally ends the transaction without success and the
                // exception propagates, so no snapshot is returned.
                return snapshot;
            }
        }
    }

    /**
     * Forwards to update() on the HostState held in target; nothing is stored here.
     */
    @Override
    public final void onUpdate() {
        ((HostState) this.target).update();
    }

    @Override
    public final void onEvent(final Event event) {
        final ConsentRequest request = (ConsentRequest) this.target;
        // B1_2.m receives event.get() before pending is set to null.
        B1_2.m(event.get());
        request.pending.set(null);
        throw null;
    }

import app.web.ComponentLookup;
import builders.ValueHolder;
import results.ResultListener;
import app.core.UpdateListener;
import popup.AnchorListener;
import popup.PopupBar;
import popup.PopupCallback;
import popup.PopupRecord;
import popup.PopupTimeouts;
import host.HostListener;
import com.google.android.gms.internal.ads.md;
import com.google.android.gms.internal.ads.sa;
import app.callbacks.ChangeCallback;
import activity.ActivityCallback;
import components.ServiceFactory;
import failures.FormFailureListener;
import handlers.DayClickListener;
import listeners.FormLoadedListener;
import retry.RetryListener;
import sync.SyncWork;
import events.EventListener;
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
                    // The walk stops at the root, where getParent returns something that is not a
                    // View.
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
            /**
             * The styled array is read at indexes 0 and 1 of PopupBar.THEME_ATTRS.
             */
            final TypedArray array = context.obtainStyledAttributes(PopupBar.THEME_ATTRS);
            // The first layout is chosen only when both theme attributes resolve; -1 means an
            // attribute is missing.
            final int resourceId = array.getResourceId(0, -1);
            final int resourceId1 = array.getResourceId(1, -1);
            /**
             * The array is recycled right after both reads, because a TypedArray must not be used
             * after recycle.
             */
            array.recycle();
            /**
             * Inflating with group as root but false for attach gives the layout group's layout
             * params without adding it to group.
             */
            final SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1
                    && resourceId1 != -1 ? 2131492989 : 2131492926, group, false);
            final PopupBar bar = new PopupBar(context, group, layout, layout);
            ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setText(message);
            /**
             * duration starts at 0; since 0 is not -2, on API 29 and above it is replaced below by
             * the recommended timeout, and below 29 it stays 0.
             */
            bar.duration = 0;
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
                // The attach-state listener is added whether or not the view is attached yet.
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
            /**
             * managerCallback identifies this bar to the manager in every comparison below.
             */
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
                    // i receives the record only after messages with it as token were removed, so
                    // none of its earlier messages remain queued.
                    manager.i((PopupRecord) manager.r);
                    return;
                }
                final PopupRecord next = (PopupRecord) manager.s;
                // A queued record for the same callback is reused with the new duration; otherwise
                // a new record replaces whatever was queued in s.
                if (next != null && callback != null && next.callbackRef.get() == callback) {
                    ((PopupRecord) manager.s).duration = duration;
                } else {
                    // A queued record for another callback in s is replaced and dropped.
                    manager.s = new PopupRecord(duration, callback);
                }
                final PopupRecord current = (PopupRecord) manager.r;
                // If manager.a(current, 4) is true, the method stops with the new record left
                // queued. Otherwise r is cleared and j() runs.
                if (current != null && manager.a(current, 4)) {
                    return;
                }
                // r is cleared before j() runs, so j sees no current record.
                manager.r = null;
                manager.j();
                return;
            }
        /**
         * With consent granted, action runs at once and no form manager is fetched.
         */
        if (((ConsentState) ((CachedProvider) ConsentComponent.get(activity).stateProvider).get()).isGranted()) {
            action.run();
        } else {
            final FormManager manager = (FormManager) ((CachedProvider) ConsentComponent.get(activity).formManagerProvider).get();
            // The form manager may be used only on the main thread, so the check is repeated
            // before its config is read.
            MainThread.check();
            // Both listeners are built with action, and the loaded listener also gets the
            // activity.
            final FormLoadedListener loadedListener = new FormLoadedListener(activity, action);
            final FormFailureListener failureListener = new FormFailureListener(action);
            // getClass is only a null check on the manager.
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
                // The same formProvider is passed to FormBuilder, FormFactory and the
                // ComponentLookup, and the same handlerProvider goes to the builder and the
                // lookup.
                final CachedProvider formProvider = CachedProvider.of(new DelegateProvider(application, 2));
                // The config is wrapped in a ValueHolder of kind 4 for the lookup.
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
                // Once filled, delegate.get() yields the FormLoad from loadProvider, which is
                // given both listeners; the builder created earlier holds this same delegate.
                delegate.delegate = loadProvider;
                ((FormLoad) delegate.get()).load(loadedListener, failureListener);
            }
        }

    /**
     * Forwards the arguments in reverse order: key first, then bundle.
     */
    @Override
    public final void onResult(final Bundle bundle, final String key) {
        ((DayClickListener) this.target).invoke(key, bundle);
    }
