package app.ui.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

/**
 * Mode 0 drives a SoundVolumeDialog and any other mode drives a SeekBarPreference. owner is cast
 * to match the mode, so a mismatched pair throws ClassCastException on the first event.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object owner;

    public SeekBarListener(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.mode) {
            case 0:
                Y3.e.f(seekBar, "seekBar");
                SoundVolumeDialog soundVolumeDialog = (SoundVolumeDialog) this.owner;
                // Only changes made between onStartTrackingTouch and onStopTrackingTouch reach the
                // volume. Progress set any other way, such as through setProgress, leaves it
                // alone.
                if (soundVolumeDialog.isTracking) {
                    soundVolumeDialog.volume = (float) i;
                    soundVolumeDialog.updateVolume();
                    return;
                }
                return;
            default:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.owner;
                if (z) {
                    // f0 is true only while a touch drag lasts. A user change goes to z at once
                    // when k0 is set or no drag is under way. Otherwise only the label is
                    // refreshed until the drag ends.
                    if (seekBarPreference.k0 || !seekBarPreference.f0) {
                        seekBarPreference.z(seekBar);
                        return;
                    }
                }
                TextView textView = seekBarPreference.h0;
                // The shown value adds c0 to the raw progress, so c0 = 5 and progress 3 show 8.
                int i2 = seekBarPreference.c0 + i;
                if (textView != null) {
                    textView.setText(String.valueOf(i2));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                Y3.e.f(seekBar, "seekBar");
                SoundVolumeDialog soundVolumeDialog = (SoundVolumeDialog) this.owner;
                // The flag is set before updateVolume so that onProgressChanged applies the values
                // that follow.
                soundVolumeDialog.isTracking = true;
                soundVolumeDialog.updateVolume();
                return;
            default:
                ((SeekBarPreference) this.owner).f0 = true;
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                Y3.e.f(seekBar, "seekBar");
                ((SoundVolumeDialog) this.owner).isTracking = false;
                return;
            default:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.owner;
                seekBarPreference.f0 = false;
                int progress = seekBar.getProgress() + seekBarPreference.c0;
                // The same c0 offset is applied here. z runs only when the result differs from b0,
                // so letting go on the unchanged value does nothing.
                if (progress != seekBarPreference.b0) {
                    seekBarPreference.z(seekBar);
                    return;
                }
                return;
        }
    }
}
