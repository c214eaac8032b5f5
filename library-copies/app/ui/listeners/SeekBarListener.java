// Library-only parts cut out of src/main/java/app/ui/listeners/SeekBarListener.java (see library-copies/README.md). Not compiled.
package app.ui.listeners;
import android.widget.TextView;
import androidx.preference.SeekBarPreference;

            /**
             * Handles seek bar events for the SeekBarPreference held in owner: progress changes,
             * drag start and drag end. f0 links them: start sets it, stop clears it, and the
             * progress handler reads it. That choice is between committing through z and only
             * updating label h0. Both the label and the commit test add c0 to the raw progress.
             */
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
                /**
                 * When h0 is null, a change that is not committed has no visible effect.
                 */
                TextView textView = seekBarPreference.h0;
                // The shown value adds c0 to the raw progress, so c0 = 5 and progress 3 show 8.
                int i2 = seekBarPreference.c0 + i;
                if (textView != null) {
                    textView.setText(String.valueOf(i2));
                    return;
                }
                return;
            default:
                ((SeekBarPreference) this.owner).f0 = true;
                return;
            default:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.owner;
                /**
                 * f0 is cleared before the comparison, so later user progress changes commit
                 * through z directly.
                 */
                seekBarPreference.f0 = false;
                int progress = seekBar.getProgress() + seekBarPreference.c0;
                // The same c0 offset is applied here. z runs only when the result differs from b0,
                // so letting go on the unchanged value does nothing.
                if (progress != seekBarPreference.b0) {
                    seekBarPreference.z(seekBar);
                    return;
                }
                return;
