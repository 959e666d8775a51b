package com.mivorio.dev759040.app1001450;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a thumbnail that CaptionStore loaded in the background. The view may have been
 * recycled for another photo meanwhile, so the image is set only while the view's tag still names
 * this asset.
 */
public class ThumbnailCallback {
    private final ImageView imageView;
    private final String asset;

    public ThumbnailCallback(ImageView imageView, String asset) {
        this.imageView = imageView;
        this.asset = asset;
    }

    public void onBitmapLoaded(BitmapDrawable drawable) {
        if (drawable != null && asset.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
