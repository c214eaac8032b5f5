/*
 * Reports edge and start positions taken from a `CarouselLayoutManager`'s width, height and
 * padding, and `kind` picks which axis is padded. For kind 0, left and right are inset by padding,
 * top is 0 and bottom is the full height. For any other kind, top and bottom are inset by padding,
 * left is 0 and right is the full width. `getStart` is 0 for kind 0. Otherwise it is the full
 * width when `I0()` is true and 0 when it is false.
 */
package app.tasks;

import app.recycler.LayoutManagerBase;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class OrientationHelper extends OrientationHelperBase {
    public final int kind;
    public final CarouselLayoutManager layoutManager;

    public OrientationHelper(CarouselLayoutManager carouselLayoutManager, int kind) {
        // The base gets flags 0 when `kind` is 1 and flags 1 otherwise, with type 0. Because type
        // is not 1, `toString` uses the default `Object` form.
        super(kind == 1 ? 0 : 1, 0);
        this.kind = kind;
        this.layoutManager = carouselLayoutManager;
    }

    @Override // app.tasks.OrientationHelperBase
    public final int getRight() {
        switch (this.kind) {
            case 0:
                LayoutManagerBase manager = this.layoutManager;
                // Right edge inside padding: a 1080-wide manager with 24 right padding gives 1056.
                return manager.width - manager.getPaddingRight();
            default:
                return this.layoutManager.width;
        }
    }

    @Override // app.tasks.OrientationHelperBase
    public final int getBottom() {
        switch (this.kind) {
            case 0:
                return this.layoutManager.height;
            default:
                LayoutManagerBase manager = this.layoutManager;
                return manager.height - manager.getPaddingBottom();
        }
    }

    @Override // app.tasks.OrientationHelperBase
    public final int getTop() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                return this.layoutManager.getPaddingTop();
        }
    }

    @Override // app.tasks.OrientationHelperBase
    public final int getLeft() {
        switch (this.kind) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return 0;
        }
    }

    @Override // app.tasks.OrientationHelperBase
    public final int getStart() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                // The start is the full width when `I0()` returns true, and 0 when it returns
                // false.
                return carouselLayoutManager.I0() ? carouselLayoutManager.width : 0;
        }
    }
}
