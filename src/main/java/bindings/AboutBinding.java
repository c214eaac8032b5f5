/*
 * Immutable holder of three views that its creator looks up and passes in; it does no lookup or
 * null check itself, so a view passed as null stays null.
 */
package bindings;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of AboutActivity's layout: the root, the container of AboutPreferenceFragment and the
 * toolbar.
 */
public final class AboutBinding {

    public final ConstraintLayout root;
    public final FrameLayout content;
    public final MaterialToolbar toolbar;

    public AboutBinding(ConstraintLayout root, FrameLayout content, MaterialToolbar toolbar) {
        this.root = root;
        this.content = content;
        this.toolbar = toolbar;
    }
}
