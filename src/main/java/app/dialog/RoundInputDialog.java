/*
 * Shows a keypad dialog for entering a round number and hands the chosen value back through the
 * parent fragment manager. onCreateDialog inflates the layout, checks that each needed view
 * exists, builds the binding, loads the preset from the "set_round" argument and gives every
 * button a KeypadListener with its action code. The fields round, inputComplete and
 * firstDigitEntered hold the shared entry state: appendDigit and KeypadListener both read and
 * write them. Both also need binding, so no key works before onCreateDialog has run.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import com.torletia.simpleworkingtimer.R;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import databinding.DialogRoundInputBinding;

public final class RoundInputDialog extends DialogFragment {
    /**
     * Set once every view is found in onCreateDialog; it stays null if a view is missing, since
     * that method throws instead.
     */
    public DialogRoundInputBinding binding;
    /**
     * Value shown in roundText; plus and minus keep it between 1 and 99 when they change it, and
     * OK sends it as the result.
     */
    public int round = 1;
    /**
     * True once two digits are typed or the zero key acts on a one-digit value; appendDigit then
     * ignores digits until reset clears it.
     */
    public boolean inputComplete = false;
    /**
     * False while the shown value is a preset, meaning the next digit replaces it instead of
     * appending.
     */
    public boolean firstDigitEntered = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with no parent, since the AlertDialog builder places it in the dialog later.
        View view = inflater.inflate(R.layout.dialog_round_input, null);
        Intrinsics.checkNotNull(view);

        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Every view of the layout must be present; the first missing one is reported after this block
        int missingId = 2131296821;
        // Each failed lookup breaks out of this block to the throw after it; the success path
        // returns from inside the block, so that throw runs only for a missing view.
        lookup:
        {
            Button key0 = (Button) ViewBindings.findChildViewById(view, R.id.round_key0);
            if (key0 == null) break lookup;
            missingId = R.id.round_key1;
            Button key1 = (Button) ViewBindings.findChildViewById(view, R.id.round_key1);
            if (key1 == null) break lookup;
            missingId = R.id.round_key2;
            Button key2 = (Button) ViewBindings.findChildViewById(view, R.id.round_key2);
            if (key2 == null) break lookup;
            missingId = R.id.round_key3;
            Button key3 = (Button) ViewBindings.findChildViewById(view, R.id.round_key3);
            if (key3 == null) break lookup;
            missingId = R.id.round_key4;
            Button key4 = (Button) ViewBindings.findChildViewById(view, R.id.round_key4);
            if (key4 == null) break lookup;
            missingId = R.id.round_key5;
            Button key5 = (Button) ViewBindings.findChildViewById(view, R.id.round_key5);
            if (key5 == null) break lookup;
            missingId = R.id.round_key6;
            Button key6 = (Button) ViewBindings.findChildViewById(view, R.id.round_key6);
            if (key6 == null) break lookup;
            missingId = R.id.round_key7;
            Button key7 = (Button) ViewBindings.findChildViewById(view, R.id.round_key7);
            if (key7 == null) break lookup;
            missingId = R.id.round_key8;
            Button key8 = (Button) ViewBindings.findChildViewById(view, R.id.round_key8);
            if (key8 == null) break lookup;
            missingId = R.id.round_key9;
            Button key9 = (Button) ViewBindings.findChildViewById(view, R.id.round_key9);
            if (key9 == null) break lookup;
            missingId = R.id.round_cancel;
            Button cancelButton = (Button) ViewBindings.findChildViewById(view, R.id.round_cancel);
            if (cancelButton == null) break lookup;
            missingId = R.id.round_value;
            TextView roundText = (TextView) ViewBindings.findChildViewById(view, R.id.round_value);
            if (roundText == null) break lookup;
            missingId = R.id.round_minus;
            Button minusButton = (Button) ViewBindings.findChildViewById(view, R.id.round_minus);
            if (minusButton == null) break lookup;
            missingId = R.id.round_ok;
            Button okButton = (Button) ViewBindings.findChildViewById(view, R.id.round_ok);
            if (okButton == null) break lookup;
            missingId = R.id.round_plus;
            Button plusButton = (Button) ViewBindings.findChildViewById(view, R.id.round_plus);
            if (plusButton == null) break lookup;
            missingId = R.id.round_reset;
            Button resetButton = (Button) ViewBindings.findChildViewById(view, R.id.round_reset);
            if (resetButton == null) break lookup;
            missingId = 2131296837;
            // The title is only checked for presence; the binding does not keep it.
            if ((TextView) ViewBindings.findChildViewById(view, R.id.round_title) == null) break lookup;
            missingId = R.id.tab_view;
            View separator = ViewBindings.findChildViewById(view, R.id.tab_view);
            if (separator == null) break lookup;
            ScrollView rootView = (ScrollView) view;
            // Binding must be assigned before any listener is set, since KeypadListener and
            // appendDigit reach roundText through it.
            binding = new DialogRoundInputBinding(key0, key1, key2, key3, key4, key5, key6, key7, key8, key9,
                    cancelButton, roundText, minusButton, okButton, plusButton, resetButton, separator);

            builder.setView(view);
            Dialog dialog = builder.create();
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // Replaces the window's default background with a transparent one, so only the
            // inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            BaseBundle arguments = getArguments();
            // Missing arguments give null, and checkNotNull then throws; arguments without
            // "set_round" give the preset 1.
            Integer savedRound = arguments != null ? Integer.valueOf(arguments.getInt("set_round", 1)) : null;
            Intrinsics.checkNotNull(savedRound);
            int rd = savedRound;
            this.round = rd;
            TextView textView = binding.roundText;
            textView.setText(String.valueOf(rd));
            // The dimmed preset, with both flags still false, marks the value as not yet typed;
            // appendDigit and the keys restore full opacity once it is edited.
            textView.setAlpha(0.3f);

            // These action codes must match the switch in KeypadListener. For example, binding.key0
            // gets 5, the zero key, and binding.key5 gets 14, which falls to the default and appends
            // 5.
            KeypadListener keypadListener = new KeypadListener(this, 0);
            binding.key1.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this,11);
            binding.key2.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 12);
            binding.key3.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 13);
            binding.key4.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 14);
            binding.key5.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 1);
            binding.key6.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 2);
            binding.key7.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 3);
            binding.key8.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 4);
            binding.key9.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 5);
            // The zero key uses code 5, which multiplies instead of appending, so 0 is never typed
            // as a digit: with the preset 1 shown, it yields 10.
            binding.key0.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 6);
            binding.plusButton.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 7);
            binding.minusButton.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 8);
            binding.resetButton.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 9);
            // OK sends the current round even if it was never edited; for example, a preset 3 from
            // "set_round" comes back as 3.
            binding.okButton.setOnClickListener(keypadListener);

            keypadListener = new KeypadListener(this, 10);
            binding.cancelButton.setOnClickListener(keypadListener);

            return dialog;
        }
        // getResourceName turns the ID last stored in missingId into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    /**
     * Accepts at most two digits. The first digit replaces the preset (12 then 4 gives 4), and the
     * second digit appends and completes the input (4 then 7 gives 47). Later digits are ignored
     * until a reset. onCreateDialog must have set binding beforehand.
     */
    public void appendDigit(int appendingNumber) {
        // Once the input is complete, further digits change nothing, not even the display.
        if (!inputComplete) {
            if (firstDigitEntered) {
                round = round * 10 + appendingNumber;
                inputComplete = true;
            } else {
                round = appendingNumber;
                firstDigitEntered = true;
            }
            // Full opacity marks the value as typed, undoing the 0.3 alpha of the preset.
            TextView textView2 = binding.roundText;
            textView2.setAlpha(1.0f);
            textView2.setText(String.valueOf(round));
        }
    }
}
