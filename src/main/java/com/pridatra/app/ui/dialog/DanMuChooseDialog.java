/*
 * Shows a right-side panel of danmu settings (opacity, gift sending, text size and display mode),
 * each loaded from SPUtil when the views are set up and written back there as soon as the user
 * changes it. initViewAndData first sizes the window, then fills each control from its stored
 * value, and only after that attaches the control's listener. The display mode and the opacity are
 * also pushed to an optional OnDanmuTypeListener; text size and the gift switch are only stored.
 * The reset label rewrites every key to its default and updates the views to match.
 */
package com.pridatra.app.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.ViewUtils;
import com.suke.widget.SwitchButton;

public class DanMuChooseDialog extends BaseDialog {

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @BindView(R.id.mTvProgress)
    TextView mTvProgress;

    @BindView(R.id.mTvDefault)
    TextView mTvDefault;

    @BindView(R.id.mImgClose)
    ImageView mImgClose;

    @BindView(R.id.mTvClose)
    TextView mTvClose;

    @BindView(R.id.mImgTop)
    ImageView mImgTop;

    @BindView(R.id.mTvTop)
    TextView mTvTop;

    @BindView(R.id.mImgCenter)
    ImageView mImgCenter;

    @BindView(R.id.mTvCenter)
    TextView mTvCenter;

    @BindView(R.id.mImgFull)
    ImageView mImgFull;

    @BindView(R.id.mTvFull)
    TextView mTvFull;


    @BindView(R.id.mTvBig)
    TextView mTvBig;

    @BindView(R.id.mTvMiddle)
    TextView mTvMiddle;

    @BindView(R.id.mTvSmall)
    TextView mTvSmall;

    @BindView(R.id.switch_button)
    SwitchButton switch_button;

    //0：大；1：中；2：小
    private int textSizePos = 1;

    //0：关闭；1：上方；2：居中；3：全屏
    private int danmuType = 2;

    @Override
    public int getLayout() {
        return R.layout.dialog_danmu_choose;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public void initViewAndData() {

        // Anchors the dialog to the right edge at full screen height, with a fixed width from the
        // dp_375 dimension and no background dimming; setAttributes must run after the fields are
        // changed for them to take effect.
        Window window = getDialog().getWindow();
        window.setDimAmount(0f);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = ViewUtils.getDimension(R.dimen.dp_375);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.Dialog_right);

        // Opacity percent defaults to 85 when nothing is stored. The progress is set before the
        // listener below is attached, so this first setProgress neither writes the value back nor
        // notifies onDanmuTypeListener.
        int alpha = SPUtil.getInstance().getInt("danmuAlpha",85);
        seekBar.setProgress(alpha);
        mTvProgress.setText(alpha+"%");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SPUtil.getInstance().setInt("danmuAlpha",progress);
                mTvProgress.setText(progress+"%");
                if (onDanmuTypeListener!=null){
                    // Converted to a fraction for the listener, e.g. progress 85 gives 0.85f. This
                    // fires for programmatic changes too, such as the reset to 85, not only for
                    // drags.
                    onDanmuTypeListener.onAlphaChanged(progress/100f);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //送礼物
        boolean sendGift = SPUtil.getInstance().getBoolean("sendGift",true);
        // The checked state is applied before the listener is attached, so loading it does not
        // rewrite the stored value.
        switch_button.setChecked(sendGift);
        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtil.getInstance().setBoolean("sendGift",isChecked);
            }
        });

        // Text size index is stored under the key danmuPos, default 1; the click handlers are
        // attached only after the initial highlight.
        textSizePos = SPUtil.getInstance().getInt("danmuPos",1);
        setTextChecked(textSizePos );
        setOnTextSizeChooseListener(mTvBig,0);
        setOnTextSizeChooseListener(mTvMiddle,1);
        setOnTextSizeChooseListener(mTvSmall,2);

        danmuType = SPUtil.getInstance().getInt("danmuType",2);
        boolean danMuSwitch = SPUtil.getInstance().getBoolean("danmu_switch",true);
        // A false danmu_switch overrides whatever mode is stored and shows mode 0, while the
        // danmuType key keeps the last visible mode. Example: stored type 3 with the switch false
        // opens with the close option highlighted, and the key still holds 3.
        if (!danMuSwitch){
            danmuType = 0;
        }
        setDanmuType(danmuType);
        // Each mode has an icon and a label, and both share one click handler for that mode index.
        setChooseDanmuTypeListener(mImgClose,mTvClose,0);
        setChooseDanmuTypeListener(mImgTop,mTvTop,1);
        setChooseDanmuTypeListener(mImgCenter,mTvCenter,2);
        setChooseDanmuTypeListener(mImgFull,mTvFull,3);



    }

    @OnClick({R.id.mTvDefault})
    public void onViewClicked(View view) {
            // Every setting is written back to its default even if it already holds it: switch on,
            // mode 2, text size 1, opacity 85, gifts on. The seekBar change to 85 also triggers
            // onProgressChanged, which saves and reports the alpha again whenever the value
            // actually differs.
            if (view.getId()==R.id.mTvDefault){
                //恢复默认设置

                SPUtil.getInstance().setBoolean("danmu_switch", true);

                //恢复默认设置弹幕类型
                SPUtil.getInstance().setInt("danmuType",2);
                danmuType = 2;
                setDanmuType(danmuType);

                //恢复默认设置字体大小
                SPUtil.getInstance().setInt("danmuPos",1);
                textSizePos = 1;
                setTextChecked(textSizePos);

                //恢复默认透明度
                int alpha = 85;
                SPUtil.getInstance().setInt("danmuAlpha",alpha);
                seekBar.setProgress(alpha);
                mTvProgress.setText(alpha+"%");

                //恢复默认打开
                boolean sendGift = true;
                SPUtil.getInstance().setBoolean("sendGift",sendGift);
                switch_button.setChecked(sendGift);

                // Unlike the mode click handler, this notifies the listener even when the mode was
                // already 2; text size changes are never reported.
                if (onDanmuTypeListener!=null){
                    onDanmuTypeListener.onDanmuTypeChange(danmuType);
                }

                ToastUtils.show("已恢复默认设置");
            }
    }

    /**
     * Attaches one listener to both the icon and the label of a mode. Tapping the already selected
     * mode does nothing. Choosing 0 only sets danmu_switch to false and leaves the stored
     * danmuType untouched, so the previous visible mode survives; any other mode is stored and
     * turns the switch back on.
     */
    private void setChooseDanmuTypeListener(ImageView mImg, TextView textView, int type) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (danmuType!=type){
                    danmuType = type;
                    setDanmuType(danmuType);
                    if (danmuType==0){
                        //不显示弹幕
                        SPUtil.getInstance().setBoolean("danmu_switch",false);
                    }else {
                        SPUtil.getInstance().setInt("danmuType",danmuType);
                        SPUtil.getInstance().setBoolean("danmu_switch",true);
                    }
                    if (onDanmuTypeListener!=null){
                        onDanmuTypeListener.onDanmuTypeChange(danmuType);
                    }
                }
            }
        };
        mImg.setOnClickListener(onClickListener);
        textView.setOnClickListener(onClickListener);
    }

    /**
     * Highlights the chosen mode with its _sel drawable and the FFA902 colour, and resets the
     * other three to _nor and white. Values outside 0 to 3 match no case and leave all four as
     * they were.
     */
    private void setDanmuType(int type) {
        switch (type){
            case 0:
                //0：关闭；1：上方；2：居中；3：全屏
                mImgClose.setImageResource(R.drawable.ic_danmu_close_sel);
                mImgTop.setImageResource(R.drawable.ic_danmu_top_nor);
                mImgCenter.setImageResource(R.drawable.ic_danmu_center_nor);
                mImgFull.setImageResource(R.drawable.ic_danmu_full_nor);

                mTvClose.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                mTvTop.setTextColor(ColorUtils.getColor(R.color.white));
                mTvCenter.setTextColor(ColorUtils.getColor(R.color.white));
                mTvFull.setTextColor(ColorUtils.getColor(R.color.white));
                break;
            case 1:
                mImgClose.setImageResource(R.drawable.ic_danmu_close_nor);
                mImgTop.setImageResource(R.drawable.ic_danmu_top_sel);
                mImgCenter.setImageResource(R.drawable.ic_danmu_center_nor);
                mImgFull.setImageResource(R.drawable.ic_danmu_full_nor);

                mTvClose.setTextColor(ColorUtils.getColor(R.color.white));
                mTvTop.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                mTvCenter.setTextColor(ColorUtils.getColor(R.color.white));
                mTvFull.setTextColor(ColorUtils.getColor(R.color.white));
                break;
            case 2:
                mImgClose.setImageResource(R.drawable.ic_danmu_close_nor);
                mImgTop.setImageResource(R.drawable.ic_danmu_top_nor);
                mImgCenter.setImageResource(R.drawable.ic_danmu_center_sel);
                mImgFull.setImageResource(R.drawable.ic_danmu_full_nor);

                mTvClose.setTextColor(ColorUtils.getColor(R.color.white));
                mTvTop.setTextColor(ColorUtils.getColor(R.color.white));
                mTvCenter.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                mTvFull.setTextColor(ColorUtils.getColor(R.color.white));
                break;
            case 3:
                mImgClose.setImageResource(R.drawable.ic_danmu_close_nor);
                mImgTop.setImageResource(R.drawable.ic_danmu_top_nor);
                mImgCenter.setImageResource(R.drawable.ic_danmu_center_nor);
                mImgFull.setImageResource(R.drawable.ic_danmu_full_sel);

                mTvClose.setTextColor(ColorUtils.getColor(R.color.white));
                mTvTop.setTextColor(ColorUtils.getColor(R.color.white));
                mTvCenter.setTextColor(ColorUtils.getColor(R.color.white));
                mTvFull.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                break;
        }
    }

    /**
     * Clicking the already selected size is ignored; a new size is highlighted and saved under
     * danmuPos, but it is not sent to onDanmuTypeListener.
     */
    private void setOnTextSizeChooseListener(TextView textView, int pos) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textSizePos!=pos){
                    textSizePos = pos;
                    setTextChecked(pos);
                    SPUtil.getInstance().setInt("danmuPos",pos);
                }
            }
        });
    }

    /**
     * Uses the same highlight scheme as setDanmuType for the three size labels; an index outside 0
     * to 2 changes nothing.
     */
    private void setTextChecked(int pos) {
        //0：大；1：中；2：小
        switch (pos){
            case 0:
                mTvBig.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                mTvMiddle.setTextColor(ColorUtils.getColor(R.color.white));
                mTvSmall.setTextColor(ColorUtils.getColor(R.color.white));
                break;
            case 1:
                mTvBig.setTextColor(ColorUtils.getColor(R.color.white));
                mTvMiddle.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                mTvSmall.setTextColor(ColorUtils.getColor(R.color.white));
                break;
            case 2:
                mTvBig.setTextColor(ColorUtils.getColor(R.color.white));
                mTvMiddle.setTextColor(ColorUtils.getColor(R.color.white));
                mTvSmall.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                break;
        }
    }

    /**
     * May be set before or after the views are initialised, since every callback reads the field
     * when it fires and skips it while it is null.
     */
    public void setOnDanmuTypeListener(OnDanmuTypeListener onDanmuTypeListener) {
        this.onDanmuTypeListener = onDanmuTypeListener;
    }

    OnDanmuTypeListener onDanmuTypeListener;

    /**
     * onDanmuTypeChange receives the mode index 0 to 3; onAlphaChanged receives the seek bar
     * progress divided by 100.
     */
    public interface OnDanmuTypeListener{
        void onDanmuTypeChange(int danmuType);
        void onAlphaChanged(float alpha);
    }

}
