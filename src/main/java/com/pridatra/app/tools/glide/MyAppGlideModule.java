package com.pridatra.app.tools.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide的注解模块  GlideApp / GlideRequests / GlideRequest / GlideOptions 由它生成
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    /**
     * No Glide modules are declared in the manifest.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
