/*
 * Tests the photo detail screen and AspectRatioImageView measuring. The first test taps a grid
 * tile and follows the started intent into Gallery208485_Content. It checks that the photo is
 * fitted at its aspect with Up enabled, then presses Up back to the grid. The helper builds a view
 * from attributes, places it in a 200 x 400 ancestor and measures it, so the second test can check
 * each aspectMatch mode and the parentId width cap.
 */
package com.mivorio.dev759040.app1001450;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View.MeasureSpec;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDetailTest {

    @Test
    public void tappingTheSecondThumbnailOpensTheSecondPhotoAndUpReturns() {
        Gallery208485 gallery = Robolectric.buildActivity(Gallery208485.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Child 1 is the second tile. Tapping it is expected to start the content screen for that
        // index.
        recycler.getChildAt(1).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery208485_Content.class.getName(), opened.getComponent().getClassName());

        // Built from the captured intent, so its index_position extra selects photo_2.jpg.
        Gallery208485_Content content = Robolectric.buildActivity(Gallery208485_Content.class, opened).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        // photo_2.jpg is 640 x 480, fitted to the screen's width.
        assertEquals(640 * photo.getDrawable().getIntrinsicHeight(), 480 * photo.getDrawable().getIntrinsicWidth());
        View parent = (View) photo.getParent();
        assertEquals(parent.getWidth(), photo.getWidth());
        // The height must be three quarters of the width within 1 px. For example, 640 px wide
        // gives 480.
        assertEquals(photo.getWidth() * 3 / 4, photo.getHeight(), 1);
        assertTrue((content.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up is expected to start the grid and finish this screen, which is the path
        // MivorioActivity.onOptionsItemSelected takes when a parent class is found.
        assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
        assertEquals(Gallery208485.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        assertTrue(content.isFinishing());
    }

    private static AspectRatioImageView measured(String match, String parentId, int widthSpec, int heightSpec) {
        // match names the measured dimensions that follow the drawable's aspect. With a parentId,
        // the width is also capped at widthRatio 0.5 of that ancestor.
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMatch, match);
        if (parentId != null) {
            attrs.addAttribute(R.attr.parentId, parentId).addAttribute(R.attr.widthRatio, "0.5");
        }
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs.build());
        // A 100 x 200 bitmap gives an aspect of 1:2, with the height twice the width.
        view.setImageDrawable(new BitmapDrawable(null, Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)));
        FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
        // The recycler id lets parentId @id/recycler find this frame.
        ancestor.setId(R.id.recycler);
        // The cap is expected to read this 200 px layout width, because the frame itself is never
        // measured or laid out.
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(200, 400));
        ancestor.addView(view);
        view.measure(widthSpec, heightSpec);
        return view;
    }

    private static void assertSize(int width, int height, AspectRatioImageView view) {
        // Compared as one WxH string, so a failure shows both sizes at once.
        assertEquals(width + "x" + height, view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
    }

    @Test
    public void aspectRatioImageViewMeasuresToTheDrawablesAspect() {
        int exactly300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        int atMost1000 = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
        // Both sides exact at 300: the width follows the height at 1:2, giving 150 x 300.
        assertSize(150, 300, measured("width|height", null, exactly300, exactly300));
        // Only the width is exact: 300 wide gives 600 high, within the 1000 at-most bound.
        assertSize(300, 600, measured("width", null, exactly300, atMost1000));
        // Only the height is exact: 300 high gives 150 wide.
        assertSize(150, 300, measured("height", null, atMost1000, exactly300));
        // The ancestor caps the width at 200 * 0.5 = 100.
        assertSize(100, 200, measured("width|height", "@id/recycler", exactly300, exactly300));
        // In a window, a parent id that no ancestor holds leaves the caps as they are.
        AspectRatioImageView loose = measured("width|height", "@id/photo", exactly300, exactly300);
        // Moved into a real window where no ancestor holds @id/photo. Remeasuring then gives the
        // uncapped 150 x 300.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView((View) loose.getParent());
        loose.measure(exactly300, exactly300);
        assertSize(150, 300, loose);
    }
}
