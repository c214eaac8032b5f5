/*
 * Sets each of the four pickers to 0 on click; it neither posts a result nor closes the dialog. If
 * a ConfirmListener holds the same pickers with type 0, confirming next sends {0, 0, 0, 1}.
 */
package app.dialog;

import android.view.View;
import android.widget.NumberPicker;

public final class ResetListener implements View.OnClickListener {
    public final NumberPicker np;
    public final NumberPicker np2;
    public final NumberPicker np3;
    public final NumberPicker np4;

    public ResetListener(NumberPicker numberPicker, NumberPicker numberPicker2, NumberPicker numberPicker3, NumberPicker numberPicker4) {
        this.np = numberPicker;
        this.np2 = numberPicker2;
        this.np3 = numberPicker3;
        this.np4 = numberPicker4;
    }

    @Override
    public final void onClick(View view) {
        NumberPicker np = this.np;
        NumberPicker np2 = this.np2;
        NumberPicker np3 = this.np3;
        NumberPicker np4 = this.np4;
        np.setValue(0);
        np2.setValue(0);
        np3.setValue(0);
        np4.setValue(0);
    }
}
