package listener;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * One click listener for several buttons; index picks what a click does. 7: the cancel button of
 * a dialog closes it.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object owner;
    public final int index;

    public IndexedClickListener(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 7:
                ((DialogFragment) owner).dismiss();
                break;
        }
    }
}
