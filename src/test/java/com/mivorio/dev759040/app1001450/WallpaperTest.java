/*
 * Tests Set as wallpaper from the grid's long-press menu. Without storage permission, the pick
 * requests it with code 2. Once granted, the photo is copied into the public Pictures folder and
 * offered through an ACTION_ATTACH_DATA chooser, and a second pick writes a numbered copy. When a
 * rationale is due, a dialog comes first and its OK button asks. When no activity resolves, the
 * app sets the wallpaper itself and toasts once on the next change broadcast.
 */
package com.mivorio.dev759040.app1001450;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    private static File copy(String name) {
        // Copies land in a named subfolder of the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Real madrid wallpaper/" + name);
    }

    @Test
    public void setAsWallpaperAsksForStorageThenCopiesThePhotoAndOffersIt() throws Exception {
        Gallery208485 gallery = Robolectric.buildActivity(Gallery208485.class).setup().get();
        GalleryTest.longPressAndPick(gallery, 1, 0);
        // No rationale is due, so the permission is requested at once with code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(STORAGE);
        // The grant is recorded first, and then the result callback is called directly with the
        // same code 2.
        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The copy must be byte for byte the second photo, saved as wallpaper.jpg.
        assertArrayEquals(GalleryTest.asset("photo_2.jpg"), Files.readAllBytes(copy("wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The MediaStore row that the chooser offers holds the photo.
        try (InputStream in = app.getContentResolver().openInputStream(attach.getData())) {
            // A decoded width of 640 shows the offered row holds photo_2, which is 640 x 480.
            assertEquals(640, BitmapFactory.decodeStream(in).getWidth());
        }

        GalleryTest.longPressAndPick(gallery, 1, 0);
        // A second pick of the same photo is expected to write the numbered name wallpaper1.jpg.
        assertArrayEquals(GalleryTest.asset("photo_2.jpg"), Files.readAllBytes(copy("wallpaper1.jpg").toPath()));
    }

    @Test
    public void rationaleComesFirstAndItsOkAsks() {
        // Makes a rationale due, so the activity is expected to explain before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery208485 gallery = Robolectric.buildActivity(Gallery208485.class).setup().get();
        GalleryTest.longPressAndPick(gallery, 0, 0);
        // No request has been made yet, because the rationale dialog is showing instead.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // The positive button is expected to issue the request, again with code 2.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertEquals(STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withoutAChooserTheAppSetsTheWallpaperAndToastsOnce() {
        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric now throws for intents that no activity resolves, so no chooser can open and
        // the app has to set the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Gallery208485 gallery = Robolectric.buildActivity(Gallery208485.class).setup().get();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // A change broadcast before any pick shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        GalleryTest.longPressAndPick(gallery, 2, 0);
        // The system wallpaper has been set directly.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(changed);
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // Two change broadcasts after the pick are expected to give exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
