package com.lordemex.ramen.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.module.AppGlideModule;

import x0.f_2;

public class DoubleGlideModule extends AppGlideModule {

    @Override public void applyOptions(Context context, GlideBuilder builder) {

        // Disk cache size in bytes (50 MB).
        long cacheSize50MegaBytes = 52428800L;
        // 52428800 is 50 × 1024 × 1024 bytes. The transition applies to every Drawable request.
        builder.setDefaultTransitionOptions(Drawable.class, d1.c_2.k())
                .setDiskCache(new f_2(context, cacheSize50MegaBytes));
    }
}
