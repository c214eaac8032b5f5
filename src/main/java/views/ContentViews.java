package views;

/**
 * Views of the upgrade screen's scrolling content (PurchaseActivity), hand-built in place of a
 * view binding. The upgrade screen reads the purchase button as button and the upgrade info text
 * as statusText; its listeners read the same views under their own names.
 */
public final class ContentViews {
    public final Object button;
    public final Object statusText;
    public final Object purchaseButton;
    public final Object purchaseDateText;
    public final Object upgradeInfoText;
    public final Object progressText;
    public final int kind;

    /** The texts come in layout order: purchase date, upgrade info, progress. */
    public ContentViews(Object button, Object firstText, Object secondText, Object thirdText,
            int kind, boolean hasRoot) {
        this.button = button;
        this.purchaseButton = button;
        this.purchaseDateText = firstText;
        this.upgradeInfoText = secondText;
        this.statusText = secondText;
        this.progressText = thirdText;
        this.kind = kind;
    }
}
