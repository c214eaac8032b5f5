/*
 * Holds an action code and switches on it in run(), but no case has any effect, so running it
 * changes nothing.
 */
package app.dialog;

public final class TimerRunnable implements Runnable {
    public final int action;

    public TimerRunnable(int num) {
        this.action = num;
    }

    @Override
    public final void run() {

        // both actions do nothing
        switch (action) {

            case 0:
                break;

            default:
                break;
        }
    }
}
