/*
 * A shared holder keyed by kind: the same three slots hold different views on each screen, so
 * readers must check kind, or know the screen, before casting first and second.
 */
package views;

/**
 * Holder of a screen's views, filled by hand. Several screens share it; kind tells which one an
 * instance is:
 * 23 AppsActivity (root, content holder, toolbar), 24 PurchaseActivity (root, content views,
 * toolbar), 25 RewardActivity (root, progress bar, button), 26 TimerDesignActivity (root, design
 * views, toolbar), 27 TwoButtonDialog (first button, second button), 28 CalendarMonthFragment
 * (root, day grid, week header).
 */
public final class ScreenViews {
    public final Object root;
    /**
     * first and second are not final and may be replaced after construction, unlike root and kind.
     */
    public Object first;
    public Object second;
    public final int kind;

    public ScreenViews(Object root, Object first, Object second, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    /** A holder without a root view: only the two views are kept. */
    public ScreenViews(Object first, Object second, int kind, boolean hasRoot) {
        // Passes null as the root, so holders built this way, such as kind 27, have a null root.
        this(null, first, second, kind);
    }
}
