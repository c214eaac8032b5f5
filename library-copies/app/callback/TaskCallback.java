/*
 * Declares a single callback, onComplete, that takes no arguments and returns nothing.
 */
package app.callback;

public interface TaskCallback {
    void onComplete();
}
