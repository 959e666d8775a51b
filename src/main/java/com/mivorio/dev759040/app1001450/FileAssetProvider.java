/*
 * Serves files bundled in the app's assets through a read-only content provider. Each open and
 * query call turns the URI path into an asset name by dropping its leading slash, so a path of
 * /images/a.jpg opens the asset images/a.jpg. Opens return an AssetFileDescriptor from
 * AssetManager.openFd and report any failure as FileNotFoundException with a localized message.
 * query returns a one-row cursor with the name, the type and, when known, the size. The type is
 * always image/jpeg, and insert, delete and update change nothing.
 */
package com.mivorio.dev759040.app1001450;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provides an interface for accessing files from assets
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate and used by every open and query call.
     */
    private AssetManager assetManager;

    /**
     * The localized message takes the URI as its format argument.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // A missing or empty path yields no asset name and is rejected.
        String asset = uri.getPath();
        asset = asset == null || asset.isEmpty() ? null : asset.substring(1);
        if (asset == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd works only for assets stored uncompressed in the package; others throw
            // IOException, which is turned into FileNotFoundException here.
            return assetManager.openFd(asset);
        } catch (IOException ioe) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Plain file opens return null; descriptors are served through openAssetFile.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String asset = uri.getPath();
        asset = asset == null || asset.isEmpty() ? null : asset.substring(1);
        if (asset == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(asset);
        } catch (IOException ioe) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String asset = uri.getPath();
        asset = asset == null || asset.isEmpty() ? null : asset.substring(1);
        // A length of 0 stands for unknown: a missing path, a failed open or an empty asset.
        long length = 0;
        if (asset != null) {
            AssetFileDescriptor fd = null;
            try {
                // Opened only to read the length, then closed below.
                fd = assetManager.openFd(asset);
                if (fd != null) {
                    length = fd.getLength();
                }
            } catch (IOException e) {
                length = 0;
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    // the length is already known; a failed close is ignored
                }
            }
        }

        final String[] columns;
        // When the size is unknown, the SIZE column is left out rather than reported as 0.
        if (length == 0) {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        } else {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }

        final MatrixCursor cursor = new MatrixCursor(columns);

        // Both the display name and the data column hold the last path segment, for example a.jpg
        // for /images/a.jpg.
        cursor.addRow(length == 0 ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} : new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
