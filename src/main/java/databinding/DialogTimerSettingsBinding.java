/*
 * Immutable holder of the timer settings dialog's views, passed in already found; no lookup or
 * null check happens here.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of TimerSettingsDialog's layout (dialog_timer_settings): the round count, note and total
 * of each preset with its - and + buttons, the upgrade icon, and the cancel and confirm buttons.
 * The constructor takes them in the order the dialog looks them up.
 */
public final class DialogTimerSettingsBinding {
    public final Button cancelButton;
    /**
     * The only ImageView, so it alone cannot be passed in the wrong place.
     */
    public final ImageView upgradeIcon;
    public final Button confirmButton;
    /**
     * Each preset has the same five views in the same order: note, decrease, increase, round count
     * and sum.
     */
    public final TextView work1NoteText;
    public final Button work1DecreaseButton;
    public final Button work1IncreaseButton;
    public final TextView work1RoundCountText;
    public final TextView work1SumText;
    /**
     * Mirrors the work1 group; the constructor takes it right after work1SumText.
     */
    public final TextView work2NoteText;
    public final Button work2DecreaseButton;
    public final Button work2IncreaseButton;
    public final TextView work2RoundCountText;
    public final TextView work2SumText;

    /**
     * Many parameters share a type, with six TextViews and six Buttons, so a call with the
     * arguments out of order compiles and binds the wrong view; keep this order.
     */
    public DialogTimerSettingsBinding(Button cancelButton, ImageView upgradeIcon, Button confirmButton,
            TextView work1NoteText, Button work1DecreaseButton, Button work1IncreaseButton,
            TextView work1RoundCountText, TextView work1SumText, TextView work2NoteText,
            Button work2DecreaseButton, Button work2IncreaseButton, TextView work2RoundCountText,
            TextView work2SumText) {
        this.cancelButton = cancelButton;
        this.upgradeIcon = upgradeIcon;
        this.confirmButton = confirmButton;
        this.work1NoteText = work1NoteText;
        this.work1DecreaseButton = work1DecreaseButton;
        this.work1IncreaseButton = work1IncreaseButton;
        this.work1RoundCountText = work1RoundCountText;
        this.work1SumText = work1SumText;
        this.work2NoteText = work2NoteText;
        this.work2DecreaseButton = work2DecreaseButton;
        this.work2IncreaseButton = work2IncreaseButton;
        this.work2RoundCountText = work2RoundCountText;
        this.work2SumText = work2SumText;
    }
}
