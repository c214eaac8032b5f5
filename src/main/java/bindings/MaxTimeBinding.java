/*
 * Immutable holder of the max-time dialog's views, grouped per value as down button, up button and
 * text; it does no lookup, so whatever the caller passes is kept as it is.
 */
package bindings;

import android.widget.Button;
import android.widget.TextView;

/**
 * Views of R.layout.max_time used by MaxTimeDialog: the close button and, for the three maximum
 * times (preset 1 and 2 together, preset 1, preset 2), a down button, an up button and the value.
 */
public final class MaxTimeBinding {

    public final Button closeButton;
    public final Button work12DownButton;
    public final Button work12UpButton;
    public final TextView maxTimeWork12Text;
    public final Button work1DownButton;
    public final Button work1UpButton;
    public final TextView maxTimeWork1Text;
    public final Button work2DownButton;
    public final Button work2UpButton;
    public final TextView maxTimeWork2Text;

    /**
     * Six arguments are Buttons and three are TextViews, so swapping two of the same type compiles
     * and wires the wrong control; keep the down, up, text order within each group.
     */
    public MaxTimeBinding(Button closeButton, Button work12DownButton, Button work12UpButton,
            TextView maxTimeWork12Text, Button work1DownButton, Button work1UpButton,
            TextView maxTimeWork1Text, Button work2DownButton, Button work2UpButton,
            TextView maxTimeWork2Text) {
        this.closeButton = closeButton;
        this.work12DownButton = work12DownButton;
        this.work12UpButton = work12UpButton;
        this.maxTimeWork12Text = maxTimeWork12Text;
        this.work1DownButton = work1DownButton;
        this.work1UpButton = work1UpButton;
        this.maxTimeWork1Text = maxTimeWork1Text;
        this.work2DownButton = work2DownButton;
        this.work2UpButton = work2UpButton;
        this.maxTimeWork2Text = maxTimeWork2Text;
    }
}
