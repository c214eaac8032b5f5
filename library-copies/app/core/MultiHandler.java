// Library-only parts cut out of src/main/java/app/core/MultiHandler.java (see library-copies/README.md). Not compiled.
package app.core;
import O.p;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.T_2;
import c2.m_2;

import com.google.android.gms.internal.ads.B5;
import com.google.android.gms.internal.ads.Gk;
import com.google.android.gms.internal.ads.Xj;
import g.G_2;

import i0.C_2;
import i0.v_2;
import i0.x_2;
import i0.z_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import l.D_2;
import l.n_2;
import m.U0_2;
import m.Y0_2;
import m.o_2;
    /**
     * Only KIND_NAV_CONTROLLER is tested in i and d; every other kind takes their default branch,
     * which expects an ActionMenuView target.
     */
    public static final int KIND_INPUT_CONTENT_INFO = 1;

    public static final int KIND_EDIT_TEXT_CALLBACK_WRAPPER = 8;
    public static final int KIND_TEXT_VIEW_CALLBACK_WRAPPER = 9;
    /**
     * Kind set only by the initializer-array constructor; c reads target back as that array.
     */
    public static final int KIND_CREATION_EXTRAS = 17;

    /**
     * Zero selects the navigation branch in d, where target must be an R2.l_2 host, and makes i
     * return without doing anything.
     */
    public static final int KIND_NAV_CONTROLLER = 0;
    /**
     * Stores kind; target is then filled by the branch that matches that kind below.
     */
    public MultiHandler(int kind, boolean switch_) { this.kind = kind; }
            default:
                /**
                 * This branch makes target the r.k_2 map that deliverResult locks on and removes
                 * callbacks from by id.
                 */
                target = new r.k_2(0);
                /**
                 * The messenger's handler runs on the main looper and is given this instance, so
                 * incoming messages are handled on the main thread.
                 */
                Messenger messenger = new Messenger(new Y1.c_2(this, Looper.getMainLooper(), 0));
                ScheduledThreadPoolExecutor executor =
                        new ScheduledThreadPoolExecutor(1);
                // With core thread timeout allowed, the single worker thread ends after 60 seconds
                // idle instead of living on.
                executor.setKeepAliveTime(60, TimeUnit.SECONDS);
                /**
                 * allowCoreThreadTimeOut rejects a zero keep-alive with IllegalArgumentException,
                 * so the keep-alive must be set first, as it is above.
                 */
                executor.allowCoreThreadTimeOut(true);
                break;

    /**
     * Holds the initializers that c searches by model class; the array is stored as given and is
     * copied only inside c, on each call.
     */
    public MultiHandler(f0.d_2[] initializers) {
        kind = KIND_CREATION_EXTRAS;
        target = initializers;
    }

    /**
     * Overload resolution picks this for a TextView, but an EditText goes to the EditText
     * constructor, which is more specific.
     */
    public MultiHandler(TextView textView) {
        this.kind = KIND_TEXT_VIEW_CALLBACK_WRAPPER;
        i2.a_2.g(textView, "textView cannot be null");
        target = new a0.g_2(textView);
    }


    /**
     * Kind 8 with an Xj wrapper as target; the argument goes through the same i2.a_2.g call as in
     * the TextView constructor.
     */
    public MultiHandler(EditText editText) {
        this.kind = KIND_EDIT_TEXT_CALLBACK_WRAPPER;
        i2.a_2.g(editText, "editText cannot be null");
        target = new Xj(editText);
    }

    /**
     * Overload resolution sends TextView and EditText arguments to their own constructors;
     * anything else here must be an InputContentInfo or the cast throws ClassCastException.
     */
    public MultiHandler(Object inputContentInfo) {
        // Kind 1 marks the InputContentInfo target that requestPermission2 casts back.
        kind = KIND_INPUT_CONTENT_INFO;

        target = (InputContentInfo) inputContentInfo;
    }

    private void noOp(l.l_2 menu) {}


    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so no cast happens at run time and the original
        // Throwable, checked or not, is thrown unchanged; the declared RuntimeException return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }


    @Override
    public void accept(Object obj0, Object obj1) {
        // Every failure, including ClassCastException from the casts and RemoteException from
        // transact, goes to the catch below and is rethrown unchanged.
        try {
            // obj0 must be an e2.d_2 and obj1 an x2.e; the service from t() supplies both the
            // interface token q and the binder p used below.
            final c2.e client = (e2.d_2) obj0;
            final x2.e taskSource = (x2.e) obj1;
            final B5 service = (e2.a_2) client.t();
            final Parcel parcel = Parcel.obtain();
            // The token is written before anything else, because the receiving side checks it
            // before reading the rest of the parcel.
            parcel.writeInterfaceToken(service.q);
            // The request comes from target, which may be null for this call.
            final m_2 request = (m_2) target;
            // The 0/1 flag before the request tells the reader whether a parcelable follows; a
            // null target sends only the flag.
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                // Flag 1 is a one-way call, so no reply parcel is needed and the task completes
                // without waiting for the service.
                service.p.transact(1, parcel, null, 1);
            }
            finally {
                // Recycling in finally returns the parcel to the pool even when transact throws.
                parcel.recycle();
            }
            // The task gets a(null) only after transact has returned; if transact throws, the
            // parcel is still recycled but the task is not completed here.
            taskSource.a(null);
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public T_2 c(final Class clazz, final f0.c_2 creationExtras) {
        final Y3.c_2 modelClass = Y3.k_2.a(clazz);
        final f0.d_2[] initializers = (f0.d_2[]) target;
        // The search runs over a copy; the first initializer whose class matches wins, and a
        // missing or null-producing one throws.
        final f0.d_2[] array = Arrays.copyOf(initializers, initializers.length);
        Y3.e.f(array, "initializers");
        f0.d_2 requestConfig = null;
        for (f0.d_2 candidate : array) {
            // Matching compares each initializer's a with modelClass, and the break keeps the
            // first hit, so a later duplicate in the array is never used.
            if (Y3.e.a(candidate.a, modelClass)) {
                requestConfig = candidate;
                break;
            }
        }
        // invoke stays null when no initializer matched or when the match has a null b.
        T_2 invoke = null;
        if (requestConfig != null) {
            final X3.l_2 policy = requestConfig.b;
            if (policy != null) {
                invoke = (T_2) policy.g(creationExtras);
            }
        }
        // An initializer whose g returned null falls through to the same exception as a missing
        // one.
        if (invoke != null) {
            return invoke;
        }
        throw new IllegalArgumentException("No initializer set for given class " + Z0.f_2.q(modelClass));
    }

    /**
     * Removes only callbacks posted with this menu as token, matching the postAtTime in m.
     */
    @Override
    public void e(final l.l_2 menu, final n_2 menuItem) {
        ((l.f_2) target).u.removeCallbacksAndMessages(menu);
    }

    @Override
    public void i(l.l_2 menu) {
        switch (kind) {
            case KIND_NAV_CONTROLLER:
                break;
            default:
                // A null J skips the call, so a menu with no listener is not an error.
                l.j_2 callback = ((ActionMenuView) target).J;
                if (callback != null) {
                    callback.i(menu);
                }
                break;
        }
    }
    /**
     * Target must be a c0.v_2; H is read once, so the type test and the read of H.s.y use the same
     * object, and any other H falls back to y of N().
     */
    public Object getSelectedValue() {
        c0.v_2 query = (c0.v_2) target;
        c0.x_2 observer = query.H;
        return observer instanceof d.g_2 ? observer.s.y : query.N().y;
    }

    @Override
    public boolean d(final l.l_2 menu, final MenuItem menuItem) {
        switch (kind) {
            case KIND_NAV_CONTROLLER: {
                R2.l_2 host = (R2.l_2) target;
                // With no listener in host.s, the item is reported unhandled and false is
                // returned.
                R2.j_2 listener = host.s;
                boolean result = false;
                if (listener != null) {
                    z_2 navController = (z_2) ((T.b_2) listener).p;
                    Y3.e.f(navController, "$navController");
                    Y3.e.f(menuItem, "item");
                    // The current destination from g() and its graph p are both passed to Y3.e.c
                    // before the item id is looked up in that graph.
                    v_2 current = navController.g();
                    Y3.e.c(current);
                    x_2 graph = current.p;
                    Y3.e.c(graph);
                    int enterAnim;
                    int exitAnim;
                    int popEnterAnim;
                    int popExitAnim;
                    // The animation set depends only on whether the destination found for the item
                    // id is an i0.a_2.
                    if (graph.m(menuItem.getItemId(), graph, false) instanceof i0.a_2) {
                        enterAnim = 2130772012;
                        exitAnim = 2130772013;
                        popEnterAnim = 2130772014;
                        popExitAnim = 2130772015;
                    } else {
                        enterAnim = 2130837538;
                        exitAnim = 2130837539;
                        popEnterAnim = 2130837540;
                        popExitAnim = 2130837541;
                    }
                    int popUpToId;
                    boolean saveState;
                    // Items outside the secondary order category pop back to the graph's start destination
                    if ((menuItem.getOrder() & 0x30000) == 0) {
                        // For example, an order of 5 has no bits in 0x30000 and takes this branch,
                        // while an order of 0x20005 takes the else branch with -1 and false.
                        popUpToId = Z0.f_2.o(navController.h()).v;
                        saveState = true;
                    } else {
                        popUpToId = -1;
                        saveState = false;
                    }
                    final C_2 options = new C_2(true, true, popUpToId, false, saveState, enterAnim, exitAnim, popEnterAnim, popExitAnim);
                    try {
                        // navController.k is called with the item id and the options; an
                        // IllegalArgumentException from it is caught below and logged instead of
                        // propagating.
                        navController.k(menuItem.getItemId(), options);
                        v_2 destination = navController.g();
                        // When H holds for the new destination and item id, false is returned at
                        // once; otherwise the code goes on to set result to true.
                        if (destination != null && e1.a_2.H(destination, menuItem.getItemId())) {
                            return result;
                        }
                    }
                    catch (final IllegalArgumentException ex) {
                        final int itemId = menuItem.getItemId();
                        final StringBuilder sb = new StringBuilder("Ignoring onNavDestinationSelected for MenuItem ");
                        sb.append(x4.b_2.u(navController.a, itemId));
                        sb.append(" as it cannot be found from the current destination ");
                        sb.append(navController.g());
                        // The message names the item through x4.b_2.u and the current destination,
                        // and the exception is attached at info level.
                        Log.i("NavigationUI", sb.toString(), ex);
                    }
                    // Reached both after a navigation for which H did not hold and after a logged
                    // failure, so either way the item counts as handled.
                    result = true;
                }
                return result;
            }
            default: {
                // O is cast to U0_2 to reach its toolbar; when O is null, neither the listeners
                // nor the click listener are asked.
                final o_2 menuCallback = ((ActionMenuView) target).O;
                if (menuCallback == null) {
                    return false;
                }
                final Toolbar toolbar = ((U0_2) menuCallback).o;
                // Each listener is asked in order and the first to return true stops the loop; the
                // copy-on-write list tolerates changes during iteration.
                final Iterator iterator = ((CopyOnWriteArrayList) toolbar.U.q).iterator();
                boolean handled = false;
                while (iterator.hasNext()) {
                    // Each entry is cast to O.p and given the item through a.
                    if (((p) iterator.next()).a(menuItem)) {
                        handled = true;
                        break;
                    }
                }
                if (handled) {
                    return true;
                }
                final Y0_2 clickListener = toolbar.W;
                // Reached only when no listener handled the item; a null W yields false.
                return clickListener != null && ((G_2) clickListener).o.g.onMenuItemSelected(0, menuItem);
            }
        }
    }

    @Override
    public boolean g(final l.l_2 subMenu) {
        // On this path target must be an m.l_2 presenter.
        final m.l_2 presenter = (m.l_2) target;
        // The presenter's own menu is not treated as a submenu opening.
        if (subMenu == presenter.q) {
            return false;
        }
        // The submenu's A.a is stored in M before the callback is told.
        presenter.M = ((D_2) subMenu).A.a;
        final w_2 callback = presenter.s;
        // With no callback in s, the opening is not claimed and false is returned.
        return callback != null ? callback.g(subMenu) : false;
    }

    @Override
    public void b(final l.l_2 menu, final boolean allMenusAreClosing) {
        // Submenus first pass false to c on the menu from z.k(), then the presenter's callback
        // sees the close.
        if (menu instanceof D_2) {
            ((D_2) menu).z.k().c(false);
        }
        final m.l_2 presenter = (m.l_2) target;
        final w_2 s = presenter.s;
        // A null s skips notification, but the submenu step above has already run.
        if (s != null) {
            s.b(menu, allMenusAreClosing);
        }
    }

    @Override
    public void m(final l.l_2 menu, final n_2 menuItem) {
        final l.f_2 popup = (l.f_2) target;
        final Handler handler = popup.u;
        // A null token clears every pending switch, so a stale delayed open never fires after a
        // new hover.
        handler.removeCallbacksAndMessages(null);
        // Entries of w are l.e records; each b is compared by reference with the hovered menu, and
        // the first match gives index.
        final ArrayList infos = popup.w;
        final int size = infos.size();
        int index = -1;
        for (int i = 0; i < size; ++i) {
            if (menu == ((l.e) infos.get(i)).b) {
                index = i;
                break;
            }
        }
        // A menu not in w returns here, after pending switches have already been cleared.
        if (index == -1) {
            return;
        }
        // For example, with three entries and a match at index 2, nextIndex is 3, which is not
        // below the size of 3, so nextInfo is null.
        final int nextIndex = index + 1;
        // nextInfo is null when the menu is the last one in w.
        final l.e nextInfo = nextIndex < infos.size() ? (l.e) infos.get(nextIndex) : null;
        // The runnable receives this instance, the next entry, the item and the menu, along with 9
        // and false; postAtTime takes a time on the uptimeMillis base, so the 200 ms below is
        // added to that clock and not to wall time.
        final Runnable runnable = new A1.a_2(this, nextInfo, menuItem, menu, 9, false);
        // Delay the submenu switch so quick hovers across items don't open it
        final long uptime = SystemClock.uptimeMillis() + 200L;
        // Posting with the menu as token lets e cancel exactly this switch.
        popup.u.postAtTime(runnable, menu, uptime);
    }

    @Override
    public Object f(x2.k_2 task) {
        final Gk owner = (Gk) target;
        // Only tasks for which neither c() nor d holds are inspected; others pass through
        // unchanged.
        if (!task.c() && !task.d) {
            // a() gives the task's exception; anything other than an a2.d_2 leaves the task
            // unchanged.
            final Exception exception = task.a();
            if (exception instanceof a2.d_2) {
                final int statusCode = ((a2.d_2) exception).o.o;
                // Codes 43001, 43002, 43003 and 17 are replaced by owner.q's d() task; 43000 and
                // 15 become failed tasks with a message; other codes keep the original task.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        final x2.k_2 failed = new x2.k_2();
                        failed.d(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                        // For 43000 the failed task replaces task and is returned at the end; for
                        // 15 it is returned at once, with the same effect.
                        task = failed;
                    } else if (statusCode == 15) {
                        final x2.k_2 failed = new x2.k_2();
                        failed.d(new Exception("The operation to get app set ID timed out. Please try again later."));
                        return failed;
                    }
                } else {
                    // For example, status 17 returns the d() task of owner.q, which must be an
                    // m2.e, in place of the failed one.
                    task = ((m2.e) owner.q).d();
                }
            }
        }
        return task;
    }

    /**
     * Target must be the InputContentInfo set by the Object constructor; any other target throws
     * ClassCastException here.
     */
    public void requestPermission2() {
        ((InputContentInfo) target).requestPermission();
    }

    /**
     * obj is the id stored in the r.k_2 map created for this instance; bundle is handed unchanged
     * to the matching callback.
     */
    public void deliverResult(final Bundle bundle, final String obj) {
        // Removing under the same lock lets each callback run at most once; a second delivery for
        // the same id only logs a warning.
        synchronized ((r.k_2) target) {
            final x2.e callback = (x2.e) ((r.k_2) target).remove(obj);
            if (callback != null) {
                // The callback runs while the lock is still held.
                callback.a(bundle);
                return;
            }
            final String id = String.valueOf(obj);
            String s;
            if (id.length() != 0) {
                s = "Missing callback for ".concat(id);
            }
            else {
                s = new String("Missing callback for ");
            }
            // The warning goes out under tag Rpc while the lock is still held, and nothing is
            // thrown.
            Log.w("Rpc", s);
        }
    }

    public void refresh() {
        ((c0.x_2) target).r.O();
    }


    /**
     * The value comes straight from the j4.c_2 in target on each call; nothing is cached here.
     */
    @Override
    public Object getValue() {
        return ((j4.c_2) target).getValue();
    }
            /**
             * params collects the product list; query is built from it only after every check
             * below has passed.
             */
            final d1.i params = new d1.i();
                final F7 product = new F7();
                /**
                 * The type is always inapp here, so with this single product the same-type check
                 * below sees one type.
                 */
                product.o = productId;
                product.p = "inapp";
                /**
                 * The id is checked after it was stored in product but before the product is
                 * added, so a null id throws with list unchanged.
                 */
                if (productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                list.add(new d1.j_2(product));
                if (list.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }
                /**
                 * For example, a lone inapp product gives a set of size 1 and passes, while two
                 * different types other than play_pass_subs give size 2 and throw.
                 */
                final HashSet set = new HashSet<>();
                for (final d1.j_2 next : list) {
                    // play_pass_subs entries are left out of the same-type check, so they may sit
                    // beside one other type.
                    if (!"play_pass_subs".equals(next.b)) {
                        set.add(next.b);
                    }
                }
                if (set.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                params.a = com.google.android.gms.internal.play_billing.C_2.o(list);
                if (params.a == null) {
                    throw new IllegalArgumentException("Product list must be set to a non empty list.");
                }
                /**
                 * query receives the same list reference that params holds, not a copy.
                 */
                final d1.i query = new d1.i();
                query.a = params.a;
import androidx.lifecycle.V_2;
import com.google.android.gms.internal.ads.F7;
import l.w_2;

import m.E0_2;
