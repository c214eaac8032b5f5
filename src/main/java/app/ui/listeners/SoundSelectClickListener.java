/*
 * Turns each tap on the sound selection screen into calls on SoundSelectActivity, chosen by the
 * selector fixed at construction. A sound choice always applies the slot, loads the sound and
 * saves its number with the same value, in that order. Gated choices check premiumUnlocked at tap
 * time and otherwise return with no effect or feedback. The remaining selectors either open the
 * volume dialog or only call selectSlot.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.torletia.simpleworkingtimer.ui.menu.SoundSelectActivity;

/**
 * 音效选择页按钮的点击监听器。
 * selector 参数区分不同按钮的行为:
 *   9/10 - 直接切换到音效 0/1
 *   0/1/2/4/5 - 仅在 premiumUnlocked 时切换到音效 3/4/5/6/7
 *   其他 - 仅在 premiumUnlocked 时切换到音效 2
 *   3 - 打开音量设置对话框
 *   6/7/8 - selectSlot(1)/selectSlot(2)/selectSlot(0)
 */
public final class SoundSelectClickListener implements View.OnClickListener {
    
    /** 按钮行为选择器 */
    public final int selector;
    public final SoundSelectActivity activity;
    
    public SoundSelectClickListener(SoundSelectActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View it) {
        SoundSelectActivity activity = this.activity;
        switch (this.selector) {
            case 0: {
                if (activity.premiumUnlocked) {
                    // Apply, load and save share one sound number; keep all three in step when
                    // changing a mapping.
                    activity.applySoundSlot(3);
                    activity.loadSound(3);
                    activity.saveSoundNumber(3);
                }
                return;
            }
            case 1: {
                if (activity.premiumUnlocked) {
                    activity.applySoundSlot(4);
                    activity.loadSound(4);
                    activity.saveSoundNumber(4);
                }
                return;
            }
            case 2: {
                if (activity.premiumUnlocked) {
                    activity.applySoundSlot(5);
                    activity.loadSound(5);
                    activity.saveSoundNumber(5);
                }
                return;
            }
            case 3: {
                SoundVolumeDialog dialog = new SoundVolumeDialog();
                Bundle mBundle = new Bundle();
                // The dialog reads selectedSlot as it is at the moment of the tap, passed as the
                // "preset_number" argument.
                mBundle.putInt("preset_number", activity.selectedSlot);
                dialog.setArguments(mBundle);
                // A new SoundVolumeDialog is created on every tap.
                dialog.show(activity.getSupportFragmentManager(), "VolumeSetDialog");
                return;
            }
            case 4: {
                if (activity.premiumUnlocked) {
                    activity.applySoundSlot(6);
                    activity.loadSound(6);
                    activity.saveSoundNumber(6);
                }
                return;
            }
            case 5: {
                if (activity.premiumUnlocked) {
                    activity.applySoundSlot(7);
                    activity.loadSound(7);
                    activity.saveSoundNumber(7);
                }
                return;
            }
            case 6: {
                // This branch applies, loads and saves nothing; it only passes the slot to
                // selectSlot.
                activity.selectSlot(1);
                return;
            }
            case 7: {
                activity.selectSlot(2);
                return;
            }
            case 8: {
                activity.selectSlot(0);
                return;
            }
            case 9: {
                // Sounds 0 and 1 skip the premiumUnlocked check, so they work for every user.
                activity.applySoundSlot(0);
                activity.loadSound(0);
                activity.saveSoundNumber(0);
                return;
            }
            case 10: {
                activity.applySoundSlot(1);
                activity.loadSound(1);
                activity.saveSoundNumber(1);
                return;
            }
            // Every selector not listed, including negatives and values above 10, maps to sound 2
            // behind the premium check.
            default: {
                if (activity.premiumUnlocked) {
                    activity.applySoundSlot(2);
                    activity.loadSound(2);
                    activity.saveSoundNumber(2);
                }
                return;
            }
        }
    }
}
