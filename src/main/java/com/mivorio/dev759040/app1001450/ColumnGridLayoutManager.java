/*
 * A GridLayoutManager that can pick its span count from the width of the RecyclerView it is
 * attached to. Attaching stores a weak reference to that view and reapplies the span count through
 * computeSpanCount. If the view has no width yet, a one-shot global layout listener repeats the
 * computation after layout. setSpanCount records each applied count in columnCount, which later
 * computations start from. Detaching clears the reference, so computeSpanCount returns its
 * fallback until the next attach.
 */
package com.mivorio.dev759040.app1001450;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

@SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
public class ColumnGridLayoutManager extends GridLayoutManager {
    // Last count given to setSpanCount, used as the starting count whenever the span count is
    // recomputed.
    protected int columnCount;
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @SuppressWarnings("deprecation")
    protected final int computeSpanCount(int fallbackCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return fallbackCount;
        }
        if (recyclerView.getWidth() == 0) {
            // Not laid out yet; recompute once the layout pass is done
            ViewTreeObserver vto = recyclerView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return fallbackCount;
        }
        Context context = recyclerView.getContext();

        // Only in adaptive layout mode are wider counts tried; otherwise the fallback is kept.
        if (DeviceUtils.isAdaptiveLayout(context)) {
            int nSpan = 0;
            int minSpan = fallbackCount;

            int width = recyclerView.getWidth();
            // Target column width: the screen width split into fallbackCount columns.
            int colW = DeviceUtils.getScreenWidth(context) / fallbackCount;

            int prevDiff = Integer.MAX_VALUE;
            int minDiff = Integer.MAX_VALUE;

            // Pick the span count whose column width is closest to the target column width
            while (nSpan < 9) {
                // Tries fallbackCount up to fallbackCount + 8 and stops early once the difference
                // starts growing. Example: a target of 360 and a width of 1440 with fallback 3
                // give differences 120, 0, then 72, so the loop stops and returns 4.
                int c = fallbackCount + nSpan;
                int cW = width / c;
                int diff = Math.abs(cW - colW);
                if (diff < minDiff) {
                    minDiff = diff;
                    minSpan = c;
                } else if (diff > prevDiff) {
                    break;
                }

                prevDiff = diff;
                nSpan++;
            }

            return minSpan;
        }
        return fallbackCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<>(view);
        // At attach time the view may not have a width yet; in that case the listener path
        // finishes the computation.
        setSpanCount(computeSpanCount(columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setSpanCount(int count) {
        super.setSpanCount(count);
        columnCount = count;
    }

    // Runs computeSpanCount once, after the next layout pass gives the RecyclerView a width.
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        @SuppressWarnings("deprecation")
        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        @SuppressWarnings("deprecation")
        public final void onGlobalLayout() {
            RecyclerView view = this.recyclerView;
            // removeOnGlobalLayoutListener exists only from Jelly Bean on, so older releases use
            // the deprecated name. Removing the listener first keeps it from firing on later
            // layouts.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(columnCount));
        }
    }
}
