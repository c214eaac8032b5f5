package app.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Shared by several buttons. Mode 0 resets the timeline, mode 1 plays confetti, and any other mode
 * hides the hint panel.
 */
public final class TimelineClickListener implements View.OnClickListener {
    public final int mode;
    public final TimeLineActivity activity;
    public TimelineClickListener(TimeLineActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        TimeLineActivity timelineActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Preset 0 resets at once. Other presets first show a confirmation dialog and
                // reset only when its result carries "check_flg" as true.
                if (timelineActivity.presetNumber == 0) {
                    timelineActivity.resetAndExit();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("preset_number", timelineActivity.presetNumber);
                    TimeLineActivity.MessageDialog messageDialog = new TimeLineActivity.MessageDialog();
                    messageDialog.R(bundle);
                    messageDialog.X(timelineActivity.I(), "sdialog");
                    // The "dialog_check" result goes to BundleResultHandler mode 1, which calls
                    // resetAndExit.
                    x4.b_2.Y(messageDialog, "dialog_check", new BundleResultHandler(timelineActivity, 1));
                }
                break;
            case 1:
                // confetti is only started once, then the timeline is reset after a delay
                if (!timelineActivity.confettiShown) {
                    // The flag is set before anything starts, so further taps during the 3 second
                    // wait add no more emitters and schedule no second reset.
                    timelineActivity.confettiShown = true;
                    List shapes = N3.l_2.Z(new u4.d_2[]{u4.d_2.d, u4.d_2.e});
                    s4.g_2 origin = new s4.g_2();
                    List colors = N3.l_2.Z(new Integer[]{timelineActivity.getColor(2131099748), timelineActivity.getColor(2131099749),
                            timelineActivity.getColor(2131099750), timelineActivity.getColor(2131099751)});
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    t4.b_2 emitterConfig = new t4.b_2();
                    // a is set to 100, since converting milliseconds to milliseconds leaves the
                    // value unchanged. b is then computed as a / 30 / 1000.
                    emitterConfig.b = (emitterConfig.a = unit.convert(100L, unit)) / 30 / 1000.0F;
                    s4.f_2 motion = new s4.f_2(0.98);
                    s4.b_2 confetti = new s4.b_2(shapes, colors, motion, origin, emitterConfig);
                    KonfettiView konfettiView = (KonfettiView) timelineActivity.findViewById(2131296555);
                    konfettiView.o.add(new s4.d_2(confetti));
                    konfettiView.invalidate();
                    // After 3000 ms on the main thread, TimelineDelayedAction mode 1 calls
                    // resetAndExit.
                    new Handler(Looper.getMainLooper()).postDelayed(new TimelineDelayedAction(timelineActivity, 1), 3000L);
                }
                break;
            default:
                ((ConstraintLayout) timelineActivity.binding.e).setVisibility(View.GONE);
                SharedPreferences.Editor editor = timelineActivity.pref.edit();
                editor.putBoolean("show_hint_timeline", false);
                editor.apply();
                break;
        }
    }
}
