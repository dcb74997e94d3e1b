/*
 * Shows the current user's avatar on a dark screen and offers two actions: replace it with a new
 * square-cropped picture from the gallery or camera, or save the current avatar into the phone's
 * gallery. Long-pressing the image opens a one-item sheet that only saves; the top-right icon
 * opens a two-item sheet that picks or saves. Each sheet is built on first use and kept in a
 * field, so later taps reuse it. A picked image comes back through onActivityResult and goes to
 * uploadImage, which updates the stored user, posts a UserEvent and closes the screen.
 */
package com.pridatra.app.ui.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.dialog.SheetDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AvatarActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mImg_right2)
    ImageView mImg_right2;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    /**
     * Read once in initViewAndData; uploadImage and both save paths read its avatar from this
     * field, not from UserManager.
     */
    User user;

    @Override
    public int getLayout() {
        return R.layout.activity_avatar;
    }

    @Override
    public void initViewAndData() {
        tvLeft.setText("头像");
        tvLeft.setTextColor(ColorUtils.getColor(R.color.white));
        ivBack.setImageResource(R.drawable.ic_white_left_arrow);
        mImg_right2.setVisibility(View.VISIBLE);
        mImg_right2.setImageResource(R.drawable.ic_more);
        setStatusbar(R.color.bg_black, false);
        user = UserManager.getInstance().getUser();

        // With no user the image keeps whatever the layout shows and no placeholder is set.
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        if (TextUtils.isEmpty(user.getAvatar())) {
            ivAvatar.setImageResource(R.drawable.ic_default_head);
        } else {
            GlideImgManager.loadCircleImage(this, user.getAvatar(), ivAvatar);
        }

    }

    /**
     * Built lazily on the first long press and reused; its items never change, so building it once
     * is enough.
     */
    SheetDialog saveDialog;

    @OnLongClick(R.id.iv_avatar)
    public void onViewLongClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (saveDialog == null) {
                    List<String> items = new ArrayList<>();
                    items.add("保存图片");
                    saveDialog = new SheetDialog(items, new SheetDialog.OnItemClickListener() {
                        @SuppressLint({"CheckResult", "SetTextI18n"})
                        @Override
                        public void onItemClick(int position) {
                            switch (position) {
                                case 0:
                                    // An empty avatar means only the default placeholder is
                                    // showing, and it has no URL to download.
                                    if (user == null || TextUtils.isEmpty(user.getAvatar())) {
                                        ToastUtils.show("无法下载默认头像");
                                        return;
                                    }
                                    // RxPermissions emits true only when every requested
                                    // permission is granted, so denying either storage permission
                                    // leads to the warning.
                                    RxPermissions rxPermission = new RxPermissions(AvatarActivity.this);
                                    rxPermission
                                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .subscribe(granted -> {
                                                if (granted) {
                                                    downImage(user.getAvatar());
                                                } else {
                                                    ToastUtils.warning(R.string.tip_denty_permission);
                                                }
                                            });
                                    break;

                                default:
                                    break;

                            }
                        }
                    });

                }
                saveDialog.show(getSupportFragmentManager());
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.mImg_right2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mImg_right2:
                // Built on the first tap and reused afterwards; positions 0 and 1 match the order
                // of the items added below.
                if (sheetDialog == null) {
                    List<String> items = new ArrayList<>();
                    items.add("从手机相册选择");
                    items.add("保存图片");
                    sheetDialog = new SheetDialog(items, new SheetDialog.OnItemClickListener() {
                        @SuppressLint({"CheckResult", "SetTextI18n"})
                        @Override
                        public void onItemClick(int position) {
                            switch (position) {
                                case 0:
                                    // The camera permission is requested along with storage
                                    // because the selector below may open the camera.
                                    RxPermissions rxPermission = new RxPermissions(AvatarActivity.this);
                                    rxPermission
                                            .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .subscribe(granted -> {
                                                if (granted) {
                                                    // Single selection with a crop ratio of 1 always
                                                    // returns one square image; the selected path
                                                    // arrives in onActivityResult.
                                                    ImageSelector.builder()
                                                            .useCamera(true)
                                                            .setCrop(true)
                                                            .setCropRatio(1f)
                                                            .setSingle(true)
                                                            .canPreview(false)
                                                            .start(AvatarActivity.this, REQUEST_CODE_CHOOSE); // 打开相册
                                                } else {
                                                    ToastUtils.warning(R.string.tip_denty_permission);
                                                }
                                            });


                                    break;
                                case 1:
                                    // Same check and download path as the long-press sheet's save
                                    // option.
                                    if (user == null || TextUtils.isEmpty(user.getAvatar())) {
                                        ToastUtils.show("无法下载默认头像");
                                        return;
                                    }
                                    RxPermissions rxPermission2 = new RxPermissions(AvatarActivity.this);
                                    rxPermission2
                                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .subscribe(granted -> {
                                                if (granted) {
                                                    downImage(user.getAvatar());
                                                } else {
                                                    ToastUtils.warning(R.string.tip_denty_permission);
                                                }
                                            });
                                    break;

                                default:
                                    break;

                            }
                        }
                    });

                }
                sheetDialog.show(getSupportFragmentManager());

                break;
        }
    }

    SheetDialog sheetDialog;
    /**
     * Never assigned in this class, so it holds the int default 0; that same value is passed to
     * the selector and matched in onActivityResult.
     */
    int REQUEST_CODE_CHOOSE;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            if (data != null) {
                // With single selection the list holds one path, and only the first entry is read.
                ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
                // 是否是来自于相机拍照的图片，
                boolean isCameraImage = data.getBooleanExtra(ImageSelector.IS_CAMERA_IMAGE, false);
                String path = images.get(0);
                LogUtil.d("path=" + path);
                ToastUtils.show("正在上传头像");
                // The upload starts 500 ms after the result arrives rather than at once; the toast
                // above tells the user it is under way meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadImage(path);
                    }
                }, 500);

            }
        }

    }

    public void uploadImage(String path) {
        // The progress dialog stays up until onFinish, whatever the outcome.
        ProgressDialog.start();
        UserRepository.getInstance().uploadImage(path)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The returned string is stored as the new avatar URL, saved through
                        // UserManager and loaded into the view before the screen closes.
                        user.setAvatar(data);
                        UserManager.getInstance().setUser(user);
                        GlideImgManager.loadCircleImage(AvatarActivity.this, user.getAvatar(), ivAvatar);
                        // Posted after the stored user is updated, so any subscriber that reads
                        // UserManager sees the new avatar.
                        EventBus.getDefault().post(new UserEvent());
                        ToastUtils.show("头像上传成功");
                        finish();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });


    }

    /**
     * Fetches the image as a Bitmap, writes it to a file, then adds that file to the system
     * gallery. Unlike uploadImage, this subscription is not composed with RxUtil.bindToLifecycle.
     */
    public void downImage(String url) {
        ProgressDialog.start();
        UserRepository.getInstance().downPicture(url)
                .subscribe(new ApiCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap data) {
                        // The same file name is used on every save, under Constant.COMMON_PATH.
                        String picPath = Constant.COMMON_PATH + File.separator + "avatar.png";
                        CommonUtil.saveBitmap(data, picPath);
                        CommonUtil.saveImageToGallery(AvatarActivity.this, new File(picPath));

                        ToastUtils.show("已保存到系统相册");
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // The dialog is stopped here rather than in onSuccess or onError, so both
                        // outcomes close it.
                        ProgressDialog.stop();
                    }
                });
    }
}
