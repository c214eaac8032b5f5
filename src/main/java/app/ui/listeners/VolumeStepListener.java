/*
 * Click handler for the buttons of a SoundVolumeDialog. Mode 0 lowers the volume by one and mode 1
 * raises it by one; any other mode stops the playing stream, releases the SoundPool and dismisses
 * the dialog. Both step modes clamp the new value and then call updateVolume so the dialog applies
 * it.
 */
package app.ui.listeners;

import android.media.SoundPool;
import android.view.View;

public final class VolumeStepListener implements View.OnClickListener {
    public final int mode;
    public final SoundVolumeDialog owner;

    public VolumeStepListener(SoundVolumeDialog dialog, int i) {
        this.mode = i;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Step down, but never below 1
                SoundVolumeDialog dialog = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
                float v = dialog.volume;
                float f = (float) 1;
                // The unclamped value is written first and replaced only if it is below 1; for
                // example, volume 1.5 gives 0.5, which becomes 1.0.
                dialog.volume = v - f;
                if (v - f < f) {
                    dialog.volume = f;
                }
                dialog.updateVolume();
                return;
            case 1:
                // Step up, capped at the maximum
                SoundVolumeDialog dialog2 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2, "this$0");
                float f2 = (float) 1;
                dialog2.volume += f2;
                float max = dialog2.maxVolume;
                // The bound is the int part of maxVolume, but the stored cap is maxVolume itself;
                // for example, with maxVolume 15, volume 15 steps to 16, which exceeds 15 and is
                // set back to 15.
                if (dialog2.volume > ((int) max)) {
                    dialog2.volume = max;
                }
                dialog2.updateVolume();
                return;
            default:
                SoundVolumeDialog dialog3 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog3, "this$0");
                SoundPool soundPool = dialog3.soundPool;
                // soundPool is late-initialized, so a click before it is set throws
                // UninitializedPropertyAccessException and the dialog stays open.
                if (soundPool != null) {
                    // Only the dialog's stored stream is stopped before the whole pool is
                    // released; a released pool cannot play again, so the dialog is dismissed at
                    // once.
                    soundPool.stop(dialog3.streamId);
                    SoundPool soundPool2 = dialog3.soundPool;
                    if (soundPool2 != null) {
                        soundPool2.release();
                        dialog3.dismiss();
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("soundPool");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("soundPool");
                throw null;
        }
    }
}
