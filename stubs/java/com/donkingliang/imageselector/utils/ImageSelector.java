// Stand-in for ImageSelector (com.donkingliang.imageselector, not served here): the builder starts
// the stand-in ImageSelectorActivity for a result; the chosen path comes back in SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";
    public static final String IS_CAMERA_IMAGE = "is_camera_image";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean crop;
        private float cropRatio = 1f;

        private Builder() {
        }

        /** The stand-in lists existing images only; no camera tile is offered. */
        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder setCropRatio(float ratio) {
            this.cropRatio = ratio;
            return this;
        }

        /** The stand-in always picks a single image. */
        public Builder setSingle(boolean single) {
            return this;
        }

        /** The stand-in has no preview screen. */
        public Builder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.KEY_CROP, crop);
            intent.putExtra(ImageSelectorActivity.KEY_CROP_RATIO, cropRatio);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
