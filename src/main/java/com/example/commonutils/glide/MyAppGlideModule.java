/*
 * Sets Glide's app-wide defaults. It builds request options that prefer RGB_565 decoding, which
 * uses two bytes per pixel and has no alpha, and passes them to the GlideBuilder. It then
 * registers R.id.glide_tag_id as the tag key through GlideTags. No extra registry components are
 * added.
 */
package com.example.commonutils.glide;

import ai.BaseAppGlideModule;
import ai.GlideModuleMarker;
import ai.GlideTags;
import ai.RequestOptionsBuilder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.example.commonutils.R;

@GlideModuleMarker
public class MyAppGlideModule extends BaseAppGlideModule {

    @Override
    public void applyOptions(@NonNull final Context pContext,
                             @NonNull final GlideBuilder pGlideBuilder) {
        pGlideBuilder.g(new RequestOptionsBuilder()
                .setDecodeFormat(DecodeFormat.PREFER_RGB_565)
                .build());
        GlideTags.setTagKey(R.id.glide_tag_id);
    }

    @Override
    public void registerComponents(@NonNull final Context pContext,
                                   @NonNull final Glide pGlide, @NonNull final Registry pRegistry) {
        // Ignored
    }

}
