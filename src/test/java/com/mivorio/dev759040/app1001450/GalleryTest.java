/*
 * Robolectric tests for the grid screen. They check that the screen opens with its action bar and
 * all four thumbnails, sizes its columns from the screen, and ignores a thumbnail that arrives
 * after its view was retagged. They also check how a column grid chooses its span from the list
 * width. The static helpers read bundled assets, wait for background thumbnails by sleeping and
 * idling the main looper, and drive the long-press menu. ShareTest and WallpaperTest reuse these
 * helpers and DIR.
 */
package com.mivorio.dev759040.app1001450;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * The gallery's asset folder, with a trailing slash so file names append directly. It is the
     * same prefix Gallery208485_Content opens photos from.
     */
    static final String DIR = "Gallery208485/gallery_1001450_759040_208485/";

    /** The bytes of the bundled photo file with this name. */
    static byte[] asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(DIR + name)) {
            return in.readAllBytes();
        }
    }

    /** Idles the main looper until the view shows an image or a second has passed. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // Sleeping gives CaptionStore's worker time to decode, and idling runs the posted
        // callback. After 100 rounds of 10 ms it gives up without failing, so callers assert the
        // result themselves.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses the thumbnail at position and picks the menu's item at index. */
    static void longPressAndPick(Gallery208485 gallery, int position, int index) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // position is a child index of the laid-out list. It matches the adapter position only
        // while every item is on screen, as it is with four photos.
        assertTrue(recycler.getChildAt(position).performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
        assertEquals("Share", menu.getListView().getAdapter().getItem(1).toString());
        // Item 0 is Set as wallpaper and item 1 is Share. Idling afterwards runs whatever the pick
        // posted to the main looper.
        shadowOf(menu).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryOpensAndShowsEveryThumbnail() throws Exception {
        // setup() runs create, start and resume and makes the window visible, so the list is laid
        // out and its children exist.
        ActivityController<Gallery208485> controller = Robolectric.buildActivity(Gallery208485.class).setup();
        Gallery208485 gallery = controller.get();
        assertEquals("Gallery", gallery.getTitle().toString());
        assertTrue(gallery.getActionBar().isShowing());

        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertTrue(recycler.getLayoutManager() instanceof ColumnGridLayoutManager);
        assertEquals(4, recycler.getAdapter().getItemCount());
        // All four tiles are laid out at once, so each child index equals its adapter position.
        assertEquals(4, recycler.getChildCount());
        ImageView first = recycler.getChildAt(0).findViewById(R.id.thumbnail);
        awaitImage(first);
        // Samples pixel (48, 48) of the decoded first thumbnail, which is expected to be strongly
        // red there.
        int pixel = ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(48, 48);
        assertTrue(Color.red(pixel) > 180 && Color.green(pixel) < 80);

        controller.pause().stop().destroy();
        // Destroying the activity is expected to detach the adapter from the list.
        assertNull(recycler.getAdapter());
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-mdpi")
    public void landscapeRoundsTheColumnsUpAndShrinksTheTiles() {
        Gallery208485 gallery = Robolectric.buildActivity(Gallery208485.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // On a 1920 dp wide mdpi screen, six columns of 320 px tiles are expected: 1920 / 6 = 320.
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(320, recycler.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    public void recycledViewTakesNoLateImage() throws Exception {
        // A bare view tagged with the asset takes the place of a grid cell.
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A photo that no other test has put in the store's memory yet.
        String asset = DIR + "photo_4.jpg";
        view.setTag(asset);
        // photo_4 is not cached yet, so loadBitmap returns null and queues a decode.
        assertNull(CaptionStore.getInstance(view.getContext()).loadBitmap(asset, new ThumbnailCallback(view, asset)));
        // Retagging before the decode lands makes the callback's tag check fail, so the view must
        // stay empty after waiting.
        view.setTag(DIR + "photo_3.jpg");
        awaitImage(view);
        assertNull(view.getDrawable());
    }

    /** The span that a grid of fallback 3 picks for a list of this width, 0 before its layout. */
    private static int spanCount(int listWidth) {
        // Fallback span 3, checked against a detached list laid out to the given width and 100 px
        // high.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 3);
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        recycler.layout(0, 0, listWidth, 100);
        // The reference is set by hand, so computeSpanCount reads this list's width without
        // attaching the manager.
        manager.recyclerViewRef = new WeakReference<>(recycler);
        return manager.computeSpanCount(3);
    }

    @Test
    @Config(qualifiers = "w1000dp-h1200dp-mdpi")
    public void largeScreenPicksTheSpanClosestToTheScreensColumnWidth() {
        // A list of zero width keeps the fallback 3.
        assertEquals(3, spanCount(0));
        // 1500 / 5 = 300 is the closest to 1000 / 3 = 333.
        assertEquals(5, spanCount(1500));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void phoneKeepsTheFallbackSpan() {
        // 360 dp is below the 600 dp smallest width that DeviceUtils.isAdaptiveLayout asks for.
        // The fallback 3 is expected here even for a 1500 px list.
        assertEquals(3, spanCount(1500));
    }
}
