package app.calendar.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Fragment result listener. Kind 1 ("theme_dialog" from MenuFragment's theme dialog): saves the
 * chosen "theme_num" in timer_status and applies it the way MainActivity does at start:
 * 0 light, 1 dark, 2 follow the system (battery saver below API 29).
 */
public final class FragmentResultCallback implements Function2<String, Bundle, Unit> {

    public final int kind;
    public final Fragment fragment;

    public FragmentResultCallback(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String requestKey, Bundle bundle) {
        int themeNum = bundle.getInt("theme_num", 2);
        SharedPreferences.Editor editor = fragment.requireContext()
                .getSharedPreferences("timer_status", Context.MODE_PRIVATE).edit();
        editor.putInt("theme_num", themeNum);
        editor.apply();
        switch (themeNum) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
