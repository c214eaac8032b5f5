/*
 * Immutable holder of the round keypad's seventeen views, looked up elsewhere and passed in;
 * nothing here checks them for null.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Views of the round keypad dialog (RoundInputDialog, layout dialog_round_input), filled by hand:
 * the keys 0 to 9, cancel, the round value, minus, OK, plus, reset and the tab view at the top.
 */
public final class DialogRoundInputBinding {
    public final Button key0;
    public final Button key1;
    public final Button key2;
    public final Button key3;
    public final Button key4;
    public final Button key5;
    public final Button key6;
    public final Button key7;
    public final Button key8;
    public final Button key9;
    /**
     * cancelButton comes right after key9 in the constructor, not with the other action buttons.
     */
    public final Button cancelButton;
    public final TextView roundText;
    public final Button minusButton;
    public final Button okButton;
    public final Button plusButton;
    public final Button resetButton;
    /**
     * Typed as a plain View, so it can be any view the layout puts there.
     */
    public final View tabView;

    /**
     * Fifteen parameters are Buttons, so the order of the arguments alone decides which field gets
     * which button; a button passed out of order compiles and binds the wrong view.
     */
    public DialogRoundInputBinding(Button key0, Button key1, Button key2, Button key3, Button key4,
            Button key5, Button key6, Button key7, Button key8, Button key9, Button cancelButton,
            TextView roundText, Button minusButton, Button okButton, Button plusButton,
            Button resetButton, View tabView) {
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.cancelButton = cancelButton;
        this.roundText = roundText;
        this.minusButton = minusButton;
        this.okButton = okButton;
        this.plusButton = plusButton;
        this.resetButton = resetButton;
        this.tabView = tabView;
    }
}
