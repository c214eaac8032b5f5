/*
 * Provides a smooth scroller whose behaviour depends on `mode`, and `host` must match that mode.
 * In mode 0, `host` is a `CarouselLayoutManager`: the visibility offsets are zero and the scroll
 * direction comes from the host's `a(int)`. In mode 1, `host` is a `SnapHelperBase`: speed and
 * duration are changed, and on finding the target the scroll is set to the helper's snap distance.
 * Any other mode falls through to `SmoothScrollerBase` for every override.
 */
package app.tasks;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.recycler.ScrollAction;
import app.recycler.SmoothScrollerBase;
import app.recycler.SnapHelperBase;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselScroller extends SmoothScrollerBase {
    /**
     * Fixed at construction. Only values 0 and 1 get their own branches; every other value uses
     * the base behaviour.
     */
    public final int mode;
    /**
     * Cast to `CarouselLayoutManager` in mode 0 and to `SnapHelperBase` in mode 1, so a mismatched
     * host throws `ClassCastException` in those branches.
     */
    public final Object host;

    public CarouselScroller(int mode, Context context, Object host) {
        super(context);
        this.mode = mode;
        this.host = host;
    }

    @Override // app.recycler.SmoothScrollerBase
    public int dxToMakeVisible(View view, int preference) {
        switch (this.mode) {
            case 0:
                ((CarouselLayoutManager) this.host).getClass();
                // Returning 0 asks for no horizontal adjustment to bring the view into view,
                // whatever the preference.
                return 0;
            default:
                return super.dxToMakeVisible(view, preference);
        }
    }

    @Override // app.recycler.SmoothScrollerBase
    public int dyToMakeVisible(View view, int preference) {
        switch (this.mode) {
            case 0:
                ((CarouselLayoutManager) this.host).getClass();
                return 0;
            default:
                return super.dyToMakeVisible(view, preference);
        }
    }

    @Override // app.recycler.SmoothScrollerBase
    public float speedPerPixel(DisplayMetrics displayMetrics) {
        switch (this.mode) {
            case 1:
                // The per-pixel value scales inversely with screen density. At 440 dpi it is 100 /
                // 440 ≈ 0.227, and at 160 dpi it is 0.625.
                return 100.0f / displayMetrics.densityDpi;
            default:
                return super.speedPerPixel(displayMetrics);
        }
    }

    @Override // app.recycler.SmoothScrollerBase
    public int timeForScrolling(int distance) {
        switch (this.mode) {
            case 1:
                // The base time is capped at 100. A distance whose base time is 250 yields 100,
                // and one whose base time is 40 stays 40.
                return Math.min(100, super.timeForScrolling(distance));
            default:
                return super.timeForScrolling(distance);
        }
    }

    @Override // app.recycler.SmoothScrollerBase
    public PointF scrollVectorFor(int targetPosition) {
        switch (this.mode) {
            case 0:
                return ((CarouselLayoutManager) this.host).a(targetPosition);
            default:
                return super.scrollVectorFor(targetPosition);
        }
    }

    @Override // app.recycler.SmoothScrollerBase
    public void onTargetFound(View view, ScrollAction action) {
        switch (this.mode) {
            case 1:
                SnapHelperBase snapHelper = (SnapHelperBase) this.host;
                // `distanceToSnap` returns {dx, dy}, the offsets needed to move the found view
                // into its snapped position.
                int[] distances = snapHelper.distanceToSnap(snapHelper.recyclerView.getLayoutManager(), view);
                int dx = distances[0];
                int dy = distances[1];
                // Duration is the time for the larger axis distance divided by 0.3356 and rounded
                // up. For dx = 300 and dy = −50, the time for 300 is at most 100, and 100 / 0.3356
                // ≈ 297.97, which gives 298.
                int duration = (int) Math.ceil(timeForScrolling(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356d);
                // A zero duration, which happens when the scroll time is 0, leaves the action
                // unchanged.
                if (duration > 0) {
                    DecelerateInterpolator decelerateInterpolator = this.decelerateInterpolator;
                    action.dx = dx;
                    action.dy = dy;
                    action.duration = duration;
                    action.interpolator = decelerateInterpolator;
                    // Marks the action as updated after dx, dy, duration and interpolator are
                    // filled in.
                    action.changed = true;
                    return;
                }
                return;
            default:
                super.onTargetFound(view, action);
                return;
        }
    }
}
