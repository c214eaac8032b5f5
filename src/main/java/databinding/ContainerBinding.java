/*
 * Immutable holder of a toolbar screen's three views; root is typed as ViewGroup, so any layout
 * root fits, and nothing here checks for null.
 */
package databinding;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * A screen of a toolbar over a fragment container (SettingActivity, RecordManagementActivity).
 */
public final class ContainerBinding {

    public final ViewGroup root;
    public final FrameLayout container;
    public final MaterialToolbar toolbar;

    public ContainerBinding(ViewGroup root, FrameLayout container, MaterialToolbar toolbar) {
        this.root = root;
        this.container = container;
        this.toolbar = toolbar;
    }
}
