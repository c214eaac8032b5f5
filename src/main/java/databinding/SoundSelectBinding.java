/*
 * Inflates the sound selection screen and binds its views in one call. The top-level views are
 * looked up here, and the included content is handed to SoundSelectContentBinding.bind, whose own
 * checks run next. A missing top-level view throws before the content is bound.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.torletia.simpleworkingtimer.R;

/**
 * Views of R.layout.sound_select: the toolbar, the volume button and the sound list
 * included as content.
 */
public final class SoundSelectBinding {

    public final ConstraintLayout root;
    public final Button soundVolumeButton;
    public final SoundSelectContentBinding content;
    public final MaterialToolbar toolbar;

    private SoundSelectBinding(ConstraintLayout root, Button soundVolumeButton,
            SoundSelectContentBinding content, MaterialToolbar toolbar) {
        this.root = root;
        this.soundVolumeButton = soundVolumeButton;
        this.content = content;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root is left for the caller to attach.
     */
    public static SoundSelectBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.sound_select, null, false);
        Button soundVolumeButton = ViewBindings.findChildViewById(view, R.id.sound_volume_button);
        View content = ViewBindings.findChildViewById(view, R.id.content);
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
        // One check covers all three views, so the message does not say which one was missing.
        if (soundVolumeButton == null || content == null || toolbar == null) {
            throw new NullPointerException("Missing required view in sound_select");
        }
        // The cast throws ClassCastException if the layout's top element is not a
        // ConstraintLayout.
        return new SoundSelectBinding((ConstraintLayout) view, soundVolumeButton,
                SoundSelectContentBinding.bind(content), toolbar);
    }
}
