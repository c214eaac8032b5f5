/*
 * Compound button that can tint its button with colors read from the current theme. Turning the
 * flag on builds a state list of four colors, caches it in a public field and applies it through
 * the CompoundButtonTint helper. Turning it off clears the tint. When attached to a window, the
 * button applies the theme tint again if the flag is set and the helper reports no tint list.
 */
package app.material.tint;

import compat.CompoundButtonTint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import color.ThemeColors;

import widget.CompatCompoundButton;

public final class MaterialThemeTintedButton extends CompatCompoundButton{
    /**
     * Rows are matched against the view's state in order, and each row pairs with the color at the
     * same index in getMaterialThemeColorsTintList. A minus sign means the state must be absent.
     */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    /**
     * Null until the first build, then reused. Setting it to null forces a rebuild from the theme
     * on the next call.
     */
    public ColorStateList materialThemeColorsTintList;
    /**
     * Read in onAttachedToWindow to decide whether the tint is applied again.
     */
    public boolean useMaterialThemeColors;

    public MaterialThemeTintedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once, so theme colors read here stay fixed until the field is cleared.
        if (materialThemeColorsTintList == null) {
            // Theme color attributes: checked color, unchecked color and the surface they are layered on
            int checkedColor = ThemeColors.getColor(this, 2130968839);
            int uncheckedColor = ThemeColors.getColor(this, 2130968858);
            int surfaceColor = ThemeColors.getColor(this, 2130968881);
            // Same order as ENABLED_CHECKED_STATES. Enabled and checked uses the checked color
            // with factor 1. Enabled and unchecked uses the unchecked color at 0.54. Both disabled
            // rows use the unchecked color at 0.38, so a disabled checked button looks like a
            // disabled unchecked one.
            int[] colorForStates =
                    new int[] {
                            ThemeColors.layer(surfaceColor, 1f, checkedColor),
                            ThemeColors.layer(surfaceColor, 0.54f, uncheckedColor),
                            ThemeColors.layer(surfaceColor, 0.38f, uncheckedColor),
                            ThemeColors.layer(surfaceColor, 0.38f, uncheckedColor)
                    };
            materialThemeColorsTintList = new ColorStateList(ENABLED_CHECKED_STATES, colorForStates);
        }
        return materialThemeColorsTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops this from replacing a tint list that something else has already
        // set.
        if (useMaterialThemeColors && CompoundButtonTint.getTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonTint.setTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonTint.setTintList(this, null);
        }
    }
}
