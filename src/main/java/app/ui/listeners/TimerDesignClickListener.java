/*
 * Selects one of two timer designs on tap: it clears the radio buttons through resetRadioButtons,
 * checks the one for the chosen design and stores the design number under "timer_design" in the
 * "timer_status" preferences.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.torletia.simpleworkingtimer.ui.menu.TimerDesignActivity;
import views.DesignSelectorBinding;

/**
 * 计时器设计选择的点击监听器。
 * 0 = 设计 0
 * 其他 = 设计 1
 * 先清除当前选择,再勾选对应的 RadioButton 并保存 "timer_design"。
 */
public final  class TimerDesignClickListener implements View.OnClickListener {

    public final int selector;
    public final TimerDesignActivity activity;

    public TimerDesignClickListener (TimerDesignActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        TimerDesignActivity activity = this.activity;
        switch (selector) {
            case 0: {
                // Resetting first matters because this code only checks the chosen radio and never
                // unchecks the other one itself.
                activity.resetRadioButtons();
                ((DesignSelectorBinding) activity.binding.first).design0Radio.setChecked(true);
                
                SharedPreferences mPreferences = activity.getSharedPreferences("timer_status", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPreferences.edit();
                mEditor.putInt("timer_design", 0);
                // apply saves in the background; the checked radio already shows the new design.
                mEditor.apply();
                return;
            }
            // Any selector other than 0, including negatives, picks design 1.
            default: {
                activity.resetRadioButtons();
                ((DesignSelectorBinding) activity.binding.first).design1Radio.setChecked(true);

                SharedPreferences mPreferences = activity.getSharedPreferences("timer_status", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPreferences.edit();
                // The stored value is always 0 or 1, matching the radio that was checked.
                mEditor.putInt("timer_design", 1);
                mEditor.apply();
                return;
            }
        }
    }

}
