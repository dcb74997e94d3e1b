/*
 * Builds DanMuModel barrage items for one DanMuView and adds them to it. All three senders use
 * display type 1, priority 50, speed 80, the same dp margins and background padding, and a text
 * size from the "danmuPos" preference: 0 is large, 1 is medium and the default, 2 is small.
 * sendNormal shows bold plain text, and sendGiftMsg adds a gift icon chosen by mode.
 * sendCurrentMsg adds a round avatar loaded by Glide, so that item reaches the view only when the
 * load ends.
 */
package com.pridatra.app.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;

import com.anbetter.danmuku.DanMuView;
import com.anbetter.danmuku.model.DanMuModel;
import com.anbetter.danmuku.model.utils.DimensionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pridatra.app.R;

public class DanmuStyleManager {
    /**
     * The view and its context are kept for the manager's lifetime; the context serves dp
     * conversion, resource decoding and Glide.
     */
    DanMuView danMuView;
    Context context;

    public DanmuStyleManager(DanMuView danMuView) {
        this.danMuView = danMuView;
        context = danMuView.getContext();
    }

    public void sendNormal(String content, boolean needBg,boolean link) {
        DanMuModel danMuModel = new DanMuModel();

        danMuModel.setDisplayType(1);
        danMuModel.setPriority(50);
        danMuModel.setSpeed(80f);
        // dpToPx converts to pixels for the screen density, so spacing looks the same across
        // devices.
        danMuModel.marginLeft = DimensionUtil.dpToPx(context, 30);

        int textSize = ViewUtils.getDimension(R.dimen.dp_18);
        // Link messages always use the small size and ignore the preference.
        if (link) {
            textSize = ViewUtils.getDimension(R.dimen.dp_14);
        } else {
            // A stored value outside 0 to 2 matches no case and keeps the dp_18 size set above.
            int pos = SPUtil.getInstance().getInt("danmuPos", 1);
            switch (pos) {
                case 0: {
                    textSize = ViewUtils.getDimension(R.dimen.dp_23);
                    break;
                }
                case 1: {
                    textSize = ViewUtils.getDimension(R.dimen.dp_18);
                    break;
                }
                case 2: {
                    textSize = ViewUtils.getDimension(R.dimen.dp_14);
                    break;
                }
            }
        }
        danMuModel.textSize = textSize;
        // needBg only chooses the text colour, color_FFA902 or white; no background drawable is
        // set here.
        if (needBg) {
            danMuModel.textColor = ColorUtils.getColor(R.color.color_FFA902);
        } else {
            danMuModel.textColor = ColorUtils.getColor(R.color.white);
        }
        danMuModel.textMarginLeft = DimensionUtil.dpToPx(context, 5);
        danMuModel.textStrokeWidth = 1f;
        danMuModel.textStrokeColor = Color.BLACK;
        Spanny spanny = new Spanny(content);
        // The bold span covers the whole string; content must not be null, since its length is
        // read.
        spanny.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        danMuModel.text = spanny;

        danMuModel.textBackgroundMarginLeft = DimensionUtil.dpToPx(context, 15);
        danMuModel.textBackgroundPaddingTop = DimensionUtil.dpToPx(context, 3);
        danMuModel.textBackgroundPaddingBottom = DimensionUtil.dpToPx(context, 3);
        danMuModel.textBackgroundPaddingRight = DimensionUtil.dpToPx(context, 15);
        danMuView.add(danMuModel);
    }

    /**
     * The text is used as given, so the caller supplies any styling; the gift icon is chosen by
     * giftMode.
     */
    public void sendGiftMsg(int giftMode, CharSequence charSequence) {
        DanMuModel danMuModel = new DanMuModel();

        danMuModel.setDisplayType(1);
        danMuModel.setPriority(50);
        danMuModel.setSpeed(80f);
        danMuModel.marginLeft = DimensionUtil.dpToPx(context, 30);


        //判断文本
        int textSize = ViewUtils.getDimension(R.dimen.dp_18);
        // The icon is square and one step larger than the text; e.g. pos 0 gives dp_23 text with a
        // dp_26 icon.
        int levelSize = ViewUtils.getDimension(R.dimen.dp_22);
        int pos = SPUtil.getInstance().getInt("danmuPos", 1);
        switch (pos) {
            case 0: {
                textSize = ViewUtils.getDimension(R.dimen.dp_23);
                levelSize = ViewUtils.getDimension(R.dimen.dp_26);
                danMuModel.textStrokeWidth = 1.5f;
                break;
            }
            case 1: {
                textSize = ViewUtils.getDimension(R.dimen.dp_18);
                levelSize = ViewUtils.getDimension(R.dimen.dp_22);
                danMuModel.textStrokeWidth = 1.2f;
                break;
            }
            case 2: {
                textSize = ViewUtils.getDimension(R.dimen.dp_14);
                levelSize = ViewUtils.getDimension(R.dimen.dp_18);
                danMuModel.textStrokeWidth = 1f;
                break;
            }
        }
        danMuModel.textSize = textSize;
        danMuModel.textColor = ColorUtils.getColor(R.color.white);
        danMuModel.textMarginLeft = DimensionUtil.dpToPx(context, 5);
        danMuModel.levelBitmapWidth = (int) levelSize;
        danMuModel.levelBitmapHeight = (int) levelSize;
        danMuModel.textStrokeWidth = 1f;
        danMuModel.textStrokeColor = Color.BLACK;
        danMuModel.text = charSequence;

        danMuModel.textBackgroundMarginLeft = DimensionUtil.dpToPx(context, 15);
        danMuModel.textBackgroundPaddingTop = DimensionUtil.dpToPx(context, 3);
        danMuModel.textBackgroundPaddingBottom = DimensionUtil.dpToPx(context, 3);
        danMuModel.textBackgroundPaddingRight = DimensionUtil.dpToPx(context, 15);
        // Modes 1 to 7 pick an icon; any other mode leaves levelBitmap as the new model had it.
        switch (giftMode) {
            case 1: {
                danMuModel.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_love);
                break;
            }
            case 2: {
                danMuModel.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_bear);
                break;
            }
            case 3: {
                danMuModel.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_bbtang);
                break;
            }
            case 4: {
                danMuModel.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_meigui);
                break;
            }
            case 5: {
                danMuModel.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_reqiqiu);
                break;
            }
            case 6: {
                danMuModel.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_mojing);
                break;
            }
            case 7: {
                danMuModel.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_jianianhua);
                break;
            }
        }
        danMuView.add(danMuModel);
    }

    /**
     * Shows the text with the sender's avatar; an item with a url is added only after Glide
     * finishes.
     */
    public void sendCurrentMsg(String url, CharSequence charSequence) {
        DanMuModel danMuModel = new DanMuModel();

        danMuModel.setDisplayType(1);
        danMuModel.setPriority(50);
        danMuModel.setSpeed(80f);
        danMuModel.marginLeft = DimensionUtil.dpToPx(context, 30);


        //判断文本
        int textSize = ViewUtils.getDimension(R.dimen.dp_18);
        int levelSize = ViewUtils.getDimension(R.dimen.dp_22);
        int pos = SPUtil.getInstance().getInt("danmuPos", 1);
        switch (pos) {
            case 0: {
                textSize = ViewUtils.getDimension(R.dimen.dp_23);
                levelSize = ViewUtils.getDimension(R.dimen.dp_26);
                break;
            }
            case 1: {
                textSize = ViewUtils.getDimension(R.dimen.dp_18);
                levelSize = ViewUtils.getDimension(R.dimen.dp_22);
                break;
            }
            case 2: {
                textSize = ViewUtils.getDimension(R.dimen.dp_14);
                levelSize = ViewUtils.getDimension(R.dimen.dp_18);
                break;
            }
        }
        danMuModel.textSize = textSize;
        danMuModel.textColor = ColorUtils.getColor(R.color.white);
        danMuModel.textMarginLeft = DimensionUtil.dpToPx(context, 5);
        danMuModel.levelBitmapWidth = (int) levelSize;
        danMuModel.levelBitmapHeight = (int) levelSize;
        danMuModel.textStrokeWidth = 1f;
        danMuModel.textStrokeColor = Color.BLACK;
        danMuModel.text = charSequence;

        danMuModel.textBackgroundMarginLeft = DimensionUtil.dpToPx(context, 15);
        danMuModel.textBackgroundPaddingTop = DimensionUtil.dpToPx(context, 3);
        danMuModel.textBackgroundPaddingBottom = DimensionUtil.dpToPx(context, 3);
        danMuModel.textBackgroundPaddingRight = DimensionUtil.dpToPx(context, 15);
        // A null or empty url uses the bundled avatar and adds the item at once.
        if (TextUtils.isEmpty(url)) {
            danMuModel.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_danmu_avatar);
            danMuView.add(danMuModel);
        } else {
            // CircleCrop crops the loaded avatar to a circle.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .error(R.drawable.ic_default_head)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Added from the Glide callback, so items with remote avatars can
                            // appear in load-completion order rather than call order.
                            danMuModel.levelBitmap = resource;
                            danMuView.add(danMuModel);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // Relies on the ic_default_head error drawable being a BitmapDrawable;
                            // the cast would throw for any other drawable type.
                            danMuModel.levelBitmap = ((BitmapDrawable) errorDrawable).getBitmap();
                            danMuView.add(danMuModel);
                        }
                    });
        }
    }
}
