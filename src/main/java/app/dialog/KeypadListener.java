/*
 * Routes each keypad button of RoundInputDialog to one edit of the dialog's round value, chosen by
 * the action code given at construction. Digit codes call appendDigit. The zero, plus, minus and
 * reset codes change the dialog's round, inputComplete and firstDigitEntered fields and its
 * roundText view directly, so they must stay in step with appendDigit's rules. OK posts the value
 * as a fragment result, and cancel only closes the dialog.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public final class KeypadListener implements View.OnClickListener {
    /**
     * Codes 0 to 13 each have their own case; any other value, such as the 14 that
     * RoundInputDialog gives the five key, appends 5.
     */
    public final int action;
    public final RoundInputDialog dialog;

    public KeypadListener(RoundInputDialog roundInputDialog, int action) {
        this.action = action;
        this.dialog = roundInputDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                RoundInputDialog target = this.dialog;
                target.appendDigit(1);
                return;
            }
            case 1: {
                RoundInputDialog target = this.dialog;
                target.appendDigit(6);
                return;
            }
            case 2: {
                RoundInputDialog target = this.dialog;
                target.appendDigit(7);
                return;
            }
            case 3: {
                RoundInputDialog target = this.dialog;
                target.appendDigit(8);
                return;
            }
            case 4: {
                RoundInputDialog target = this.dialog;
                target.appendDigit(9);
                return;
            }
            case 5: {
                // Zero key: appends a 0 to a single-digit value and ends the input
                RoundInputDialog target = this.dialog;
                int current = target.round;
                // Only one-digit values grow, so 4 becomes 40 and 9 becomes 90. With the dimmed
                // preset 1 still shown, the result is 10. From 10 upward the key does nothing.
                // firstDigitEntered is left as it is, but inputComplete now blocks further digits.
                if (current < 10) {
                    target.round = current * 10;
                    target.inputComplete = true;
                    TextView textView = target.binding.roundText;
                    textView.setAlpha(1.0f);
                    textView.setText(String.valueOf(target.round));
                    return;
                }
                return;
            }
            case 6: {
                RoundInputDialog target = this.dialog;
                int current = target.round;
                // Plus stops at 99, the two-digit maximum. It leaves the flags untouched, so if no
                // digit was typed yet, the next digit still replaces the value: preset 1, plus
                // gives 2, then 3 gives 3.
                if (current < 99) {
                    int next = current + 1;
                    target.round = next;
                    TextView textView = target.binding.roundText;
                    textView.setAlpha(1.0f);
                    textView.setText(String.valueOf(next));
                    return;
                }
                return;
            }
            case 7: {
                RoundInputDialog target = this.dialog;
                int current = target.round;
                // Minus stops at 1; like plus, it leaves the flags alone, so a completed input
                // stays locked against further digits.
                if (current > 1) {
                    int next = current - 1;
                    target.round = next;
                    TextView textView = target.binding.roundText;
                    textView.setAlpha(1.0f);
                    textView.setText(String.valueOf(next));
                    return;
                }
                return;
            }
            case 8: {
                RoundInputDialog target = this.dialog;
                // Restores the state set up by onCreateDialog: value 1, dimmed text and both flags cleared,
                // so the next digit replaces the value.
                target.round = 1;
                target.firstDigitEntered = false;
                target.inputComplete = false;
                TextView textView = target.binding.roundText;
                textView.setText("1");
                textView.setAlpha(0.3f);
                return;
            }
            case 9: {
                RoundInputDialog target = this.dialog;
                Bundle bundle = new Bundle();
                // Uses the same "set_round" key that onCreateDialog reads from its arguments.
                bundle.putInt("set_round", target.round);
                // Posts under "input_round" on the parent fragment manager before closing; the
                // value sent is whatever round holds, even an unedited preset.
                target.getParentFragmentManager().setFragmentResult("input_round", bundle);
                target.dismiss();
                return;
            }
            case 10: {
                // Cancel closes without posting any result.
                DialogFragment dialogFragment = this.dialog;
                dialogFragment.dismiss();
                return;
            }
            case 11: {
                RoundInputDialog target = this.dialog;
                target.appendDigit(2);
                return;
            }
            case 12: {
                RoundInputDialog target = this.dialog;
                target.appendDigit(3);
                return;
            }
            case 13: {
                RoundInputDialog target = this.dialog;
                target.appendDigit(4);
                return;
            }
            default: {
                RoundInputDialog target = this.dialog;
                target.appendDigit(5);
                return;
            }
        }
    }
}
