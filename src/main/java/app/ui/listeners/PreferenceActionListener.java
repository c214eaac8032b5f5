/*
 * Handles a preference tap in one of two ways fixed at construction: selector 0 opens a new
 * MaxTimeDialog, and any other value sets three hint flags in the "timer_status" preferences to
 * true and shows a short "OK" toast.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

/**
 * 偏好项通用点击监听器。
 *
 * selector=0: 弹出"最大时间"对话框。
 * 其他: 重置所有提示标记 (show_hint_*)。
 */
public final  class PreferenceActionListener implements Preference.OnPreferenceClickListener {

    public final int selector;
    public final AppCompatActivity activity;

    /** @param selector 0 = 显示最大时间对话框, 其他 = 重置所有提示标记 */
    public PreferenceActionListener (AppCompatActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick (Preference it) {
        switch (selector) {
            case 0: {
                AppCompatActivity  requireActivity = this.activity;
                // A new dialog is created on every tap; the tag does not stop a second copy being
                // shown if the first is still open.
                new MaxTimeDialog().show(
                        requireActivity.getSupportFragmentManager(), "maxtimeDialog");
                // Returning false reports the click as not handled, so the preference's default
                // click handling still runs.
                return false;
            }

            // Any selector other than 0, including negatives, lands here.
            default: {
                Context  requireActivity2 = this.activity;
                SharedPreferences.Editor mEditor = requireActivity2.getSharedPreferences("timer_status", Context.MODE_PRIVATE).edit();
                mEditor.putBoolean("show_hint_timeline", true);
                mEditor.putBoolean("show_hint_calendar", true);
                mEditor.putBoolean("show_hint_floattimer", true);
                // apply saves all three flags together in the background.
                mEditor.apply();
                Toast.makeText(requireActivity2, "OK", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }
}
