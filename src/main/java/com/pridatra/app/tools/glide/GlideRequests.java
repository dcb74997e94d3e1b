/*
 * Request manager that hands out GlideRequest builders. as() is overridden to build GlideRequest,
 * and the as*, load and download methods cast the superclass results to it, so callers start their
 * chains with the typed builder. Default options reach the superclass as GlideOptions because
 * setRequestOptions wraps any other RequestOptions first. The constructor only forwards Glide, the
 * lifecycle, the tree node and the context to RequestManager.
 */
package com.pridatra.app.tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

@SuppressWarnings("all")
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // The casts in the other methods assume that the superclass creates its builders through
        // this method, which is where GlideRequest is made.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
        // Merges options into the current defaults for later requests; synchronized holds this
        // manager's monitor while the defaults change.
        return (GlideRequests)super.applyDefaultRequestOptions(options);
    }

    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions options) {
        // Replaces the defaults instead of merging with them.
        return (GlideRequests)super.setDefaultRequestOptions(options);
    }

    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
        // The listener is added to each request that this manager starts afterwards.
        return (GlideRequests)super.addDefaultRequestListener(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // Decodes to a Bitmap even for animated sources, for example the first frame of a GIF.
        return (GlideRequest<Bitmap>)super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        // The load fails for sources that are not GIFs.
        return (GlideRequest<GifDrawable>)super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>)super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // The load methods here are shorthand for asDrawable().load(model), so their results are
        // Drawables.
        return (GlideRequest<Drawable>)super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>)super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>)super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>)super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>)super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>)super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>)super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>)super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>)super.load(model);
    }

    @NonNull
    @SuppressWarnings({"unchecked", "deprecation"})
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        // Fetches the source data and returns it as a File instead of a decoded image.
        return (GlideRequest<File>)super.downloadOnly();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Same as downloadOnly() with the model already loaded.
        return (GlideRequest<File>)super.download(model);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>)super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Any other RequestOptions is copied into a new GlideOptions through apply, so toSet
        // itself stays unchanged and the stored defaults are GlideOptions.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
