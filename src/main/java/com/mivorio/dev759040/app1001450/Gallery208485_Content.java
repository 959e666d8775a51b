/*
 * Shows one photo full size on top of MivorioActivity. The base onCreate sets the
 * photo_detail_main layout and the action bar. This class then reads index_position from the
 * intent, looks up that entry in the photo-file array and draws the asset from the gallery folder
 * into the photo view. The other overrides supply the base class's analytics title and type, the
 * parent class names that decide Up, and the toolbar and detail flags.
 */
package com.mivorio.dev759040.app1001450;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo screen: shows the full photo at the intent's index_position, fitted at its aspect.
 */
public class Gallery208485_Content extends MivorioActivity {
    /**
     * Shared by every instance of this screen. It resolves the parent class names and holds no
     * per-screen state.
     */
    private static MivorioActivity.ParentHelper parentHelper = new MivorioActivity.ParentHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate calls setContentView() and so creates the
        // photo view before findViewById below.
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery208485_Content_activity_title);

        // Defaults to 0, the first photo, when the extra is absent. An index past the array's end
        // throws ArrayIndexOutOfBoundsException.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery208485_photo_files);
        ImageView photo = findViewById(R.id.photo);
        try (InputStream in = getAssets().open("Gallery208485/gallery_1001450_759040_208485/" + photoFiles[position])) {
            photo.setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery208485_Content_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_001_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail_main);
    }
}
