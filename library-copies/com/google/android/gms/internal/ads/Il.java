package com.google.android.gms.internal.ads;

import android.app.UiModeManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class Il implements E1.i, oy, Rj, lh, kq, cy, Ds, ej, Gt, Du, x2.c_2, ew, BC, AD {
    /**
     * Selects the branch in B, m and a; it is 9 from the no-argument constructor and 28 from the
     * static byte factories.
     */
    public final int o;
    /**
     * Target of every forwarding method; its runtime type must match the cast each method applies,
     * or a ClassCastException is thrown.
     */
    public Object p_2;

    @Override
    public Iterator A(Dm type, CharSequence seq) {
        // Builds the iterator from this instance and seq only; the type argument is not used.
        return new bw(this, seq);
    }

    @Override
    public void B(Throwable error) {
        // Codes other than 3, 4 and 5 fall to the default branch, which only logs.
        switch (o) {
            case 3: {
                y7 flag = B7.B5;
                F1.r_2 config = F1.r_2.d;
                // The message is parsed only when flag B7.B5 is on; otherwise the error is
                // dropped.
                if (((Boolean) config.c.a(flag)).booleanValue()) {
                    String message = error.getMessage();
                    // When the whole message matches jn.h, its first group is parsed as an int,
                    // and Integer.parseInt throws NumberFormatException if that group is not a
                    // decimal integer.
                    Matcher matcher = jn.h.matcher(message);
                    if (matcher.matches()) {
                        String group = matcher.group(1);
                        fo status = ((jn) this.p_2).e;
                        int parsed = Integer.parseInt(group);
                        // Written under lock g, the same lock that case 3 of m takes when it
                        // writes b.
                        synchronized (status.g) {
                            status.b = parsed;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 4:
                return;
            case 5:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    tc client = (tc) this.p_2;
                    F1.A0_2 adError = L_2.e(error);
                    // The error's own message is kept unless Wv.o returns true for it; in that
                    // case the mapped adError's p is used instead, and its code o is sent in both
                    // cases.
                    String message = Wv.o(error.getMessage()) ? adError.p : error.getMessage();
                    I1.n_2 failure = new I1.n_2(message, adError.o);
                    client.Q(failure);
                    return;
                } catch (RemoteException e) {
                    I1.I_2.n("Ad service can't call client", e);
                    return;
                }
            default:
                J1.h.f("Failed to get offline signal database: ".concat(String.valueOf(error.getMessage())));
                return;
        }
    }

    @Override
    public void F(View view, JSONObject attachInfo, Cu clicked, boolean isCustomClick, boolean useClickReport) {
        // Gathers the distinct root views of registered views that are attached, shown and free of
        // zero-alpha ancestors, sorts them by ascending Z, and hands each one to clicked.
        ArrayList roots = new ArrayList();
        vu registry = vu.c;
        // With no registry in vu.c, roots stays empty and clicked is never called.
        if (registry != null) {
            Collection collection = Collections.unmodifiableCollection(registry.b);
            // Roots are matched by identity, so each root view object is added once even if equals
            // is overridden.
            IdentityHashMap seen = new IdentityHashMap(collection.size() + collection.size() + 3);
            candidates:
            for (nu entry : (Collection<nu>) collection) {
                // A null from entry.c.get() skips the entry.
                View candidate = (View) entry.c.get();
                if (candidate != null && candidate.isAttachedToWindow() && candidate.isShown()) {
                    // Skip views that have a fully transparent ancestor
                    View current = candidate;
                    // The walk checks the candidate itself first and stops at the first parent
                    // that is not a View.
                    while (current != null) {
                        if (current.getAlpha() == 0.0F) {
                            continue candidates;
                        }
                        ViewParent parent = current.getParent();
                        current = parent instanceof View ? (View) parent : null;
                    }
                    View rootView = candidate.getRootView();
                    if (rootView != null && !seen.containsKey(rootView)) {
                        seen.put(rootView, rootView);
                        float rootZ = rootView.getZ();
                        // Keep the root views ordered by elevation
                        int index;
                        int previous;
                        // Steps index left past every root with a strictly greater Z, so roots
                        // with equal Z keep their arrival order; with Z values [0, 2] and a new
                        // root at 1, it stops at index 1, giving [0, 1, 2].
                        for (index = roots.size(); index > 0; index = previous) {
                            previous = index - 1;
                            if (!(((View) roots.get(previous)).getZ() > rootZ)) {
                                break;
                            }
                        }
                        roots.add(index, rootView);
                    }
                }
            }
        }
        int count = roots.size();
        // p_2 is passed along as a Du, so it must be one for this method.
        for (int i = 0; i < count; i++) {
            ((Ku) clicked).a((View) roots.get(i), (Du) this.p_2, attachInfo, useClickReport);
        }
    }

    /**
     * Builds a creation event carrying value and the nativeObjectNotCreated marker, then sends it
     * through G0.
     */
    public void F0(long value) {
        m6 event = new m6("creation");
        event.o = value;
        event.q = "nativeObjectNotCreated";
        G0(event);
    }

    public void G0(m6 event) {
        // The event is serialized by m6.f, written as a single string into the parcel from U, and
        // sent with n1 using code 1.
        String payload = m6.f(event);
        J1.h.h("Dispatching AFMA event on publisher webview: ".concat(payload));
        B5 webview = (I9) this.p_2;
        Parcel parcel = webview.U();
        parcel.writeString(payload);
        webview.n1(parcel, 1);
    }

    @Override
    public void I() {
        // Pauses both futures of timer g and saves the time each had left, so that b can
        // reschedule them.
        Li timer = ((Nl) this.p_2).g;
        synchronized (timer) {
            // w marks the paused state, so a second call while paused does nothing.
            if (!timer.w) {
                Future future = timer.x;
                if (future != null && !future.isCancelled()) {
                    timer.x.cancel(false);
                    timer.r.getClass();
                    // Time left is the deadline s minus the current elapsed realtime; s = 10000 at
                    // 7000 gives u = 3000.
                    timer.u = timer.s - SystemClock.elapsedRealtime();
                } else {
                    // -1 means nothing was pending, so b will not reschedule this one.
                    timer.u = -1L;
                }
                Future future2 = timer.y;
                if (future2 != null && !future2.isCancelled()) {
                    timer.y.cancel(false);
                    timer.r.getClass();
                    timer.v = timer.t - SystemClock.elapsedRealtime();
                } else {
                    timer.v = -1L;
                }
                timer.w = true;
            }
        }
    }

    @Override
    public void S(Exception e) {
        m6 tracker = (m6) this.p_2;
        // The thread's interrupt flag is restored before the error is recorded under code 2025
        // with -1 through tracker.o.
        if (e instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
        ((B0.a_2) tracker.o).e(2025, -1L, e);
    }

    @Override
    public void b() {
        Li timer = ((Nl) this.p_2).g;
        synchronized (timer) {
            if (timer.w) {
                long firstRemaining = timer.u;
                // Only a positive saved time whose future was cancelled is rescheduled, with that
                // time as its delay; -1 or 0 is skipped.
                if (firstRemaining > 0 && timer.x.isCancelled()) {
                    timer.w1(firstRemaining);
                }
                long secondRemaining = timer.v;
                if (secondRemaining > 0 && timer.y.isCancelled()) {
                    timer.x1(secondRemaining);
                }
                timer.w = false;
            }
        }
    }

    @Override
    public JD e(Class messageType) {
        // Checks the first two entries of p_2 in order and returns the factory of the first one
        // that accepts messageType; the array must hold at least two entries.
        for (int i = 0; i < 2; i++) {
            AD ad = ((AD[]) this.p_2)[i];
            if (ad.h(messageType)) {
                return ad.e(messageType);
            }
        }
        // Reached only when neither entry accepts the type.
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(messageType.getName()));
    }

    @Override
    public boolean h(Class messageType) {
        // Same test and order as e, so true here means e finds a factory.
        for (int i = 0; i < 2; i++) {
            if (((AD[]) this.p_2)[i].h(messageType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object j(String name) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Delegates to d with a null second argument; the checked crypto exceptions pass to the
        // caller.
        return ((dB) this.p_2).d(name, null);
    }

    @Override
    public Object k_4(Object value) {
        // d runs on p_2 only when V7.c.r() yields true, and value is returned unchanged either
        // way.
        if ((Boolean) V7.c.r()) {
            ((St) this.p_2).d();
        }
        return value;
    }

    @Override
    public void m(Object result) {
        // Each code casts result and p_2 to different types; codes without their own case fall to
        // the Ss branch.
        switch (this.o) {
            case 3: {
                Zs zs = (Zs) result;
                y7 flag = B7.B5;
                F1.r_2 config = F1.r_2.d;
                // With flag B7.B5 on, copies state f and time g from the result into status b and
                // c, each under its own lock, g and h.
                if (((Boolean) config.c.a(flag)).booleanValue()) {
                    fo status = ((jn) this.p_2).e;
                    int state = ((Ws) zs.b.q).f;
                    synchronized (status.g) {
                        status.b = state;
                    }
                    fo timeStatus = ((jn) this.p_2).e;
                    long time = ((Ws) zs.b.q).g;
                    synchronized (timeStatus.h) {
                        timeStatus.c = time;
                    }
                }
                return;
            }
            case 4: {
                // The result is passed straight to c on the wn target.
                Zs zs = (Zs) result;
                ((wn) this.p_2).c.m(zs);
                return;
            }
            case 5: {
                // The descriptor goes to the client's L, and a RemoteException is logged, not
                // rethrown.
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) result;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((tc) this.p_2).L(descriptor);
                } catch (RemoteException e) {
                    I1.I_2.n("Ad service can't call client", e);
                }
                return;
            }
            case 6: {
                SQLiteDatabase database = (SQLiteDatabase) result;
                // Any exception from the function run on the database is logged and swallowed.
                try {
                    ((Gt) this.p_2).k_4(database);
                } catch (Exception e) {
                    J1.h.f("Error executing function on offline signal database: ".concat(String.valueOf(e.getMessage())));
                }
                return;
            }
            case 11: {
                iq owner = (iq) this.p_2;
                Ij ij = (Ij) result;
                // x is set and a() is called under the owner lock, the same lock that a() on this
                // class takes to clear x.
                synchronized (owner) {
                    ((iq) this.p_2).x = ij;
                    ij.a();
                }
                return;
            }
            case 14:
                z0(result);
                return;
            default: {
                // Stores the result as r, copies q into its s.a when flag g3 is on, then calls a,
                // all under the Ss lock that a() takes to clear r.
                synchronized ((Ss) this.p_2) {
                    ((Ss) this.p_2).r = (Fl) result;
                    y7 flag = B7.g3;
                    if (((Boolean) F1.r_2.d.c.a(flag)).booleanValue()) {
                        ((Fl) result).s.a = ((Ss) this.p_2).q;
                    }
                    ((Ss) this.p_2).r.a();
                }
                return;
            }
        }
    }

    private final void z0(Object result) {
        ns owner = (ns) this.p_2;
        Fg fg = (Fg) result;
        // Under the owner lock, b is called on any previous Fg, fg is installed as y, the owner is
        // registered with fg.j when that is present, a Gg built from fg, the owner, t and v is
        // queued on t, and then fg.a runs.
        synchronized (owner) {
            Fg previous = ((ns) this.p_2).y;
            if (previous != null) {
                previous.b();
            }
            ns current = (ns) this.p_2;
            current.y = fg;
            Ue listener = fg.j;
            if (listener != null) {
                listener.q0(current);
            }
            ns target = (ns) this.p_2;
            target.t.b(new Gg(fg, target, target.t, target.v));
            fg.a();
        }
    }

    private final void p0(Throwable e) {}

    @Override
    public d3.a_2 a_6() {
        Bundle bundle;
        // Builds one future of bundles for cr from a key string, a starting bundle and a list of
        // futures, one per key.
        Cr cr = (Cr) this.p_2;
        y7 lowerCaseFlag = B7.T9;
        F1.r_2 config = F1.r_2.d;
        // With flag T9, e.f is lowercased with Locale.ROOT, so the result does not depend on the
        // device locale.
        String lowerCase = ((Boolean) config.c.a(lowerCaseFlag)).booleanValue() ? cr.e.f.toLowerCase(Locale.ROOT) : cr.e.f;
        y7 bundleFlag = B7.t1;
        // With flag t1, the starting bundle copies gm.o under gm's lock; otherwise it starts
        // empty.
        if (((Boolean) config.c.a(bundleFlag)).booleanValue()) {
            Gm gm = cr.h;
            synchronized (gm) {
                bundle = new Bundle(gm.o);
            }
        } else {
            bundle = new Bundle();
        }
        ArrayList arrayList = new ArrayList();
        y7 mergeFlag = B7.C1;
        // With flag C1, available and stored entries are merged under wp's lock before cr.c turns
        // them into futures.
        if (((Boolean) config.c.a(mergeFlag)).booleanValue()) {
            Wp wp = cr.c;
            String name = cr.i;
            HashMap hashMap;
            synchronized (wp) {
                ix available = wp.a(name, lowerCase);
                ix stored = wp.c(lowerCase);
                hashMap = new HashMap();
                for (Map.Entry entry : (Iterable<Map.Entry>) (fx) available.entrySet()) {
                    String key = (String) entry.getKey();
                    // A key found in both takes b, c and d from the stored entry and the first
                    // bundle of the available list, or an empty bundle when that list is null or
                    // empty.
                    if (stored.containsKey(key)) {
                        Zp zp = (Zp) stored.get(key);
                        List list = (List) entry.getValue();
                        hashMap.put(key, new Zp(key, zp.b, zp.c, zp.d, (list == null || list.isEmpty()) ? new Bundle() : (Bundle) list.get(0)));
                    }
                }
                Iterator iterator = stored.entrySet().j();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    // A stored key not yet added is kept only if its d is true; stored {a, c with
                    // d true, e with d false} plus available {a} yields a merged a and c, and e is
                    // dropped.
                    if (!hashMap.containsKey(key) && ((Zp) entry.getValue()).d) {
                        hashMap.put(key, (Zp) entry.getValue());
                    }
                }
            }
            cr.c(arrayList, hashMap);
        } else {
            // Without C1, each available key gets a future from cr.b with its values and the
            // matching bundle from cr.e.d.A, or null when A is absent.
            for (Map.Entry entry : (Iterable<Map.Entry>) (fx) cr.c.a(cr.i, lowerCase).entrySet()) {
                String key = (String) entry.getKey();
                List values = (List) entry.getValue();
                Bundle extras = cr.e.d.A;
                arrayList.add(cr.b(key, values, extras != null ? extras.getBundle(key) : null, true, true));
            }
            Wp wp = cr.c;
            ix stored;
            synchronized (wp) {
                // stored is the empty ix.u when string e is empty; otherwise it is built by ix.a
                // from wp.b.
                if (TextUtils.isEmpty(E1.p.A.g.d().s().e)) {
                    stored = ix.u;
                } else {
                    stored = ix.a(wp.b);
                }
            }
            cr.c(arrayList, stored);
        }
        // The futures are wrapped by Mw.o, and the I1.E_2 combiner, with code 11 and the starting
        // bundle, is attached through gy on executor cr.a; x is called before the future is
        // returned.
        Mw futures = Mw.o(arrayList);
        I1.E_2 combiner = new I1.E_2(arrayList, 11, bundle);
        uy executor = cr.a;
        hy future = new hy(futures, true, false);
        future.D = new gy(future, combiner, executor);
        future.x();
        return future;
    }

    /**
     * Nothing checks that the type of t suits the code i; a mismatch shows up only as a failed
     * cast later.
     */
    public Il(Object t, int i) {
        this.o = i;
        this.p_2 = t;
    }

    @Override
    public void k(Object value) {
        // Calls j on the Pt with the p of the It held in p_2.
        Pt pt = (Pt) value;
        It it = (It) this.p_2;
        Lt lt = (Lt) it.o;
        pt.j(it.p);
    }

    @Override
    public void s(boolean enabled, Context context, ni callback) throws Qj {
        // Sets the enabled state on adapter b, then calls m1 with the context wrapped in j2.b_2;
        // any throwable from m1 becomes a gt, and a gt from either step is rethrown as a Qj with
        // its cause.
        Eo owner = (Eo) this.p_2;
        try {
            ((ot) owner.b).c(enabled);
            ot adapter = (ot) owner.b;
            try {
                adapter.a.m1(new j2.b_2(context));
            } catch (Throwable th) {
                throw new gt(th);
            }
        } catch (gt e) {
            throw new Qj(e.getCause());
        }
    }

    @Override
    public JSONObject q(View view) {
        // Starts from Iu.a(0, 0, 0, 0) and adds only the noOutputDevice flag.
        JSONObject json = Iu.a(0, 0, 0, 0);
        UiModeManager uiModeManager = M_2.b;
        int currentModeType;
        int outputState;
        // Only a television UI mode (type 4) uses the stored state M_2.c; any other mode or a
        // missing manager uses 2, which gives ordinal 1 and noOutputDevice false.
        if (uiModeManager != null && (currentModeType = uiModeManager.getCurrentModeType()) != 1 && currentModeType == 4) {
            outputState = M_2.c;
        } else {
            outputState = 2;
        }
        // State 1 maps to ordinal 0 and noOutputDevice true, while state 0 hits throw null and
        // raises a NullPointerException.
        int ordinal = outputState - 1;
        if (outputState == 0) {
            throw null;
        }
        try {
            json.put("noOutputDevice", ordinal == 0);
        } catch (JSONException e) {
            L_2.q("Error with setting output device status", e);
        }
        return json;
    }

    @Override
    public F1.t0_2 a_4() throws gt {
        // Returns g() from target.a and wraps any throwable in a gt.
        ot target = (ot) this.p_2;
        try {
            return target.a.g();
        } catch (Throwable th) {
            throw new gt(th);
        }
    }

    @Override
    public void a() {
        // Clears the reference that m stores for the same code, under the same lock: x for 11, y
        // for 14, r for the rest.
        switch (this.o) {
            case 11:
                synchronized ((iq) this.p_2) {
                    ((iq) this.p_2).x = null;
                }
                return;
            case 14:
                synchronized ((ns) this.p_2) {
                    ((ns) this.p_2).y = null;
                }
                return;
            default:
                synchronized ((Ss) this.p_2) {
                    ((Ss) this.p_2).r = null;
                }
                return;
        }
    }

    @Override
    public Kf x(Cs request) {
        // Forwards the request unchanged to c on the Os target.
        return ((Os) this.p_2).c(request);
    }

    /**
     * Fills size bytes from the SecureRandom held in HA.a and wraps IC.a of them in a code-28
     * instance; t0 does the same with bytes from the caller.
     */
    public static Il E0(int size) {
        byte[] bytes = new byte[size];
        ((SecureRandom) HA.a.get()).nextBytes(bytes);
        return new Il(IC.a(bytes), 28);
    }

    public static Il t0(byte[] bytes) {
        return new Il(IC.a(bytes), 28);
    }

    public Dm u0() {
        // Wraps this instance in a Dm with code 23.
        return new Dm(this, 23);
    }

    /**
     * p_2 stays null, so g0 passes a null comparator and its TreeMap uses the keys' natural
     * ordering.
     */
    public Il() {
        this.o = 9;
    }

    public Map g0() {
        return new TreeMap((Comparator) this.p_2);
    }
}
