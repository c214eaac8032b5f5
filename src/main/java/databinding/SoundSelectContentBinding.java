/*
 * Binds the sound list's 31 views from a root that is already inflated. bind only calls the
 * private constructor, which looks up every id in turn through find. The first missing id aborts
 * the whole binding with an exception naming it, so a returned object always has every field set.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torletia.simpleworkingtimer.R;

/**
 * The sound list of SoundSelectActivity (R.layout.sound_select_content): the three preset
 * buttons, eight sound rows (item) with their radio buttons, and for the six premium sounds
 * (2 to 7) a lock icon and a reward label.
 */
public final class SoundSelectContentBinding {

    public final View root;
    public final Button settingPreset1;
    public final Button settingPreset2;
    public final Button settingPresetQuick;
    /**
     * Items and radios share the indexes 0 to 7.
     */
    public final View item0, item1, item2, item3, item4, item5, item6, item7;
    public final RadioButton radio0, radio1, radio2, radio3, radio4, radio5, radio6, radio7;
    /**
     * Lock icons and reward labels run 0 to 5 rather than matching the item numbers, so their
     * index is not the sound's index.
     */
    public final ImageView lockIcon0, lockIcon1, lockIcon2, lockIcon3, lockIcon4, lockIcon5;
    public final TextView rewardLabel0, rewardLabel1, rewardLabel2, rewardLabel3, rewardLabel4,
            rewardLabel5;

    private SoundSelectContentBinding(View root) {
        this.root = root;
        settingPreset1 = find(root, R.id.setting_preset1);
        settingPreset2 = find(root, R.id.setting_preset2);
        settingPresetQuick = find(root, R.id.setting_preset_quick);
        item0 = find(root, R.id.sound_item0);
        item1 = find(root, R.id.sound_item1);
        item2 = find(root, R.id.sound_item2);
        item3 = find(root, R.id.sound_item3);
        item4 = find(root, R.id.sound_item4);
        item5 = find(root, R.id.sound_item5);
        item6 = find(root, R.id.sound_item6);
        item7 = find(root, R.id.sound_item7);
        radio0 = find(root, R.id.sound_radio0);
        radio1 = find(root, R.id.sound_radio1);
        radio2 = find(root, R.id.sound_radio2);
        radio3 = find(root, R.id.sound_radio3);
        radio4 = find(root, R.id.sound_radio4);
        radio5 = find(root, R.id.sound_radio5);
        radio6 = find(root, R.id.sound_radio6);
        radio7 = find(root, R.id.sound_radio7);
        lockIcon0 = find(root, R.id.sound_lock0);
        lockIcon1 = find(root, R.id.sound_lock1);
        lockIcon2 = find(root, R.id.sound_lock2);
        lockIcon3 = find(root, R.id.sound_lock3);
        lockIcon4 = find(root, R.id.sound_lock4);
        lockIcon5 = find(root, R.id.sound_lock5);
        rewardLabel0 = find(root, R.id.sound_reward_label0);
        rewardLabel1 = find(root, R.id.sound_reward_label1);
        rewardLabel2 = find(root, R.id.sound_reward_label2);
        rewardLabel3 = find(root, R.id.sound_reward_label3);
        rewardLabel4 = find(root, R.id.sound_reward_label4);
        rewardLabel5 = find(root, R.id.sound_reward_label5);
    }

    /**
     * Uses findViewById on root, which also matches root itself and searches its whole subtree.
     * The result type is inferred from the field it is assigned to, so a view of the wrong class
     * fails with ClassCastException in the constructor.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // The message carries the id's resource name, in the same wording as the other
            // bindings.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Builds a new binding on every call, so the views are looked up again each time.
     */
    public static SoundSelectContentBinding bind(View root) {
        return new SoundSelectContentBinding(root);
    }
}
