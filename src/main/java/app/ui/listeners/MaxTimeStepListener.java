/*
 * Handles taps on MaxTimeDialog's step buttons. Each listener is fixed to one mode, and a tap
 * moves one of the dialog's three counters by one, keeps it in range and redraws all the labels.
 * The listener keeps no count of its own: it reads and writes the dialog's public fields, so every
 * listener built on the same dialog changes the same values.
 */
package app.ui.listeners;

import android.view.View;

/**
 * Modes come in pairs per field: 0/1 step maxTimeWork12 up and down, 2/3 maxTimeWork1, and 4 and
 * any other mode maxTimeWork2.
 */
public final class MaxTimeStepListener implements View.OnClickListener {
    /**
     * Even modes 0, 2 and 4 step up and odd modes step down; any value outside 0 to 4, negative
     * ones included, takes the default branch and lowers maxTimeWork2.
     */
    public final int mode;
    public final MaxTimeDialog picker;

    public MaxTimeStepListener(MaxTimeDialog picker, int mode) {
        this.mode = mode;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        MaxTimeDialog dialog = picker;
        // Each value is clamped to 0..11, so stepping past either end leaves it unchanged; 11
        // stepped up stays 11.
        switch (mode) {
            case 0: {
                dialog.maxTimeWork12++;
                if (dialog.maxTimeWork12 > 11) {
                    dialog.maxTimeWork12 = 11;
                }
                // All three labels are refreshed after every step, even a clamped one.
                dialog.refreshLabels(dialog.maxTimeWork12, dialog.maxTimeWork1, dialog.maxTimeWork2);
                break;
            }
            case 1: {
                // Example: at 0 the decrement gives -1, which the check sets back to 0.
                dialog.maxTimeWork12--;
                if (dialog.maxTimeWork12 < 0) {
                    dialog.maxTimeWork12 = 0;
                }
                // refreshLabels gets the current value of all three fields, so each tap redraws
                // every value as the dialog holds it now.
                dialog.refreshLabels(dialog.maxTimeWork12, dialog.maxTimeWork1, dialog.maxTimeWork2);
                break;
            }
            case 2: {
                dialog.maxTimeWork1++;
                if (dialog.maxTimeWork1 > 11) {
                    dialog.maxTimeWork1 = 11;
                }
                dialog.refreshLabels(dialog.maxTimeWork12, dialog.maxTimeWork1, dialog.maxTimeWork2);
                break;
            }
            case 3: {
                dialog.maxTimeWork1--;
                if (dialog.maxTimeWork1 < 0) {
                    dialog.maxTimeWork1 = 0;
                }
                dialog.refreshLabels(dialog.maxTimeWork12, dialog.maxTimeWork1, dialog.maxTimeWork2);
                break;
            }
            case 4: {
                dialog.maxTimeWork2++;
                if (dialog.maxTimeWork2 > 11) {
                    dialog.maxTimeWork2 = 11;
                }
                dialog.refreshLabels(dialog.maxTimeWork12, dialog.maxTimeWork1, dialog.maxTimeWork2);
                break;
            }
            default: {
                dialog.maxTimeWork2--;
                if (dialog.maxTimeWork2 < 0) {
                    dialog.maxTimeWork2 = 0;
                }
                dialog.refreshLabels(dialog.maxTimeWork12, dialog.maxTimeWork1, dialog.maxTimeWork2);
                break;
            }
        }
    }
}
