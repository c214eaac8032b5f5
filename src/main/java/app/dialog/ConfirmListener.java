/*
 * Confirms a dialog that edits a time on four NumberPickers. On click it reads the four values in
 * constructor order and posts them, with the type code, as a fragment result under "input" on the
 * parent fragment manager. It then closes the dialog. A null type makes the click do nothing.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

public final class ConfirmListener implements View.OnClickListener {
    public final NumberPicker np;
    public final NumberPicker np2;
    public final NumberPicker np3;
    public final NumberPicker np4;
    public final Integer type;
    public final TimePickerDialogFragment dialog;

    public ConfirmListener(NumberPicker numberPicker, NumberPicker numberPicker2, NumberPicker numberPicker3, NumberPicker numberPicker4, Integer num, TimePickerDialogFragment timePickerDialogFragment) {
        this.np = numberPicker;
        this.np2 = numberPicker2;
        this.np3 = numberPicker3;
        this.np4 = numberPicker4;
        this.type = num;
        this.dialog = timePickerDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        NumberPicker np = this.np;
        NumberPicker np2 = this.np2;
        NumberPicker np3 = this.np3;
        NumberPicker np4 = this.np4;
        TimePickerDialogFragment timePickerDialogFragment = this.dialog;
        // The array keeps constructor order, np at index 0 and np4 at index 3.
        int[] values = {np.getValue(), np2.getValue(), np3.getValue(), np4.getValue()};
        Integer type = this.type;
        // With no type, no result is posted and the dialog stays open.
        if (type != null) {
            // Only type 0 gets the all-zero replacement below; for example, type 1 with every
            // picker at 0 sends {0, 0, 0, 0}.
            int intValue = type.intValue();
            // A type-0 time of all zeros is replaced by the smallest non-zero value
            if (intValue == 0 && np.getValue() == 0 && np2.getValue() == 0 && np3.getValue() == 0 && np4.getValue() == 0) {
                values = new int[]{0, 0, 0, 1};
            }
            Bundle bundle = new Bundle();
            bundle.putIntArray("settime", values);
            bundle.putInt("type", intValue);
            timePickerDialogFragment.getParentFragmentManager().setFragmentResult("input", bundle);
            timePickerDialogFragment.dismiss();
        }
    }
}
