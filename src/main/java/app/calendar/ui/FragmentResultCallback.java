/*
 * Saves the theme number that a fragment result carries and applies it at once, so the choice
 * takes effect now and is also kept for the next start. invoke reads the number from the bundle,
 * writes it to the timer_status preferences, then passes it to MainActivity.applyTheme.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torletia.simpleworkingtimer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Fragment result listener. Kind 1 ("theme_dialog" from MenuFragment's theme dialog): saves the
 * chosen "theme_num" in timer_status and applies it the way MainActivity does at start:
 * 0 light, 1 dark, 2 follow the system (battery saver below API 29).
 */
public final class FragmentResultCallback implements Function2<String, Bundle, Unit> {

    /**
     * Stored with the fragment at construction; invoke takes the same steps whatever its value.
     */
    public final int kind;
    public final Fragment fragment;

    public FragmentResultCallback(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String requestKey, Bundle bundle) {
        // A bundle without theme_num falls back to 2, the follow-the-system setting.
        int themeNum = bundle.getInt("theme_num", 2);
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the result arrives.
        SharedPreferences.Editor editor = fragment.requireContext()
                .getSharedPreferences("timer_status", Context.MODE_PRIVATE).edit();
        editor.putInt("theme_num", themeNum);
        // apply writes asynchronously, and applyTheme does not wait for it.
        editor.apply();
        MainActivity.applyTheme(themeNum);
        return Unit.INSTANCE;
    }
}
