/*
 * Holds the icon selection screen's option views in one object, so the activity can pass them
 * around after looking them up. Every field is final and set only by the public constructor.
 * Nothing here looks up or checks views, so a caller that passes null gets a binding with that
 * null field.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;

/**
 * The icon options inside IconSelectActivity's scroll view: a frame and a radio button for each
 * of the four work icons and four rest icons, and the three preset buttons.
 */
public final class IconOptionsBinding {

    /**
     * The frame indexes are not consecutive (0, 1, 3, 6 to 10) and are declared out of numeric
     * order, so loops over them cannot use a simple index range.
     */
    public final FrameLayout iconOption6;
    public final FrameLayout iconOption10;
    public final FrameLayout iconOption7;
    public final FrameLayout iconOption0;
    public final FrameLayout iconOption8;
    public final FrameLayout iconOption1;
    public final FrameLayout iconOption9;
    public final FrameLayout iconOption3;
    /**
     * Work and rest radio buttons alternate, in order from zero to three.
     */
    public final RadioButton workIconZero;
    public final RadioButton restIconZero;
    public final RadioButton workIconOne;
    public final RadioButton restIconOne;
    public final RadioButton workIconTwo;
    public final RadioButton restIconTwo;
    public final RadioButton workIconThree;
    public final RadioButton restIconThree;
    public final Button settingPreset1;
    public final Button settingPreset2;
    public final Button settingPresetQuick;

    /**
     * All nineteen parameters are view types, with many of the same type in a row, so swapping two
     * arguments at the call site still compiles and shows up only as the wrong view reacting.
     */
    public IconOptionsBinding(FrameLayout iconOption6, FrameLayout iconOption10, FrameLayout iconOption7,
            FrameLayout iconOption0, FrameLayout iconOption8, FrameLayout iconOption1,
            FrameLayout iconOption9, FrameLayout iconOption3, RadioButton workIconZero,
            RadioButton restIconZero, RadioButton workIconOne, RadioButton restIconOne,
            RadioButton workIconTwo, RadioButton restIconTwo, RadioButton workIconThree,
            RadioButton restIconThree, Button settingPreset1, Button settingPreset2,
            Button settingPresetQuick) {
        this.iconOption6 = iconOption6;
        this.iconOption10 = iconOption10;
        this.iconOption7 = iconOption7;
        this.iconOption0 = iconOption0;
        this.iconOption8 = iconOption8;
        this.iconOption1 = iconOption1;
        this.iconOption9 = iconOption9;
        this.iconOption3 = iconOption3;
        this.workIconZero = workIconZero;
        this.restIconZero = restIconZero;
        this.workIconOne = workIconOne;
        this.restIconOne = restIconOne;
        this.workIconTwo = workIconTwo;
        this.restIconTwo = restIconTwo;
        this.workIconThree = workIconThree;
        this.restIconThree = restIconThree;
        this.settingPreset1 = settingPreset1;
        this.settingPreset2 = settingPreset2;
        this.settingPresetQuick = settingPresetQuick;
    }
}
