package actions;

import android.view.View;

import com.torletia.simpleworkingtimer.RewardActivity;

/**
 * Click listener of the reward screen's button (kind 5): leaves the screen without waiting for
 * the ad; an ad that arrives afterwards is not shown.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ActionClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RewardActivity activity = (RewardActivity) owner;
        activity.suppressAdShow = true;
        activity.finish();
    }
}
