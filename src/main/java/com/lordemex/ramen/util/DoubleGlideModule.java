/*
 * Sets app-wide Glide defaults: a cross-fade for drawable loads and a disk cache in the app's
 * internal cache directory.
 */
package com.lordemex.ramen.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class DoubleGlideModule extends AppGlideModule {

    @Override public void applyOptions(Context context, GlideBuilder builder) {

        // Disk cache size in bytes (50 MB).
        long cacheSize50MegaBytes = 52428800L;
        // 50 × 1024 × 1024 = 52,428,800 bytes is the limit given to the internal cache factory.
        // The cross-fade applies when a request sets no other transition.
        builder.setDefaultTransitionOptions(Drawable.class, DrawableTransitionOptions.withCrossFade())
                .setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize50MegaBytes));
    }
}
