/*
 * Two Object slots whose meaning depends on the screen; readers cast them back.
 */
package views;

/**
 * Two views of a screen held together: first is the first view or the content binding, second
 * the second view or the toolbar.
 * IconSelectActivity: (root, IconOptionsBinding, toolbar). AppsActivity: two layouts, kind 26.
 * RewardTimeDialog: its button and its time text, kind 27.
 */
public final class ViewPair {

    public final Object first;
    public final Object second;

    /**
     * Root first, then the two views that are kept.
     */
    public ViewPair(Object root, Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The int sits between the two views, which keeps this signature apart from the three-Object
     * one.
     */
    public ViewPair(Object first, int kind, Object second) {
        this.first = first;
        this.second = second;
    }
}
