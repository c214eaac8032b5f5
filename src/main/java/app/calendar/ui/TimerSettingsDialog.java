/*
 * Builds the timer-preset dialog. onCreateDialog inflates the layout, looks up its views and
 * throws with the resource name of the first missing one, then wraps them in a binding and reads
 * two preference stores. It parses both presets' work and rest durations from comma-separated
 * strings into fields. updateTotalTime reads those fields and sumTimeEnabled to write an HH:MM
 * total for a preset and round count, and it records whether a 24-hour limit is reached. Round
 * counts live in Ref holders that are shared with the click listeners, so the binding and preset
 * fields must be set before any total is computed.
 */
package app.calendar.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torletia.simpleworkingtimer.R;

import java.util.List;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import databinding.DialogTimerSettingsBinding;
import app.listeners.DismissClickListener;
import androidx.preference.PreferenceManager;

/**
 * Dialog for the two timer presets. It holds a round count per preset and shows the total time for
 * those rounds as hours and minutes. The preset1 fields come from timer_preset_1 and the preset2
 * fields from timer_preset_2.
 */
public final class TimerSettingsDialog extends DialogFragment {
    /**
     * Assigned in onCreateDialog, and updateTotalTime writes through it, so that method needs
     * onCreateDialog to have run first.
     */
    public DialogTimerSettingsBinding binding;
    /**
     * The first four comma-separated values of timer_preset_1, in order: work minutes, work
     * seconds, rest minutes, rest seconds.
     */
    public int preset1WorkMinutes;
    public int preset1WorkSeconds;
    public int preset1RestMinutes;
    public int preset1RestSeconds;
    /**
     * The same four values taken from timer_preset_2.
     */
    public int preset2WorkMinutes;
    public int preset2WorkSeconds;
    public int preset2RestMinutes;
    public int preset2RestSeconds;
    /**
     * Set by updateTotalTime to true when the preset's total, counted with one extra round, is
     * 86400 seconds or more.
     */
    public boolean preset1Overflow;
    public boolean preset2Overflow;
    /**
     * Read from is_reward in timer_status, and together with is_upgrade it decides whether the
     * round controls work.
     */
    public boolean isReward;
    /**
     * From prefkey_calendar_sumtime in the default preferences, true when absent; when true, rest
     * time is added to work time in every total.
     */
    public boolean sumTimeEnabled;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with no parent, and the AlertDialog builder then places it as its
        // content.
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_timer_settings, null);
        Intrinsics.checkNotNull(view);
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 替代 ViewBinding.bind(view)
        Button cancelButton = ViewBindings.findChildViewById(view, R.id.timer_settings_cancel);
        ImageView upgradeIcon = ViewBindings.findChildViewById(view, R.id.timer_settings_upgrade_icon);
        TextView titleText = ViewBindings.findChildViewById(view, R.id.timer_settings_title);
        Button confirmButton = ViewBindings.findChildViewById(view, R.id.timer_settings_ok);
        LinearLayout preset1Row = ViewBindings.findChildViewById(view, R.id.timer_settings_preset1_row);
        TextView work1NoteText = ViewBindings.findChildViewById(view, R.id.timer_settings_work1_note);
        Button work1DecreaseButton = ViewBindings.findChildViewById(view, R.id.timer_settings_work1_minus);
        Button work1IncreaseButton = ViewBindings.findChildViewById(view, R.id.timer_settings_work1_plus);
        TextView work1RoundCountText = ViewBindings.findChildViewById(view, R.id.timer_settings_work1_count);
        TextView work1SumText = ViewBindings.findChildViewById(view, R.id.timer_settings_work1_sum);
        LinearLayout preset2Row = ViewBindings.findChildViewById(view, R.id.timer_settings_preset2_row);
        TextView work2NoteText = ViewBindings.findChildViewById(view, R.id.timer_settings_work2_note);
        Button work2DecreaseButton = ViewBindings.findChildViewById(view, R.id.timer_settings_work2_minus);
        Button work2IncreaseButton = ViewBindings.findChildViewById(view, R.id.timer_settings_work2_plus);
        TextView work2RoundCountText = ViewBindings.findChildViewById(view, R.id.timer_settings_work2_count);
        TextView work2SumText = ViewBindings.findChildViewById(view, R.id.timer_settings_work2_sum);

        // 处理可能的空指针
        if (cancelButton == null || upgradeIcon == null || titleText == null || confirmButton == null ||
                preset1Row == null || work1NoteText == null || work1DecreaseButton == null || work1IncreaseButton == null ||
                work1RoundCountText == null || work1SumText == null || preset2Row == null || work2NoteText == null ||
                work2DecreaseButton == null || work2IncreaseButton == null || work2RoundCountText == null || work2SumText == null) {

            // 取第一个缺失视图的 ID
            int viewId = 0;
            if (cancelButton == null) viewId = R.id.timer_settings_cancel;
            else if (upgradeIcon == null) viewId = R.id.timer_settings_upgrade_icon;
            else if (titleText == null) viewId = R.id.timer_settings_title;
            else if (confirmButton == null) viewId = R.id.timer_settings_ok;
            else if (preset1Row == null) viewId = R.id.timer_settings_preset1_row;
            else if (work1NoteText == null) viewId = R.id.timer_settings_work1_note;
            else if (work1DecreaseButton == null) viewId = R.id.timer_settings_work1_minus;
            else if (work1IncreaseButton == null) viewId = R.id.timer_settings_work1_plus;
            else if (work1RoundCountText == null) viewId = R.id.timer_settings_work1_count;
            else if (work1SumText == null) viewId = R.id.timer_settings_work1_sum;
            else if (preset2Row == null) viewId = R.id.timer_settings_preset2_row;
            else if (work2NoteText == null) viewId = R.id.timer_settings_work2_note;
            else if (work2DecreaseButton == null) viewId = R.id.timer_settings_work2_minus;
            else if (work2IncreaseButton == null) viewId = R.id.timer_settings_work2_plus;
            else if (work2RoundCountText == null) viewId = R.id.timer_settings_work2_count;
            else if (work2SumText == null) viewId = R.id.timer_settings_work2_sum;

            // 使用 resources 获取 ID 名
            String missingId = view.getResources().getResourceName(viewId);
            // Throwing here means no dialog is built from a partial layout.
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Argument order must match the DialogTimerSettingsBinding constructor. preset2Row,
        // preset1Row and titleText must exist, but they are not kept in the binding.
        binding = new DialogTimerSettingsBinding(cancelButton, upgradeIcon, confirmButton, work1NoteText,
                work1DecreaseButton, work1IncreaseButton, work1RoundCountText, work1SumText,
                work2NoteText, work2DecreaseButton, work2IncreaseButton, work2RoundCountText,
                work2SumText);

        Context settingsContext = requireContext();
        sumTimeEnabled = PreferenceManager.getDefaultSharedPreferences(settingsContext).getBoolean("prefkey_calendar_sumtime", true);

        // A private preferences file separate from the default one read above; it holds the unlock
        // flags and both preset strings.
        SharedPreferences pref = requireActivity().getSharedPreferences("timer_status", Context.MODE_PRIVATE);
        isReward = pref.getBoolean("is_reward", false);
        boolean isUpgrade = pref.getBoolean("is_upgrade", false);
        // Either flag unlocks the controls and hides the upgrade icon; otherwise all four round
        // buttons are disabled, and the buttons and both notes are dimmed to 30% opacity.
        if (isReward || isUpgrade) {
            binding.upgradeIcon.setVisibility(View.GONE);
        } else {
            binding.work1DecreaseButton.setEnabled(false);
            binding.work2DecreaseButton.setEnabled(false);
            binding.work1IncreaseButton.setEnabled(false);
            binding.work2IncreaseButton.setEnabled(false);
            binding.work1DecreaseButton.setAlpha(0.3f);
            binding.work2DecreaseButton.setAlpha(0.3f);
            binding.work1IncreaseButton.setAlpha(0.3f);
            binding.work2IncreaseButton.setAlpha(0.3f);
            binding.work1NoteText.setAlpha(0.3f);
            binding.work2NoteText.setAlpha(0.3f);
        }

        builder.setView(view);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // The transparent window background lets the inflated layout's own background show instead
        // of the dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // These holders are passed by reference to the listeners below, so any change made to a
        // count through one of them is seen by every holder user.
        Ref.ObjectRef<Integer> work1RoundNum = new Ref.ObjectRef<>();
        // If the dialog has no arguments the holder stays null and the checkNotNull before the
        // first total throws; with arguments but no key, the count is 0.
        work1RoundNum.element = getArguments() != null ? Integer.valueOf(getArguments().getInt("work1_round", 0)) : null;
        Ref.ObjectRef<Integer> work2RoundNum = new Ref.ObjectRef<>();
        work2RoundNum.element = getArguments() != null ? Integer.valueOf(getArguments().getInt("work2_round", 0)) : null;

        binding.work1RoundCountText.setText(String.valueOf(work1RoundNum.element));
        binding.work2RoundCountText.setText(String.valueOf(work2RoundNum.element));

        // Used when the key is absent. Fewer than four fields, or a field that is not an integer,
        // makes get or parseInt throw.
        String timer1 = pref.getString("timer_preset_1", "25,0,5,0,4,0,0,0");
        Intrinsics.checkNotNull(timer1);
        // A limit of 0 keeps every field; only indexes 0 to 3 are read.
        List parts = StringsKt.split(timer1, new String[]{","}, false, 0);
        preset1WorkMinutes = Integer.parseInt((String) parts.get(0));
        preset1WorkSeconds = Integer.parseInt((String) parts.get(1));
        preset1RestMinutes = Integer.parseInt((String) parts.get(2));
        preset1RestSeconds = Integer.parseInt((String) parts.get(3));

        String timer2 = pref.getString("timer_preset_2", "45,0,15,0,2,0,0,0");
        Intrinsics.checkNotNull(timer2);
        parts = StringsKt.split(timer2, new String[]{","}, false, 0);
        preset2WorkMinutes = Integer.parseInt((String) parts.get(0));
        preset2WorkSeconds = Integer.parseInt((String) parts.get(1));
        preset2RestMinutes = Integer.parseInt((String) parts.get(2));
        preset2RestSeconds = Integer.parseInt((String) parts.get(3));

        Integer intValue = (Integer) work1RoundNum.element;
        Intrinsics.checkNotNull(intValue);
        // Initial totals for the starting counts, which only works because both presets were
        // parsed just above.
        updateTotalTime(1, intValue.intValue());

        intValue = (Integer) work2RoundNum.element;
        Intrinsics.checkNotNull(intValue);
        updateTotalTime(2, intValue.intValue());

        // Codes 0 and 1 serve preset 1 and codes 2 and 3 serve preset 2; the decrease buttons use
        // the constructor that takes the holder before the dialog.
        binding.work1IncreaseButton.setOnClickListener(new WorkRoundClickListener(this, work1RoundNum, 0));
        binding.work1DecreaseButton.setOnClickListener(new WorkRoundClickListener(work1RoundNum, this, 1));
        binding.work2IncreaseButton.setOnClickListener(new WorkRoundClickListener(this, work2RoundNum, 2));
        binding.work2DecreaseButton.setOnClickListener(new WorkRoundClickListener(work2RoundNum, this,3));
        // The confirm button gets both shared holders, so it sees whatever counts they hold when
        // it is clicked.
        binding.confirmButton.setOnClickListener(new MultiClickListener(this, work1RoundNum, work2RoundNum, 1));
        binding.cancelButton.setOnClickListener(new DismissClickListener(this, 7));
        return dialog;
    }

    /**
     * preset 1 or 2 picks the field set and views, and any other value changes nothing. All
     * arithmetic is in seconds: the shown total covers roundCount rounds, while the 24-hour check
     * counts roundCount + 1.
     */
    public final void updateTotalTime(int preset, int roundCount) {
        // Starts true and is cleared only when the check passes, so each call rewrites the flag.
        boolean overflow = true;
        if (preset != 1) {
            if (preset == 2) {
                int worktimePerRound = (this.preset2WorkMinutes * 60) + this.preset2WorkSeconds;
                int totalWorktime = worktimePerRound * roundCount;
                // The extra round is used only for the overflow check, never for the displayed
                // text.
                int totalWorktimePlusBreak = worktimePerRound * (roundCount + 1);
                int breaktimePerRound = (this.preset2RestMinutes * 60) + this.preset2RestSeconds;
                int totalBreaktime = breaktimePerRound * roundCount;
                int totalBreaktimePlusBreak = breaktimePerRound * (roundCount + 1);

                if (this.sumTimeEnabled) {
                    totalWorktime += totalBreaktime;
                    totalWorktimePlusBreak += totalBreaktimePlusBreak;
                }

                // 达到 86400 秒（24 小时）即视为溢出
                if (totalWorktimePlusBreak < 86400) {
                    overflow = false;
                }
                this.preset2Overflow = overflow;

                // This value holds whole minutes: leftover seconds are dropped, then /60 and %60
                // give hours and minutes. Example with 25,0,5,0, 4 rounds and the sum off: 1500 ×
                // 4 = 6000 s, which is 100 minutes and shows "01:40".
                int hours = totalWorktime / 60;
                // padStart only pads to two digits and never cuts, so 100 hours or more would show
                // three digits.
                String hourStr = StringsKt.padStart(String.valueOf(hours / 60), 2, '0');
                String minStr = StringsKt.padStart(String.valueOf(hours % 60), 2, '0');
                String totalTimeStr = hourStr + ":" + minStr;
                binding.work2SumText.setText(totalTimeStr);
            }
        } else {
            // Same arithmetic as preset 2, but on the preset1 fields and the work1 views; keep both
            // branches in step.
            int worktimePerRound = (this.preset1WorkMinutes * 60) + this.preset1WorkSeconds;
            int totalWorktime = worktimePerRound * roundCount;
            int totalWorktimePlusBreak = worktimePerRound * (roundCount + 1);
            int breaktimePerRound = (this.preset1RestMinutes * 60) + this.preset1RestSeconds;
            int totalBreaktime = breaktimePerRound * roundCount;
            int totalBreaktimePlusBreak = breaktimePerRound * (roundCount + 1);

            if (this.sumTimeEnabled) {
                totalWorktime += totalBreaktime;
                totalWorktimePlusBreak += totalBreaktimePlusBreak;
            }

            // Example with 45,0,15,0 and the sum on: 3600 per round, so 22 rounds
            // gives 3600 × 23 = 82800 (no overflow) and 23 rounds gives 86400 (overflow).
            if (totalWorktimePlusBreak < 86400) {
                overflow = false;
            }
            this.preset1Overflow = overflow;

            // Example with 25,0,5,0, 4 rounds and the sum on: (1500 + 300) × 4 = 7200 s, which is
            // 120 minutes and shows "02:00".
            int hours = totalWorktime / 60;
            String hourStr = StringsKt.padStart(String.valueOf(hours / 60), 2, '0');
            String minStr = StringsKt.padStart(String.valueOf(hours % 60), 2, '0');
            String totalTimeStr = hourStr + ":" + minStr;
            binding.work1SumText.setText(totalTimeStr);
        }
    }
}
