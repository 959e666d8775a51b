package com.mivorio.dev759040.app1001450;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * <p>
 * A version of Android's RecyclerView that removes the adapter when the view
 * is detached from the window.
 * </p>
 */
public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the adapter on detach drops the adapter and recycles current views. After
        // reattaching, the list stays empty until an adapter is set again.
        swapAdapter(null, true);
    }
}
