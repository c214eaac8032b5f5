/*
 * Watches a view's layout changes for a carousel layout manager. When the view's bounds actually
 * move or resize, it posts an `ActionRunnable` with task id 0 and the layout manager as its
 * target, so that work runs after the current layout pass.
 */
package app.tasks;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        carouselLayoutManager.getClass();
        // All four new edges are compared with the old ones. A layout pass that leaves the bounds
        // unchanged posts nothing.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            view.post(new ActionRunnable(carouselLayoutManager, 0));
        }
    }
}
