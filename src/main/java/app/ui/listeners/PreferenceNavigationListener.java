/*
 * Maps a preference tap to one of five screens chosen by the selector given at construction. Every
 * branch takes the same steps: build an explicit Intent with the activity as context, start it
 * through the owning settings fragment, then either suppress the transition with
 * overridePendingTransition(0, 0) below API 34 or pass the activity to
 * ActivityTransitions.applyActivityTransition on 34 and later. Each branch returns false, so the
 * preference's own click handling still runs.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import com.torletia.simpleworkingtimer.ui.menu.AboutActivity;
import com.torletia.simpleworkingtimer.ui.menu.IconSelectActivity;
import com.torletia.simpleworkingtimer.ui.menu.RecordManagementActivity;
import com.torletia.simpleworkingtimer.ui.menu.SettingActivity;
import com.torletia.simpleworkingtimer.ui.menu.SoundSelectActivity;
import com.torletia.simpleworkingtimer.ui.menu.TimerDesignActivity;

/**
 * SettingActivity 中各子设置项的跳转监听器。
 *
 * selector 参数区分跳转目标:
 *   0=声音选择  1=图标选择  2=计时器设计  3=记录管理  其他=关于
 */
public final class PreferenceNavigationListener implements Preference.OnPreferenceClickListener {

    public final int selector;
    public final AppCompatActivity activity;
    /**
     * owner launches every Intent, while activity is the Intent context and the target of the
     * transition call; both must be set.
     */
    public final SettingActivity.SettingPreferenceFragment owner;

    /** @param selector 0=sound, 1=icon, 2=design, 3=record, 其他=about */
    public PreferenceNavigationListener(AppCompatActivity activity, SettingActivity.SettingPreferenceFragment owner, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference it) {
        switch (selector) {
            case 0: {
                AppCompatActivity requireActivity = this.activity;
                SettingActivity.SettingPreferenceFragment fragment = this.owner;
                Intent intent = new Intent(requireActivity, SoundSelectActivity.class);
                // The transition call has to come right after startActivity to affect this launch.
                fragment.startActivity(intent);
                // overridePendingTransition is deprecated from API 34, which is why newer devices
                // take the other path.
                if (Build.VERSION.SDK_INT < 34) {
                    requireActivity.overridePendingTransition(0, 0);
                } else {
                    ActivityTransitions.applyActivityTransition(requireActivity);
                }
                // false reports the click as not handled.
                return false;
            }

            case 1: {
                AppCompatActivity requireActivity2 = this.activity;
                SettingActivity.SettingPreferenceFragment fragment2 = this.owner;
                Intent intent4 = new Intent(requireActivity2, IconSelectActivity.class);
                // Same launch and transition steps as selector 0, for the icon screen.
                fragment2.startActivity(intent4);
                if (Build.VERSION.SDK_INT < 34) {
                    requireActivity2.overridePendingTransition(0, 0);
                } else {
                    ActivityTransitions.applyActivityTransition(requireActivity2);
                }
                return false;
            }

            case 2: {
                AppCompatActivity requireActivity3 = this.activity;
                SettingActivity.SettingPreferenceFragment fragment3 = this.owner;
                // Same steps, for the timer design screen.
                Intent intent8 = new Intent(requireActivity3, TimerDesignActivity.class);
                fragment3.startActivity(intent8);
                if (Build.VERSION.SDK_INT < 34) {
                    requireActivity3.overridePendingTransition(0, 0);
                } else {
                    ActivityTransitions.applyActivityTransition(requireActivity3);
                }
                return false;
            }

            case 3: {
                AppCompatActivity requireActivity4 = this.activity;
                SettingActivity.SettingPreferenceFragment fragment4 = this.owner;
                // Same steps, for the record management screen.
                Intent intent12 = new Intent(requireActivity4, RecordManagementActivity.class);
                fragment4.startActivity(intent12);
                if (Build.VERSION.SDK_INT < 34) {
                    requireActivity4.overridePendingTransition(0, 0);
                } else {
                    ActivityTransitions.applyActivityTransition(requireActivity4);
                }
                return false;
            }

            // Any selector outside 0..3, including negatives, opens AboutActivity.
            default: {
                AppCompatActivity requireActivity5 = this.activity;
                SettingActivity.SettingPreferenceFragment fragment5 = this.owner;
                Intent intent16 = new Intent(requireActivity5, AboutActivity.class);
                fragment5.startActivity(intent16);
                if (Build.VERSION.SDK_INT < 34) {
                    requireActivity5.overridePendingTransition(0, 0);
                } else {
                    ActivityTransitions.applyActivityTransition(requireActivity5);
                }
                return false;
            }
        }
    }
}
