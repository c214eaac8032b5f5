/*
 * A boolean latch guarded by the object's own monitor: awaitSignal blocks until trySignal sets
 * signaled, reset clears it for another round, and k hands the current state to the cast target
 * through a method chosen by mode.
 */
package app.callbacks;

import com.google.android.gms.internal.ads.bj;
import com.google.android.gms.internal.ads.ej;

public final class BooleanGate implements ej {

    public final int mode;
    public boolean signaled;

    public BooleanGate(int mode) {
        this.mode = mode;
    }

    public BooleanGate(int mode, boolean signaled) {
        this.mode = mode;
        this.signaled = signaled;
    }

    /**
     * Copies only the signaled state; the copy always gets mode 1, whatever the other gate's mode
     * was.
     */
    public BooleanGate(BooleanGate other) {
        this.mode = 1;
        this.signaled = other.signaled;
    }

    /**
     * An interrupt does not end the wait: it is noted, waiting resumes, and the thread's interrupt
     * flag is set again once signaled is true.
     */
    public synchronized void awaitSignal() {
        boolean isInterrupted = false;
        while (!this.signaled) {
            try {
                wait();
            } catch (InterruptedException e) {
                isInterrupted = true;
            }
        }
        if (isInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void reset() {
        this.signaled = false;
    }

    @Override
    public void k(Object obj) {
        bj target = (bj) obj;
        // Mode 3 reports the state through q, every other mode through z0
        switch (this.mode) {
            case 3:
                target.q(this.signaled);
                return;
            default:
                target.z0(this.signaled);
                return;
        }
    }

    public synchronized boolean trySignal() {
        boolean oldState = this.signaled;
        this.signaled = true;
        // notifyAll fires and true is returned only on a false-to-true change, so a second call
        // returns false and wakes no one.
        if (this.signaled != oldState) {
            notifyAll();
            return true;
        }
        return false;
    }
}
