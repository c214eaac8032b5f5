/*
 * A final holder of the four design views, set once in the constructor with no lookups or checks.
 */
package views;

import android.widget.FrameLayout;
import android.widget.RadioButton;

/**
 * Views of TimerDesignActivity's design list: the frames of design 0 and 1 and their radio
 * buttons.
 */
public final class DesignSelectorBinding {

    public final FrameLayout design0Frame;
    public final FrameLayout design1Frame;
    public final RadioButton design0Radio;
    public final RadioButton design1Radio;

    /**
     * Frames come first and radios second, each pair in design order 0 then 1; because neighbors
     * share a type, a swapped argument still compiles.
     */
    public DesignSelectorBinding(FrameLayout design0Frame, FrameLayout design1Frame,
            RadioButton design0Radio, RadioButton design1Radio, int kind) {
        this.design0Frame = design0Frame;
        this.design1Frame = design1Frame;
        this.design0Radio = design0Radio;
        this.design1Radio = design1Radio;
    }
}
