/*
 * Sizes an ImageView to follow its drawable's intrinsic aspect ratio, using XML attributes read
 * once in the constructor. onMeasure takes the available content size from the incoming measure
 * specs. It can cap that size by a fraction of a chosen ancestor's size, then scales the drawable
 * to fit and passes exact specs to ImageView's own measuring. With no drawable, no usable
 * intrinsic size or no match flag, measuring uses the specs unchanged.
 */
package com.mivorio.dev759040.app1001450;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * <p>Aspect ratio ImageView</p>
 */
public class AspectRatioImageView extends ImageView {

    /**
     * With only matchWidth set, the width spec is kept and the height is derived from it; with
     * only matchHeight, the reverse; with both, the drawable is fitted inside both limits.
     */
    private final boolean matchWidth;
    private final boolean matchHeight;
    /**
     * Id of the ancestor whose size caps this view; View.NO_ID turns the cap off.
     */
    private final int parentId;
    /**
     * Fractions of the ancestor's width and height used as the cap; both default to 1, and when
     * both are 1 the ancestor is not looked up at all.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // defStyleAttr is passed so theme defaults apply; every value is copied into a final field
        // before the TypedArray is recycled.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);

        // The match flags: bit 1 = width, bit 2 = height
        matchWidth = (arr.getInt(R.styleable.AspectRatioImageView_aspectMatch, 0) & 1) == 1;
        matchHeight = (arr.getInt(R.styleable.AspectRatioImageView_aspectMatch, 0) & 2) == 2;
        parentId = arr.getResourceId(R.styleable.AspectRatioImageView_parentId, View.NO_ID);
        widthRatio = arr.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.f);
        heightRatio = arr.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.f);

        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingW = getPaddingLeft() + getPaddingRight();
        int paddingH = getPaddingTop() + getPaddingBottom();

        // Content size offered by the parent, kept as doubles so the ratio math below holds
        // fractions until the final rounding.
        double forceWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingW;
        double forceHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingH;

        if (parentId != View.NO_ID && (widthRatio != 1f || heightRatio != 1f)) {
            ViewParent p = getParent();
            View pv;
            // Walks up the parent chain until the view with parentId is found, or until a parent
            // that is not a View ends the search.
            while (p instanceof View && (pv = (View) p) != null) {
                if (pv.getId() == parentId) {
                    ViewGroup.LayoutParams parentLayoutParams = pv.getLayoutParams();
                    if (parentLayoutParams != null) {
                        // A positive layout width is a fixed pixel size; MATCH_PARENT and
                        // WRAP_CONTENT are negative, so the ancestor's last measured width is used
                        // instead. For example, width 1000, widthRatio 0.5 and 20 px of horizontal
                        // padding give w = 480.
                        double w = parentLayoutParams.width > 0 ? parentLayoutParams.width : pv.getMeasuredWidth();
                        w *= widthRatio;
                        w -= paddingW;

                        double h = parentLayoutParams.height > 0 ? parentLayoutParams.height : pv.getMeasuredHeight();
                        h *= heightRatio;
                        h -= paddingH;

                        // The cap only ever narrows the size, and it is skipped when the computed
                        // limit is zero or negative.
                        if (w > 0 && forceWidth > w) {
                            forceWidth = w;
                        }
                        if (h > 0 && forceHeight > h) {
                            forceHeight = h;
                        }
                    }
                    break;
                }
                p = pv.getParent();
            }
        }

        Drawable d = getDrawable();

        if (d != null) {
            if (matchWidth && matchHeight) {
                double intrinsicWidth = d.getIntrinsicWidth();
                double intrinsicHeight = d.getIntrinsicHeight();

                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    // The smaller scale keeps the whole drawable inside both limits: 400x300
                    // available and a 200x100 drawable give scales 2 and 3, so 2 is used and the
                    // result is 400x200 plus padding.
                    double intrinsicRatio = Math.min(Math.abs(forceWidth / intrinsicWidth), Math.abs(forceHeight / intrinsicHeight));

                    // Adding 0.5 before the int cast rounds non-negative values to the nearest
                    // pixel.
                    int targetWidth = (int) (0.5 + intrinsicWidth * intrinsicRatio);
                    int targetHeight = (int) (0.5 + intrinsicHeight * intrinsicRatio);
                    targetWidth += paddingW;
                    targetHeight += paddingH;

                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
                    );
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (matchWidth) {
                double intrinsicWidth = d.getIntrinsicWidth();

                if (intrinsicWidth > 0) {
                    double intrinsicHeight = d.getIntrinsicHeight();
                    // Height follows the available width at the drawable's proportions: 400 px and
                    // a 200x100 drawable give 200 px, then vertical padding is added back.
                    int targetHeight = (int) (0.5 + forceWidth * intrinsicHeight / intrinsicWidth);
                    targetHeight += paddingH;
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (matchHeight) {
                double intrinsicHeight = d.getIntrinsicHeight();

                if (intrinsicHeight > 0) {
                    double intrinsicWidth = d.getIntrinsicWidth();
                    // Mirror of the width case: the height spec stays as given and the width
                    // becomes exact.
                    int targetWidth = (int) (0.5 + forceHeight * intrinsicWidth / intrinsicHeight);
                    targetWidth += paddingW;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
