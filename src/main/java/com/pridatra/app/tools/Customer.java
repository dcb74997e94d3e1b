/*
 * Sets up the Unicorn customer-service SDK and opens its chat screen. init builds the chat look
 * (colours, sizes, bubble backgrounds, avatar) and gives the SDK an image loader backed by Glide.
 * It ends by calling setUserInfo, which sends the logged-in user's identity. setUserInfo can also
 * be called on its own to resend the user. goCustom picks a screen title and opens the SDK's
 * service activity with a bottom slide-in.
 */
package com.pridatra.app.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.pridatra.app.R;
import com.pridatra.app.app.App;
import com.pridatra.app.entity.User;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Customer {
    public static void init(Context context) {
        YSFOptions options = new YSFOptions();

        // Uses a default notification config with no fields changed.
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();

        UICustomization uiCustomization = new UICustomization();
        uiCustomization.msgBackgroundColor = Color.parseColor("#F5F5F9");
        uiCustomization.msgListViewDividerHeight = ViewUtils.getDimension(R.dimen.dp_22);
        uiCustomization.hideLeftAvatar = false;
        // Shows the service side's avatar on the left and hides the user's own avatar on the
        // right.
        uiCustomization.hideRightAvatar = true;
        uiCustomization.avatarShape = 0;
        String imageStr = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.getResources().getResourcePackageName(R.drawable.ic_customer) + "/" +
                context.getResources().getResourceTypeName(R.drawable.ic_customer) + "/" +
                context.getResources().getResourceEntryName(R.drawable.ic_customer);
        uiCustomization.leftAvatar = imageStr;
        uiCustomization.isShowTitleAvatar = false;
        uiCustomization.tipsTextColor = Color.parseColor("#959597");
        uiCustomization.tipsTextSize = 12f;
        uiCustomization.msgItemBackgroundLeft = R.drawable.bg_custom_message_left;
        uiCustomization.msgRobotItemBackgroundLeft = R.drawable.bg_custom_message_left;
        uiCustomization.msgItemBackgroundRight = R.drawable.bg_custom_message_right;
        uiCustomization.msgRobotItemBackgroundRight = R.drawable.bg_custom_message_right;
        uiCustomization.textMsgColorLeft = Color.parseColor("#4A4A4A");
        uiCustomization.hyperLinkColorLeft = Color.parseColor("#4A4A4A");
        uiCustomization.textMsgColorRight = Color.parseColor("#FFFFFF");
        uiCustomization.hyperLinkColorRight = Color.parseColor("#0F4168");
        uiCustomization.textMsgSize = 16f;
        uiCustomization.inputTextColor = Color.parseColor("#0F1826");
        uiCustomization.inputTextSize = 14f;
        uiCustomization.topTipBarBackgroundColor = Color.parseColor("#FFF6E7");
        uiCustomization.topTipBarTextColor = Color.parseColor("#0F1826");
        uiCustomization.topTipBarTextSize = 16;
        uiCustomization.titleBackgroundColor = Color.parseColor("#FFFFFF");
        uiCustomization.titleBarStyle = 0;
        uiCustomization.titleCenter = true;
        uiCustomization.buttonBackgroundColorList = R.drawable.bg_custom_btn;
        uiCustomization.hideAudio = false; //隐藏录音
        uiCustomization.hideAudioWithRobot = false; //隐藏机器人语音
        uiCustomization.hideEmoji = false; //隐藏表情按钮
        uiCustomization.screenOrientation = 0;
        uiCustomization.titleBackBtnIconResId = R.drawable.ic_back_customer;


        options.uiCustomization = uiCustomization;

        // The SDK receives the context, the app key, the options built above and the image loader
        // below.
        Unicorn.init(context, "YOUR_QIYU_APP_KEY", options, new UnicornImageLoader() {
            @Override
            public Bitmap loadImageSync(String uri, int width, int height) {
                // Returns null for every uri, so no bitmap is supplied synchronously.
                return null;
            }

            @Override
            public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
                int imageWidth = 0;
                int imageHeight = 0;
                // A non-positive size means no size was requested, so Target.SIZE_ORIGINAL lets
                // Glide keep the image's own size; e.g. width 0 and height 200 load at the
                // original width and 200 high.
                if(width <= 0){
                    imageWidth = Target.SIZE_ORIGINAL;
                }else{
                    imageWidth = width;
                }
                if(height <=0){
                    imageHeight = Target.SIZE_ORIGINAL;
                }else{
                    imageHeight = height;
                }
                // asBitmap so the target receives the Bitmap type the SDK listener expects.
                Glide.with(context).asBitmap()
                        .load(uri)
                        .into(new CustomTarget<Bitmap>(imageWidth, imageHeight) {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                            }

                            // On failure the SDK listener is told so the request does not stay pending.
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                if(listener != null) {
                                    listener.onLoadFailed(new Exception("image load failed: " + uri));
                                }
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if(listener != null) {
                                    // Passes the decoded bitmap back to the SDK; a null listener
                                    // leaves the result unused.
                                    listener.onLoadComplete(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        });

        if (UserManager.getInstance().isLogin()) {
            String id = UserManager.getInstance().getUser().getPandaCode();
        }
        // Returns at once when no user is stored, so calling it on a logged-out start does
        // nothing.
        setUserInfo();
    }

    /**
     * Maps the stored user to YSFUserInfo: the pandaCode is used as the userId, the token is the
     * auth token, and the extra fields are a JSON array string.
     */
    public static void setUserInfo() {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return ;
        }

        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = user.getPandaCode();
        userInfo.authToken = UserManager.getInstance().getToken();

        // Each entry is an object with a "key"; e.g.
        // [{"key":"real_name","value":"<pandaCode>"},{"key":"mobile_phone","hidden":false}]. The
        // mobile entry carries no value.
        JSONArray array = new JSONArray();
        try {
            // 昵称
            JSONObject realNameObj = new JSONObject();
            realNameObj.put("key", "real_name");
            realNameObj.put("value", user.getPandaCode());
            array.put(realNameObj);
            // 手机号
            JSONObject mobileObj = new JSONObject();
            mobileObj.put("key", "mobile_phone");
            mobileObj.put("hidden", false);
            array.put(mobileObj);

        } catch (JSONException e) {
            // Only printed; the user info is still sent with whatever entries were added before
            // the failure.
            e.printStackTrace();
        }

        userInfo.data = array.toString();
        // The callbacks are empty, so the upload's outcome is not acted on.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });

    }

    /**
     * Opens the SDK's service screen from the given activity under a title chosen below.
     */
    public static void goCustom(Activity context){

        String title = "熊猫客服";

        // The title starts as the default and is replaced by the first check that matches. The two
        // build-name checks run first, and the package name is consulted only when neither
        // matches.
        if (TextUtils.equals("cat_app", "sports_pipi") || TextUtils.equals("cat_app", "cat_pipi_rapidly")) {
            title = "皮皮商城";
        } else if (TextUtils.equals("cat_app", "cat_app")) {
            title = "猫猫盒子";
        }else {
            if (TextUtils.equals(App.getMPackageName(), "com.pandabox.sports.app")) {
                title = "彩球体育";
            } else if (TextUtils.equals(App.getMPackageName(), "com.pandabox.esports.app")) {
                title = "彩球比分";
            }
        }

        if (UserManager.getInstance().isLogin()){
            String id = UserManager.getInstance().getUser().getPandaCode();
        }
        ConsultSource source = new ConsultSource("无", "", "");
        // Every session gets the same fixed consult source.
        Unicorn.openServiceActivity(context ,title, source);
        // Called right after the activity is opened, so the new screen slides in from the bottom;
        // 0 gives the outgoing screen no animation.
        context.overridePendingTransition(R.anim.anim_bottom_in, 0);

    }
}
