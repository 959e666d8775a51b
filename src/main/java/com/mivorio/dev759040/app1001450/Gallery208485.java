/*
 * Shows a grid of photos bundled as app assets and lets the user open one, share it, or set it as
 * wallpaper. Grid cells come from PhotoGridAdapter, which loads thumbnails through CaptionStore
 * and reports taps back to this activity through PhotoClickListener. A long press builds a context
 * menu whose group id picks the action and whose item id carries the adapter position, and
 * onContextItemSelected dispatches on both. Setting a wallpaper may first ask for storage
 * permission, keeping the position in pendingItemId until onRequestPermissionsResult resumes. The
 * wallpaperPending flag links setAsWallpaper to the broadcast receiver registered in onCreate and
 * unregistered in onDestroy.
 */
package com.mivorio.dev759040.app1001450;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery208485 extends MivorioActivity implements PhotoClickListener {
    /**
     * Static, so every instance and the static nested view holder read the same switch. It decides
     * whether the share entry (group 3) is added to the context menu.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads, so the result of WallpaperSupport.isSupported() is
     * fixed for the life of the process. It gates the wallpaper menu entry and all of
     * setAsWallpaper.
     */
    private static boolean wallpaperEnabled = WallpaperSupport.isSupported();
    /**
     * Shared by all instances and used only by isParentReachable.
     */
    private static MivorioActivity.ParentHelper parentHelper = new MivorioActivity.ParentHelper();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoGridAdapter adapter;
    /**
     * Grid position saved before a permission request, so setAsWallpaper can run on the same photo
     * once onRequestPermissionsResult reports the grant.
     */
    private int pendingItemId;
    int requestCode;
    /**
     * -1 means the theme has not been resolved yet; onCreate fills it in only in that case.
     */
    int themeIndex = -1;
    private int selectedIndex = -1;
    /**
     * Set just before a wallpaper is written directly. The receiver shows the success toast only
     * while it is true and then clears it, so wallpaper changes made elsewhere give no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Both values are worked out in onCreate from the display size; they stay 0 if the layout has
     * no recycler view.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 selects a single-column list and 1 a column grid with spacing; any other value falls back
     * to the list.
     */
    private int layoutType = 1;

    /**
     * Binds one thumbnail cell per entry of the photo index array. The position of a cell is also
     * the index that openPhotoDetail, the context menu and getPhotoAssetPath use, so the two
     * string arrays have to list the photos in the same order.
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {

        /**
         * The Resources for the application.
         */
        Resources resources;
        String[] photoFiles;
        int photoIndexArrayId = R.array.Gallery208485_photo_index_files;
        private CaptionStore imageLoader = null;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        /**
         * Each cell is square, uses the size computed by the activity, and forwards clicks and
         * long presses.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener
            {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailViewHolder(View view, int thumbnailSize, PhotoClickListener clickListener) {
                super(view);

                this.clickListener = clickListener;
                view.setOnClickListener(this);

                // The context menu listener is attached only when at least one menu action is
                // enabled, so with both switched off a long press shows no menu.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Width and height are both thumbnailSize, which gives square cells that
                    // together fill the width exactly.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the holder is being rebound
                    // or removed; the position is passed on unchanged.
                    clickListener.openPhotoDetail(getAdapterPosition());
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, which is how onContextItemSelected knows
                // which photo was pressed.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // Group 1 is the wallpaper action and group 3 the share action; these numbers
                    // must match the cases in onContextItemSelected.
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }


        @Override
        public int getItemCount() {
            // Counts entries of the index array, not of the full photo array that
            // getPhotoAssetPath reads.
            return photoFiles.length;
        }

        public PhotoGridAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = CaptionStore.getInstance(context);
            this.resources = context.getResources();
            // Read once here, so the grid shows the array as it was when the adapter was built.
            this.photoFiles = resources.getStringArray(photoIndexArrayId);
            this.thumbnailSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;

            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Asset path relative to the assets root, for example
                // "Gallery208485/gallery_1001450_759040_208485/" plus a name like "p1.jpg".
                String asset = "Gallery208485/gallery_1001450_759040_208485/" + photoFiles[position];
                // The tag records which asset this recycled ImageView is waiting for; it is set
                // before the load starts, and the callback gets both the view and the same path.
                thumbnailHolder.thumbnail.setTag(asset);
                BitmapDrawable result = imageLoader.loadBitmap(asset, new ThumbnailCallback(thumbnailHolder.thumbnail, asset));
                if (result != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(result);
                    // A non-null result means the bitmap was available at once, so it is shown now
                    // and the tag is cleared because nothing is pending for this view.
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView adds the view to the
            // parent itself.
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(view, thumbnailSize, clickListener);
        }
    }

    /**
     * Inner, non-static class, so it reads and clears the activity's wallpaperPending flag.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri copyAssetToStorage(int selectedItem, boolean isWallpaper) {
        String imagePath = getPhotoAssetPath(selectedItem);
        Uri newAssetPath = null;
        File outputFile = null;

        if (!imagePath.isEmpty()) {
            newAssetPath = Uri.parse(imagePath);
            if (newAssetPath != null) {
                String fileName = newAssetPath.getLastPathSegment();
                // Takes the extension including the dot, from the last "." onward; "a.b.jpg" gives
                // ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));

                // For a wallpaper only the base name is replaced, so the copy keeps the asset's
                // image format.
                if (isWallpaper) {
                    if (fileName != null && ! "".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                // Before FROYO there is no public-directory call, so the same Pictures subfolder
                // is built by hand under the external storage root.
                File picturesDir = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Real madrid wallpaper");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Real madrid wallpaper");
                }

                // Creates the folder and any missing parents on first use.
                if (! picturesDir.exists()) {
                    picturesDir.mkdirs();
                }

                String uniqueImagePath = picturesDir.getAbsolutePath();
                if (uniqueImagePath != null) {
                    uniqueImagePath = uniqueFilePath(uniqueImagePath, fileName, extension);
                }

                if (uniqueImagePath != null) {
                    newAssetPath = Uri.parse(uniqueImagePath);
                    if (newAssetPath != null) {
                        outputFile = new File(newAssetPath.getPath());
                    }
                } else {
                    newAssetPath = null;
                }

                if (outputFile != null) {
                    try {
                        // openFd gives a descriptor into the packaged asset, which copyStream
                        // reads from.
                        AssetFileDescriptor assetFd = getResources().getAssets().openFd(imagePath);
                        copyStream(assetFd, outputFile);

                        // Asks the media scanner to index the new file so that the MediaStore
                        // lookup in setAsWallpaper can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newAssetPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return newAssetPath;
    }

    private static String uniqueFilePath(String basePath, String filename, String extension) {
        String filePath = filename + extension;
        File outputFile = new File(basePath, filePath);
        int index = 0;

        // Numbering starts at 1 and counts up until a free name is found, so earlier copies are
        // never overwritten.
        while (outputFile.exists()) {
            index++;
            filePath = filename + index + extension;
            outputFile = new File(basePath, filePath);
        }

        return "file://" + basePath + File.separator + filePath;
    }

    /**
     * Copies the whole asset into outputFile, creating or truncating it. Any IOException is
     * printed and rethrown so the caller skips the media scan.
     */
    private static void copyStream(AssetFileDescriptor assetFd, File outputFile) throws IOException {
        InputStream    inputStream = null;
        OutputStream   outputStream = null;

        try {
            // 8 KB chunks; read returns -1 at the end of the stream, and only the bytes actually
            // read are written.
            byte[] buffer = new byte[8192];
            int read;

            inputStream = new BufferedInputStream(assetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a grid position to a path under the gallery asset folder, or "" when the array entry is
     * empty. itemIndex must be a valid index into the photo files array.
     */
    private String getPhotoAssetPath(int itemIndex) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery208485_photo_files);
        return !photoFiles[itemIndex].isEmpty() ? "Gallery208485/gallery_1001450_759040_208485/" + photoFiles[itemIndex] : "";
    }

    /**
     * Sets the chosen photo as wallpaper in one of two ways. Before GINGERBREAD, unless
     * WallpaperFallback.isLegacy() says otherwise, it streams the asset straight to
     * WallpaperManager. Otherwise it copies the asset to storage, gets a MediaStore content URI
     * for the copy, and offers it through an ACTION_ATTACH_DATA chooser, writing the wallpaper
     * directly only when no app handles that intent.
     */
    private void setAsWallpaper(int itemId) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && ! WallpaperFallback.isLegacy()) {
                String imagePath = getPhotoAssetPath(itemId);
                if (!imagePath.isEmpty()) {
                    try {
                        // Set before the write so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows shows the success toast; reset on failure so a later broadcast
                        // shows none.
                        wallpaperPending = true;
                        InputStream imageStream = getResources().getAssets().open(imagePath);
                        try {
                            // The inner finally closes the asset stream even when setStream
                            // throws.
                            WallpaperManager.getInstance(this).setStream(imageStream);
                        } finally {
                            imageStream.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String imagePath = getPhotoAssetPath(itemId);

                if (!imagePath.isEmpty()) {
                    // Passes wallpaperEnabled, which is true here, so the copy is named
                    // "wallpaper" plus the asset's extension.
                    Uri wallpaperUri = copyAssetToStorage(itemId, wallpaperEnabled);
                    File imageFile = new File(wallpaperUri.getPath());
                    String imageFilePath = imageFile.getAbsolutePath();
                    // Looks for an existing MediaStore row whose DATA column equals the copy's
                    // absolute path; a match is reused rather than inserted again.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{imageFilePath}, null);

                    Uri mediaUri = null;
                    // The row id is appended to the images content URI, for example id 42 gives
                    // .../images/media/42.
                    if (cursor != null && cursor.moveToFirst()) {
                        mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && imageFile.exists()) {
                        // From Android 10 on MediaStore takes no file path: it is given the
                        // copy's content instead.
                        try {
                            String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), imageFilePath, imageFile.getName(), null);
                            mediaUri = inserted != null ? Uri.parse(inserted) : null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, imageFilePath);

                        // Below Android 10, a row is registered by file path alone.
                        mediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // Closed whichever branch ran, including when no row matched.
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (mediaUri != null) {
                        // ACTION_ATTACH_DATA with an image type lets the user pick an app to use
                        // the photo, such as a wallpaper setter.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Read and write grants let the chosen app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent,  getString(R.string.set_as_chooser_title));
                        // NEW_TASK on the chooser lets the picked app start in its own task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();

                        // startActivity throws ActivityNotFoundException when no app handles the
                        // intent, which sends control to the fallbacks below.
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException ignored) {
                            if (WallpaperFallback.canOpenChooser()) {
                                // show our versions of the choose set wallpaper
                                WallpaperFallback.openChooser(this);
                                return;
                            } else {
                                // Last fallback: the same direct WallpaperManager write as the
                                // pre-GINGERBREAD path, with the same pending flag and failure
                                // toast.
                                try {
                                    if (!imagePath.isEmpty()) {
                                        try {
                                            wallpaperPending = true;
                                            InputStream imageStream = getResources().getAssets().open(imagePath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(imageStream);
                                            } finally {
                                                imageStream.close();
                                            }

                                            getActivityTitleForAnalytics();
                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ignored2) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resumes a wallpaper action once the user answers the storage permission prompt that
     * onContextItemSelected started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 2 is the request code used by both permission requests in onContextItemSelected.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setAsWallpaper(pendingItemId);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Opens the detail screen for the tapped photo, passing its grid position as "index_position".
     */
    @Override
    public void openPhotoDetail(final int itemIndex) {
        try {
            // The target class is looked up by name at run time; if it cannot be found the
            // exception is swallowed and the tap does nothing.
            final Intent targetIntent = new Intent(this, Class.forName("com.mivorio.dev759040.app1001450.Gallery208485_Content"));
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TOP reuses an existing instance of the detail screen in the back stack instead
            // of stacking another one on top of it.
            targetIntent.putExtra("index_position", itemIndex);
            ActivityLauncher.launch(this, targetIntent);
        } catch (ClassNotFoundException e) { }
    }

    /**
     * Title shown to analytics, the same string used for the toolbar title in onCreate.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getResources().getString(R.string.Gallery208485_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Class names of possible parent screens, read from a string array resource.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Whether a parent screen can be reached, decided by the shared helper with the key
     * "material".
     */
    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs the action picked in a thumbnail's context menu. The group id selects the action (1
     * wallpaper, 2 nothing, 3 share) and the item id is the adapter position set in
     * onCreateContextMenu.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // NO_POSITION means the cell was no longer bound when the menu was built, so nothing is
        // done here and the superclass handles the item.
        if (itemId != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Saved in fields because the dialog's click listener and
                        // onRequestPermissionsResult run later and need the code and the position.
                        requestCode = 2;
                        pendingItemId = itemId;
                        // Check if we have write permission
                        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // Writing the copy into the public Pictures folder needs
                        // WRITE_EXTERNAL_STORAGE.
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // True when the user denied before, so a rationale dialog is shown
                            // first and the request is made only if they press OK; Cancel leaves
                            // the action dropped.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(getString(R.string.file_save_permission_request));

                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which){
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery208485.this,
                                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        requestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }};

                                builder.setPositiveButton(android.R.string.ok, listener);
                                builder.setNegativeButton(android.R.string.cancel, listener);
                                builder.create().show();
                            } else {
                                // First request, or the user chose not to be asked again, in which
                                // case the system may answer at once with a denial and nothing
                                // happens.
                                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }

                            // do nothing, will wait for user response
                        } else {
                            // permission OK proceed
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    // Returning true marks the menu item as handled, whether the wallpaper was
                    // set, a prompt is pending, or the action was disabled.
                    return true;

                // Group 2 is consumed without any action.
                case 2:
                    return true;

                // Shares the photo as image/jpeg through a content URI that points at the asset
                // path, so no copy is written to storage.
                case 3:
                    if (shareEnabled){
                        Intent intent = null;

                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String photoPath = getPhotoAssetPath(itemId);

                            if (!photoPath.isEmpty()) {
                                // The provider URI is its authority followed by the asset path
                                // returned by getPhotoAssetPath.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev759040.app1001450.provider.FileAssetProvider/" + photoPath));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                // No stream means nothing to share, so no activity is started.
                                intent = null;
                            }
                        }

                        if (intent != null ){
                            startActivity(intent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Builds the screen: registers the wallpaper receiver, resolves the theme, sizes the grid from
     * the display and attaches the adapter, then loads the banner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered on every create and unregistered in onDestroy, so each activity instance
        // holds one registration.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        // Resolved only once, while themeIndex still holds its -1 default.
        if (themeIndex == -1) {
            themeIndex = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Gallery208485_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            // Uses the raw width and height of the default display.
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter side. Example: 1080x1920 gives min(360, 640) =
            // 360, 1080/360 = 3 columns with no remainder, and final cells of 1080/3 = 360 pixels.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width is not an exact multiple. Example:
            // 1000x900 gives a start size of 300, 1000/300 = 3 < 3.33, so 4 columns.
            if (columnCount < ((double)display.getWidth() / thumbnailSize)) {
                columnCount++;
            }

            // Cells are resized so the columns fill the width: in the 1000x900 case, 1000/4 = 250
            // pixels each.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutType is 1 unless changed, so the column grid is used by default.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new ColumnGridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);
            // The activity is passed as the click listener, so taps reach openPhotoDetail.
            adapter = new PhotoGridAdapter(this, thumbnailSize, this);

            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // The banner container is looked up separately from the recycler, so the ad load runs even
        // when the grid is missing.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.load(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Repeats the banner load when the base class signals a delayed ad load.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.load(this, contentAdLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Supplies the layout that onCreate searches for R.id.recycler and R.id.contentAdLayout; if
     * the recycler is absent, the grid setup is skipped.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
}
