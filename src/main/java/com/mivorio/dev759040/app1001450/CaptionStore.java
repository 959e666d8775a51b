/*
 * Holds one process-wide thumbnail store. loadBitmap returns a cached drawable at once when there
 * is one. Otherwise it decodes the asset on a single background thread and posts the result to the
 * main looper. There the result is cached and passed to the caller's ThumbnailCallback. The one
 * instance is built on first request from the application context.
 */
package com.mivorio.dev759040.app1001450;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the photos' thumbnails in memory and loads missing ones from the assets off the main
 * thread.
 */
public final class CaptionStore {
    /**
     * A single shared instance, created lazily and guarded by the synchronized getInstance.
     */
    private static CaptionStore instance;

    private final Resources resources;
    private final AssetManager assets;
    /**
     * Holds at most 64 drawables, because the default LruCache sizeOf counts each entry as 1.
     * Adding more evicts the least recently used entry.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(64);
    /**
     * One worker thread, so decodes run one at a time in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CaptionStore(Context context) {
        resources = context.getResources();
        assets = context.getAssets();
    }

    public static synchronized CaptionStore getInstance(Context context) {
        if (instance == null) {
            // Only the application context's resources and assets are kept, so the singleton holds
            // no reference to the context passed in.
            instance = new CaptionStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the thumbnail already in memory, else null; it is then loaded in the background and
     * handed to the callback on the main thread.
     */
    public BitmapDrawable loadBitmap(final String asset, final ThumbnailCallback callback) {
        BitmapDrawable cached = cache.get(asset);
        if (cached != null) {
            return cached;
        }
        // Each miss queues its own decode, so two requests for the same uncached asset decode it
        // twice. The later put replaces the earlier entry.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(asset);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode is not cached, so a later request retries it. The
                        // callback still runs, receiving null.
                        if (drawable != null) {
                            cache.put(asset, drawable);
                        }
                        callback.onBitmapLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String asset) {
        // The path is relative to the assets root, such as a gallery folder plus a file name. A
        // missing or unreadable file yields null.
        try (InputStream in = assets.open(asset)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
