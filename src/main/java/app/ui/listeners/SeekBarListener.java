/*
 * Relays seek bar events to a SoundVolumeDialog that is held as a plain Object and cast on each
 * event. Only mode 0 does anything; for other modes, every callback returns without effect. Touch
 * start sets isTracking and touch stop clears it, and progress changes are copied into the volume
 * only while isTracking is set, so progress changes made while no touch is active are not written
 * back.
 */
package app.ui.listeners;

import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    /**
     * In mode 0 this is cast to SoundVolumeDialog, so an owner of another type throws
     * ClassCastException on the first event.
     */
    public final Object owner;

    public SeekBarListener(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SoundVolumeDialog soundVolumeDialog = (SoundVolumeDialog) this.owner;
                if (soundVolumeDialog.isTracking) {
                    // The progress value is used directly as the volume; for example, progress 5
                    // gives volume 5.0f.
                    soundVolumeDialog.volume = (float) i;
                    soundVolumeDialog.updateVolume();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SoundVolumeDialog soundVolumeDialog = (SoundVolumeDialog) this.owner;
                soundVolumeDialog.isTracking = true;
                // updateVolume runs at touch start with the volume still unchanged, before any
                // tracked progress event arrives.
                soundVolumeDialog.updateVolume();
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                ((SoundVolumeDialog) this.owner).isTracking = false;
                return;
        }
    }
}
