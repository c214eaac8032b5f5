/*
 * Runs the app in Robolectric and prints the visible text of each tab, as a quick check rather
 * than an assertion test. start takes MainActivity through its full start-up and drains the main
 * looper so that posted work finishes, then prints the window. It then selects each
 * bottom-navigation item in menu order and prints again after another drain. find and print walk
 * the view tree depth first from the decor view.
 */
package com.torletia.simpleworkingtimer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command (see README): starts MainActivity and prints what each tab shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without idling, tasks posted during start-up would still be queued and their text
        // missing from the first print.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== MainActivity started");
        print(root);
        // Takes the first BottomNavigationView found; if there is none, find returns null and the
        // next line throws.
        BottomNavigationView navigation = find(root, BottomNavigationView.class);
        Menu menu = navigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Selecting by item id runs the same selection handling as a tap, so the tab is shown
            // before its print.
            navigation.setSelectedItemId(menu.getItem(i).getItemId());
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== Tab: " + menu.getItem(i).getTitle());
            print(root);
        }
    }

    /**
     * Pre-order search: a view is tested before its children, and the first match in child order
     * wins; null means no match anywhere below.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden tab's whole
        // subtree is skipped.
        if (!view.isShown()) return;
        // Empty texts are skipped so that the output holds only lines with content.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
