/*
 * Draws one debug line over a carousel RecyclerView for each entry in `items`, using a single
 * shared `Paint`. `drawOver` resets the stroke width from a dimension resource and recomputes the
 * colour before each line. The line's position comes from the layout manager's `q` field and the
 * result of `H0()`.
 */
package app.tasks;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import app.graphics.ColorHelper;
import app.recycler.DecorationBase;

import com.torletia.simpleworkingtimer.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CarouselItemDecoration extends DecorationBase {
    /**
     * One `Paint` is reused for every line, so each pass through the loop must set its colour
     * before drawing.
     */
    public final Paint paint = new Paint();
    public final List items = Collections.unmodifiableList(new ArrayList());

    public CarouselItemDecoration() {
        // These starting values are replaced at the top of each `drawOver` call and in each loop
        // pass.
        this.paint.setStrokeWidth(5.0f);
        this.paint.setColor(-65281);
    }

    @Override // app.recycler.DecorationBase
    public final void drawOver(Canvas canvas, RecyclerView recyclerView) {
        // The stroke width is read from the resource on each draw, so it follows the resource
        // value rather than the 5.0f set in the constructor.
        this.paint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            DayTapHandler dayTapHandler = (DayTapHandler) it.next();
            dayTapHandler.getClass();
            // Each channel is a linear blend, first colour × (1 − f) + second colour × 0. With f =
            // 0 every channel equals the first colour's channel, for example alpha × 1.0 + alpha ×
            // 0.0.
            float f = 0.0f;
            ThreadLocal threadLocal = ColorHelper.threadLocalCache;
            this.paint.setColor(Color.argb((int) ((Color.alpha(-65281) * (1.0f - f)) + (Color.alpha(-16776961) * 0.0f)), (int) ((Color.red(-65281) * (1.0f - f)) + (Color.red(-16776961) * 0.0f)), (int) ((Color.green(-65281) * (1.0f - f)) + (Color.green(-16776961) * 0.0f)), (int) ((Color.blue(-65281) * (1.0f - f)) + (Color.blue(-16776961) * 0.0f))));
            // When `H0()` returns true, the line is vertical at x = 0 from `q`'s top to bottom.
            // Otherwise it is horizontal at y = 0 from `q`'s left to right.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).H0()) {
                canvas.drawLine(0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getTop(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getBottom(), this.paint);
            } else {
                canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getLeft(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getRight(), 0.0f, this.paint);
            }
        }
    }
}
