/*
 * Sets the app-wide Glide defaults so every request prefers ARGB_8888 decoding, and adds no
 * components to the registry. The @GlideModule annotation lets Glide's annotation processor find
 * this class.
 */
package com.module.commonutils.glide;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;

/**
 * 将Glide默认的解码格式设为ARGB_8888
 * */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // lock() makes the shared default options immutable, so per-request options are applied on
        // top of them rather than changing the defaults.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).lock());
    }

    /**
     * Left empty, so Glide keeps its built-in loaders, decoders and encoders.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
