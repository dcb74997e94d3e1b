/*
 * Shows a bottom-anchored dialog where the user toggles any of six options and may also type free
 * text. Each option is tracked as a number from 1 to 6 in a set. The buy button is enabled when at
 * least one option is chosen or the trimmed text is not empty. newInstance passes the LiveRoom and
 * the window height as arguments, which initViewAndData reads back before sizing the window.
 * Pressing the button in that state calls onJbListener.onJb and closes the dialog; neither the
 * chosen numbers nor the text are passed to the listener.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.ui.adapter.AnchorBetAdapter;

import java.util.HashSet;
import java.util.Set;

public class JBDialog extends BaseDialog {
    @BindView(R.id.btn_buy)
    Button btn_buy;
    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    @BindView(R.id.mTvweifa)
    TextView mTvweifa;
    @BindView(R.id.mTvYinhui)
    TextView mTvYinhui;
    @BindView(R.id.mTvQizha)
    TextView mTvQizha;
    @BindView(R.id.mTvChengnian)
    TextView mTvChengnian;
    @BindView(R.id.mTvWuru)
    TextView mTvWuru;
    @BindView(R.id.mTvWeiXian)
    TextView mTvWeiXian;
    @BindView(R.id.mEditContent)
    EditText mEditContent;

    /**
     * height comes from the arguments and becomes the window height in pixels.
     */
    int height;
    AnchorBetAdapter adapter;
    LiveRoom liveRoom;
    onJbListener listener;

    /**
     * Holds the numbers of the chosen options, one number per toggle view. A HashSet keeps each
     * number at most once.
     */
    Set<Integer> set = new HashSet<>();

    /**
     * The values travel in a Bundle, so they are restored with the fragment. putSerializable
     * requires LiveRoom to be Serializable.
     */
    public static JBDialog newInstance(LiveRoom liveRoom, int height) {
        JBDialog jbDialog = new JBDialog();
        Bundle bd = new Bundle();
        bd.putSerializable("liveRoom", liveRoom);
        bd.putInt("height", height);
        jbDialog.setArguments(bd);
        return jbDialog;
    }

    public void setListener(onJbListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_jb;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom_noFloating;
    }

    @Override
    public void initViewAndData() {
        // Without arguments, liveRoom stays null and height stays 0.
        if (getArguments() != null) {
            liveRoom = (LiveRoom) getArguments().getSerializable("liveRoom");
            height = getArguments().getInt("height");
        }

        if (adapter != null) {
            return;
        }

        final Window window = getDialog().getWindow();
        window.setDimAmount(0f);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Bottom gravity together with the passed height anchors the window to the bottom edge at
        // a fixed height.
        attributes.gravity = Gravity.BOTTOM;
        attributes.height = height;
        window.setAttributes(attributes);
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the same enable rule as in onStatusChange: either some text or at least
                // one chosen option.
                if (TextUtils.isEmpty(mEditContent.getText().toString().trim())) {
                    if (set.size() > 0) {
                        btn_buy.setEnabled(true);
                    } else {
                        btn_buy.setEnabled(false);
                    }
                } else {
                    btn_buy.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private boolean isChoosed(int type) {
        if (set.contains(type)) {
            return true;
        }
        return false;
    }

    /**
     * 状态切换
     */
    private void onStatusChange(int type, TextView textView) {
        // Each tap toggles the option. A chosen number is removed and its view gets the normal
        // background; otherwise the number is added and the view is highlighted. For example,
        // tapping mTvQizha twice adds 3 and then removes it, leaving the set unchanged.
        if (isChoosed(type)) {
            set.remove(type);
            textView.setBackgroundResource(R.drawable.bg_item_bet_nor);
        } else {
            set.add(type);
            textView.setBackgroundResource(R.drawable.bg_stroke_ffa902_solid_ffa90215);
        }
        // The button state is recomputed after every toggle, so removing the last option while the
        // text is empty disables the button.
        if (TextUtils.isEmpty(mEditContent.getText().toString().trim())) {
            if (set.size() > 0) {
                btn_buy.setEnabled(true);
            } else {
                btn_buy.setEnabled(false);
            }
        } else {
            btn_buy.setEnabled(true);
        }
    }

    @OnClick({R.id.btn_buy, R.id.mTvWeiXian, R.id.mTvWuru, R.id.mTvChengnian, R.id.mTvQizha, R.id.mTvYinhui, R.id.mTvweifa})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // This repeats the enable rule, so a click that arrives while nothing is chosen
                // and the text is blank does nothing.
                if (set.size() > 0 || !TextUtils.isEmpty(mEditContent.getText().toString().trim())) {
                    if(listener!=null){
                        listener.onJb();
                    }
                    dismissAllowingStateLoss();
                } else {
                    return;
                }
                break;
            case R.id.mTvweifa:
                // The numbers 1 to 6 follow the order mTvweifa, mTvYinhui, mTvQizha, mTvChengnian,
                // mTvWuru, mTvWeiXian, and each view is passed in so its background can change.
                onStatusChange(1, mTvweifa);
                break;
            case R.id.mTvYinhui:
                onStatusChange(2, mTvYinhui);
                break;
            case R.id.mTvQizha:
                onStatusChange(3, mTvQizha);
                break;
            case R.id.mTvChengnian:
                onStatusChange(4, mTvChengnian);
                break;
            case R.id.mTvWuru:
                onStatusChange(5, mTvWuru);
                break;
            case R.id.mTvWeiXian:
                onStatusChange(6, mTvWeiXian);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    public interface onJbListener {
        void onJb();
    }

}
