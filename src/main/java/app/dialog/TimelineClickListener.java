/*
 * Click handler shared by several timeline controls, with the mode set at construction choosing
 * the action. Mode 0 exits at once for preset 0 and otherwise asks for confirmation in a message
 * dialog whose result goes to BundleResultHandler. Mode 1 plays a confetti burst once and resets
 * the timeline three seconds later. Any other mode hides the hint and records that it should not
 * be shown again.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.torletia.simpleworkingtimer.R;

import androidx.fragment.app.FragmentKt;

import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.Rotation;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.xml.KonfettiView;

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
                // Preset 0 resets without asking; other presets pass their number to the dialog.
                if (timelineActivity.presetNumber == 0) {
                    timelineActivity.resetAndExit();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("preset_number", timelineActivity.presetNumber);
                    TimeLineActivity.MessageDialog messageDialog = new TimeLineActivity.MessageDialog();
                    messageDialog.setArguments(bundle);
                    messageDialog.show(timelineActivity.getSupportFragmentManager(), "sdialog");
                    // The listener is registered on the dialog's parent fragment manager under
                    // "dialog_check". BundleResultHandler in mode 1 calls resetAndExit only when
                    // the result carries check_flg set to true.
                    FragmentKt.setFragmentResultListener(messageDialog, "dialog_check", new BundleResultHandler(timelineActivity, 1));
                }
                break;
            case 1:
                // confetti is only started once, then the timeline is reset after a delay
                if (!timelineActivity.confettiShown) {
                    // The flag is set first, so later taps skip this branch for as long as it
                    // stays true and no second burst or reset is scheduled.
                    timelineActivity.confettiShown = true;
                    List shapes = Arrays.asList(new Shape[]{Shape.Square.INSTANCE, Shape.Circle.INSTANCE});
                    Rotation origin = new Rotation();
                    List colors = Arrays.asList(new Integer[]{timelineActivity.getColor(R.color.confetti_color_1), timelineActivity.getColor(R.color.confetti_color_2),
                            timelineActivity.getColor(R.color.confetti_color_3), timelineActivity.getColor(R.color.confetti_color_4)});
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // Emits at most 30 particles over a 100 ms burst.
                    EmitterConfig emitterConfig = new Emitter(100L, unit).max(30);
                    // Relative coordinates are fractions of the view, so the burst starts
                    // horizontally centred and near the bottom edge.
                    Position.Relative motion = new Position.Relative(0.5, 0.98);
                    Party confetti = new PartyFactory(emitterConfig).shapes(shapes).colors(colors).position(motion).rotation(origin).build();
                    KonfettiView konfettiView = (KonfettiView) timelineActivity.findViewById(R.id.timeline_konfetti);
                    konfettiView.start(confetti);
                    konfettiView.invalidate();
                    // After 3000 ms on the main thread, TimelineDelayedAction mode 1 calls
                    // resetAndExit, which gives the confetti time to show first.
                    new Handler(Looper.getMainLooper()).postDelayed(new TimelineDelayedAction(timelineActivity, 1), 3000L);
                }
                break;
            default:
                timelineActivity.binding.hintLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = timelineActivity.pref.edit();
                // This hint flag has no preset number in its key, so hiding the hint applies to
                // every preset.
                editor.putBoolean("show_hint_timeline", false);
                editor.apply();
                break;
        }
    }
}
