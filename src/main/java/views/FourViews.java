/*
 * Keeps four views typed as Object, so every reader casts each field back to the type listed for
 * its screen.
 */
package views;

/**
 * Four views of a screen held together.
 * SoundVolumeDialog, kind 16: first the decrease Button, second the increase Button, third the
 * test Button, fourth the SeekBar.
 * PolicyActivity: (root, first the ProgressBar, second the MaterialToolbar, third the error
 * TextView, fourth the WebView).
 */
public final class FourViews {

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The four values are stored in the order given, first to fourth.
     */
    public FourViews(Object first, Object second, Object third, Object fourth, int kind, boolean unused) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * For screens with a root view: root comes first, and the next four arguments fill first to
     * fourth.
     */
    public FourViews(Object root, Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
