package com.briravio.common.imageloader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, from which Glide's annotation processor makes {@link GlideApp}.
 */
@GlideModule
public final class AppImageModule extends AppGlideModule {
}
