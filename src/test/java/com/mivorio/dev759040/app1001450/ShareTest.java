/*
 * Tests sharing through the app's asset content provider. One test long-presses the third tile and
 * picks Share. It then unwraps the chooser's ACTION_SEND and reads the stream URI back through the
 * ContentResolver, checking its bytes, MIME type, display name and size against the bundled asset.
 * The other test expects a URI that names no asset to fail with FileNotFoundException.
 */
package com.mivorio.dev759040.app1001450;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Provider URIs are this prefix plus the asset path, for example AUTHORITY + DIR +
     * photo_3.jpg.
     */
    private static final String AUTHORITY = "content://com.mivorio.dev759040.app1001450.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void shareSendsThePressedPhotoThroughTheProvider() throws Exception {
        Gallery208485 gallery = Robolectric.buildActivity(Gallery208485.class).setup().get();
        // Child 2 is the third tile, and menu item 1 is Share.
        GalleryTest.longPressAndPick(gallery, 2, 1);
        // The started intent is the chooser, which carries the send intent in its EXTRA_INTENT.
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AUTHORITY + GalleryTest.DIR + "photo_3.jpg", uri.toString());

        byte[] expected = GalleryTest.asset("photo_3.jpg");
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(expected, in.readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // SIZE must equal the asset's byte count, so the provider has to report the real
            // length.
            assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aUriNamingNoAssetFails() throws Exception {
        Uri missing = Uri.parse(AUTHORITY + GalleryTest.DIR + "missing.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The provider's message is expected to name the whole URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
