/*
 * Static entry points for loading images with the generated GlideApp API. Every method builds one
 * request from the url, which may be a String address or a resource id, and sends it into an
 * ImageView. The variants add placeholder and error images, a decode format, a Fragment-scoped
 * lifecycle, cache bypass, grayscale, circle crop or rounded corners. Rounded-corner requests are
 * built in cornerRequest. GrayTransformation removes colour, and its fixed ID keeps its cache
 * entries distinct.
 */
package com.pridatra.app.tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.security.MessageDigest;

/**
 * 图片加载  url可以是网络地址(String)或本地资源id(int)
 */
public class GlideImgManager {

    /**
     * 普通图片
     */
    public static void loadImage(Context context, Object url, ImageView imageView) {
        // Tied to the Context's lifecycle, so an Activity context cancels the load when that
        // Activity is destroyed.
        GlideApp.with(context).load(url).into(imageView);
    }

    /**
     * 普通图片  placeholder 占位/失败图
     */
    public static void loadImage(Context context, Object url, ImageView imageView, int placeholder) {
        // The same resource serves while loading and after a failure.
        GlideApp.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadImage(Context context, Object url, ImageView imageView, int placeholder, DecodeFormat format) {
        // A format such as DecodeFormat.PREFER_RGB_565 lets Glide decode opaque images at 2 bytes
        // per pixel instead of 4.
        GlideApp.with(context).load(url).placeholder(placeholder).error(placeholder).format(format).into(imageView);
    }

    /**
     * 跟随fragment生命周期加载
     */
    public static void loadImage(Fragment fragment, Object url, ImageView imageView, int placeholder) {
        // Scoped to the Fragment, so requests stop and clear with its lifecycle rather than the
        // Activity's.
        GlideApp.with(fragment).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadImage(Fragment fragment, Object url, ImageView imageView, int placeholder, DecodeFormat format) {
        GlideApp.with(fragment).load(url).placeholder(placeholder).error(placeholder).format(format).into(imageView);
    }

    /**
     * 不使用缓存(同一地址的图片会更换，如收款二维码)
     */
    public static void loadImageNoCatch(Context context, Object url, ImageView imageView) {
        // With both the memory and disk caches skipped, each call downloads again, so new content
        // at an unchanged address shows up.
        GlideApp.with(context).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * 灰色图片(未选中状态)
     */
    public static void loadImageGray(Context context, Object url, ImageView imageView) {
        // All GrayTransformation instances are equal, so cached gray results are shared between
        // calls.
        GlideApp.with(context).load(url).transform(new GrayTransformation()).into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void loadCircleImage(Context context, Object url, ImageView imageView) {
        // circleCrop center-crops to a square and masks it to a circle.
        GlideApp.with(context).load(url).circleCrop().into(imageView);
    }

    public static void loadCircleImage(Context context, Object url, ImageView imageView, int placeholder) {
        // The placeholder is shown as is, without the circle crop.
        GlideApp.with(context).load(url).circleCrop().placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 圆角图片
     *
     * @param radius     圆角 px
     * @param centerCrop 是否先居中裁剪铺满
     */
    public static void loadCornerImage(Context context, Object url, ImageView imageView, int radius, boolean centerCrop) {
        // radius is in pixels, so callers convert from dp first.
        cornerRequest(context, url, radius, centerCrop).into(imageView);
    }

    public static void loadCornerImage(Context context, Object url, ImageView imageView, int radius, boolean centerCrop, int placeholder) {
        cornerRequest(context, url, radius, centerCrop).placeholder(placeholder).error(placeholder).into(imageView);
    }

    private static GlideRequest<Drawable> cornerRequest(Context context, Object url, int radius, boolean centerCrop) {
        if (centerCrop) {
            // Cropping runs before rounding, so the corners are cut into the cropped bitmap; in
            // the other order the crop would trim the rounded corners away.
            return GlideApp.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius));
        }
        // Without CenterCrop the corners are cut into the decoded image at its own aspect ratio.
        return GlideApp.with(context).load(url).transform(new RoundedCorners(radius));
    }

    /**
     * 去色
     */
    private static class GrayTransformation extends BitmapTransformation {
        /**
         * The ID feeds hashCode and the disk cache key, so changing it invalidates cached gray
         * images.
         */
        private static final String ID = "com.pridatra.app.tools.glide.GlideImgManager.GrayTransformation";

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The output has the source's size, not outWidth × outHeight, and is taken from the
            // pool to reuse memory.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps each pixel to its luminance, which makes it gray.
            matrix.setSaturation(0);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            // Drawing through the filtered paint writes the gray copy into the pooled bitmap.
            new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Every instance is equal, matching the constant hashCode, as Glide's cache keys need.
            return o instanceof GrayTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // CHARSET is the charset Glide's Key interface uses for cache keys.
            messageDigest.update(ID.getBytes(CHARSET));
        }
    }
}
