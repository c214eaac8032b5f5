/*
 * Fragment-result listener for the reward-offer dialog, written as a Kotlin Function2 taking the
 * request key and the result Bundle. When "set_reward" is true it starts RewardActivity from the
 * fragment and adjusts the transition the same way as MenuNavClickListener; otherwise it does
 * nothing. The action code only decides whether the fragment is cast to MenuFragment (0) or
 * TimerFragment (any other value).
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import com.torletia.simpleworkingtimer.RewardActivity;
import com.torletia.simpleworkingtimer.ui.menu.MenuFragment;
import com.torletia.simpleworkingtimer.ui.timer.TimerFragment;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RewardResultCallback extends Lambda implements Function2 {
    /**
     * 0 expects a MenuFragment, any other value a TimerFragment.
     */
    public final int action;
    public final AppCompatActivity activity;
    public final Fragment fragment;

    public RewardResultCallback(AppCompatActivity activity, Fragment fragment, int i) {
        // Arity 2 matches Function2's two arguments.
        super(2);
        this.action = i;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object key, Object data) {
        switch (this.action) {
            case 0: {
                // The request key is only null-checked and otherwise ignored.
                Intrinsics.checkNotNullParameter((String) key, "<anonymous parameter 0>");
                Bundle bundle = (Bundle) data;
                Intrinsics.checkNotNullParameter(bundle, "data");
                // A missing "set_reward" reads as false, so a dialog closed without setting it
                // opens nothing.
                if (bundle.getBoolean("set_reward", false)) {
                    AppCompatActivity hostActivity = this.activity;
                    Intent intent = new Intent(hostActivity, RewardActivity.class);
                    ((MenuFragment) this.fragment).startActivity(intent);
                    if (Build.VERSION.SDK_INT < 34) {
                        hostActivity.overridePendingTransition(0, 0);
                    } else {
                        ActivityTransitions.applyActivityTransition(hostActivity);
                    }
                }
                // Function2 must return a value, and Unit.INSTANCE stands for no result.
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter((String) key, "<anonymous parameter 0>");
                Bundle bundle = (Bundle) data;
                Intrinsics.checkNotNullParameter(bundle, "data");
                if (bundle.getBoolean("set_reward", false)) {
                    AppCompatActivity hostActivity = this.activity;
                    Intent intent = new Intent(hostActivity, RewardActivity.class);
                    ((TimerFragment) this.fragment).startActivity(intent);
                    if (Build.VERSION.SDK_INT < 34) {
                        hostActivity.overridePendingTransition(0, 0);
                    } else {
                        ActivityTransitions.applyActivityTransition(hostActivity);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
