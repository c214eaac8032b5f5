/*
 * Tracks one countdown phase of a FloatTimerActivity and lets it be paused and resumed. The
 * constructor builds a SessionCountDownTimer without starting it, and running stays false, so the
 * first resume() starts the count. pause() cancels the current timer. resume() replaces it with a
 * new one seeded from the last remaining milliseconds, because CountDownTimer.start() always
 * restarts from the full duration.
 */
package app.dialog;

import com.torletia.simpleworkingtimer.ui.timer.FloatTimerActivity;

public final class CountDownState {
    public final FloatTimerActivity activity;
    public final long durationMillis;
    public final long initialMillis;
    public SessionCountDownTimer timer;
    public boolean running;
    
    public CountDownState(FloatTimerActivity activity,
            long millis) {
        this.activity = activity;
        this.durationMillis = millis;
            this.initialMillis = millis;
        this.timer = new SessionCountDownTimer(this,
                this,
                millis);
    }
    
    public final void pause() {
        if (running) {
            timer.cancel();
            running = false;
        }
    }
    
    public final void resume() {
        if (!running) {
            // This check also keeps a finished count (remainingMillis 0) from restarting, so
            // resume after onFinish does nothing.
            if (timer.remainingMillis > 0L) {
                timer = new SessionCountDownTimer(this, this, timer.remainingMillis);
                timer.start();
                running = true;
            }
        }
    }
}
