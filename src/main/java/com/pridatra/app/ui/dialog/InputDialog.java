/*
 * Shows a text-entry dialog for sending short messages, with a horizontal row of preset quick
 * replies and an optional @ mention prefix that setAtTag supplies before the dialog is shown.
 * Typed text or a tapped preset goes to the OnResultListener; clearData then resets the mention
 * and the input, and the dialog closes. A keyboard listener reports a new height to
 * OnHeightChangeListener while the keyboard is open and dismisses the dialog when the keyboard
 * closes. show focuses the input and opens the keyboard after a delay.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.KeyboardChangeListener;
import com.pridatra.app.ui.adapter.QuickReplyAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class InputDialog extends BaseDialog {


    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.rv_list)
    RecyclerView rvList;


    OnResultListener onResultListener;
    OnHeightChangeListener onHeightChangeListener;
    String content;
    KeyboardChangeListener keyboardChangeListener;
    QuickReplyAdapter adapter;
    List<String> dataArr = new ArrayList<>();


    @Override
    public int getLayout() {
        return R.layout.dialog_input;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_input;
    }

    @Override
    public void initViewAndData() {
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        getDialog().getWindow().setDimAmount(0f);
        // Send starts disabled, and the text watcher enables it once the trimmed input is not
        // empty.
        ivSend.setEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        dataArr.clear();
        dataArr.add("666");
        dataArr.add("太菜了");
        dataArr.add("收米收米");
        dataArr.add("上车了");
        dataArr.add("梭哈梭哈");
        dataArr.add("活着不好吗");
        dataArr.add("这波血亏");
        adapter = new QuickReplyAdapter(dataArr);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A preset is sent with null mention fields even when an @ tag is set, and
                // clearData then drops the tag.
                onResultListener.onSuccess(dataArr.get(position), null, null);
                clearData();
                dismissAllowingStateLoss();
            }
        });
        rvList.setAdapter(adapter);
        etInput.addTextChangedListener(watcher);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor's default handling in place. Blank input, or
                // any action other than send, sends nothing.
                String content = etInput.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(content)) {
                    onReturnResult(content);
                }
                return false;
            }
        });
        // LiveFragment reuses this dialog: its last view state would be restored after this
        // method and overwrite the @ tag set below.
        etInput.setSaveEnabled(false);
        // setAtTag must be called before this runs for the tag to appear. The cursor is placed
        // after the tag, and the tag's trailing space separates it from typed text.
        if (TextUtils.isEmpty(atTag)) {
            etInput.setText("");
        } else {
            etInput.setText(atTag);
            etInput.setSelection(atTag.length());
        }
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch-down on the window's decor view clears the input, the mention and the
                // keyboard. Returning false lets the touch continue to other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clearData();
                }
                return false;
            }
        });
        keyboardChangeListener = KeyboardChangeListener.create(getActivity());
        keyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean h, int heightDifference) {
                // When h is true, the reported height is the root view's height plus
                // heightDifference; for example, a root of 200 and a difference of 800 report
                // 1000.
                if (h) {
                    if (onHeightChangeListener != null) {
                        onHeightChangeListener.onChange(getRootView().getHeight() + heightDifference);
                    }
                } else {
                    // Any report with h false closes the dialog.
                    dismissAllowingStateLoss();
                }
            }
        });
    }


    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public void setOnHeightChangeListener(OnHeightChangeListener onHeightChangeListener) {
        this.onHeightChangeListener = onHeightChangeListener;
    }

    public interface OnHeightChangeListener {
        void onChange(int height);
    }

    public interface OnResultListener {
        void onSuccess(String content, String atUserId, String atUserNickName);
    }

    @OnClick(R.id.iv_send)
    public void onViewClicked() {
        content = etInput.getText().toString().trim();
        onReturnResult(content);
    }


    /**
     * 显示软键盘
     */
    @Override
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager);
        // The focus and keyboard request runs 300 ms after show. The null checks skip it if the
        // dialog has lost its context or its views are not bound by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null || etInput == null) {
                    return;
                }
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
                CommonUtil.showInput(getContext(), etInput);
            }
        }, 300);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // keyboardChangeListener is created in initViewAndData, so onDismiss relies on that method
        // having run first.
        keyboardChangeListener.destroy();
        super.onDismiss(dialog);
    }

    /**
     * atTag holds "@", the nickname and a trailing space. An empty value means there is no
     * mention.
     */
    String atTag = "";
    String atUserId;
    String atUserNickName;

    public void setAtTag(String userId, String userNickName) {
        this.atUserId = userId;
        this.atUserNickName = userNickName;
        atTag = "@" + userNickName + " ";
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String curContent = etInput.getText().toString().trim();
            // If the trimmed text becomes shorter than the trimmed tag, both the field and the tag
            // are cleared, so a partly deleted mention disappears at once. For example, with tag
            // "@abc " (trimmed length 4), deleting down to "@ab" (length 3) clears everything.
            if (!TextUtils.isEmpty(curContent) && !TextUtils.isEmpty(atTag)) {//有@标记，编辑时候别@标记不能被动删除
                if (curContent.length() < atTag.trim().length()) {
                    etInput.setText("");
                    atTag = "";
                }
            }

            // The send button follows the trimmed content, so text made only of spaces keeps it
            // disabled.
            if (TextUtils.isEmpty(curContent)) {
                ivSend.setEnabled(false);
            } else {
                ivSend.setEnabled(true);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * 获取回调
     */
    public void onReturnResult(String content) {
        if (onResultListener != null) {
            if (!TextUtils.isEmpty(atTag)) {//有@标记
                // Only the first match of the trimmed tag is removed, and Pattern.quote makes any
                // regex characters in the nickname literal. For example, "@abc hello" becomes
                // "hello" and is sent with the stored user id and nickname.
                String realStr = content.replaceFirst(Pattern.quote(atTag.trim()), "");
                onResultListener.onSuccess(realStr.trim(), atUserId, atUserNickName);
            } else {//没有@
                onResultListener.onSuccess(content, null, null);
            }
        }
        // clearData runs even when no listener is set, so the input is thrown away in either case.
        clearData();
        dismissAllowingStateLoss();
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // The mention fields are reset to empty strings, not null, so onReturnResult takes the
        // no-mention branch after a clear.
        atUserId = "";
        atUserNickName = "";
        atTag = "";
        // Setting empty text triggers the watcher, which disables the send button.
        etInput.setText("");
        CommonUtil.hideInput(getContext(), etInput);
    }

}
