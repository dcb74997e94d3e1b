/*
 * Shows a full-height, undimmed panel on the right side of the screen, 150dp wide, that offers
 * quality choices. The names array maps onto the children of linQuality in reverse order, and an
 * empty name hides its child. A tap reports the original names index and the tapped view's text to
 * the listener, then dismisses the dialog. selectPos is converted the same reversed way to mark
 * the current choice.
 */
package com.pridatra.app.ui.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.tools.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class QualityDialog extends BaseDialog {

    @BindView(R.id.tv_quality_blue)
    TextView tvQualityBlue;
    @BindView(R.id.tv_quality_super)
    TextView tvQualitySuper;
    @BindView(R.id.tv_quality_high)
    TextView tvQualityHigh;
    @BindView(R.id.lin_quality)
    LinearLayout linQuality;

    /**
     * Maps each child view id to its index in names, so a click handler can recover the index from
     * the view.
     */
    Map<Integer, Integer> positionMap = new HashMap<>();

    /**
     * The default is overwritten by the constructor; it is an index into names, not a child index.
     */
    int selectPos = 2;

    String[] names;

    OnSelectItemListener onSelectItemListener;


    public QualityDialog(String[] names, int selectPos) {
        this.names = names;
        this.selectPos = selectPos;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_quality;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }


    @Override
    public void initViewAndData() {
        Window window = getDialog().getWindow();
        window.setDimAmount(0.0f);
        //dialog 位置
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.RIGHT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 宽度
        lp.width = CommonUtil.dp2px(getContext(), 150.0f);
        window.setAttributes(lp);

        window.setWindowAnimations(R.style.Dialog_right);

        // Precondition: linQuality has at least names.length children and each is a TextView.
        // Otherwise getChildAt returns null or the cast fails. With 3 names, child 0 maps to
        // names[2], child 1 to names[1] and child 2 to names[0].
        for (int i = 0; i < names.length; i++) {
            TextView textView = (TextView) linQuality.getChildAt(i);
            // Only visibility comes from names; the displayed text is whatever the layout gives
            // each child.
            textView.setVisibility(TextUtils.isEmpty(names[names.length-1-i]) ? View.GONE : View.VISIBLE);
            positionMap.put(textView.getId(), names.length - 1 - i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unboxing is safe only because every view with this listener was put into
                    // positionMap in the loop above.
                    int position = positionMap.get(v.getId());
                    if (onSelectItemListener != null) {
                        onSelectItemListener.onSelectItem(position, ((TextView) v).getText().toString());
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
        // Example: 3 names with selectPos 0 marks child 2 as selected.
        selectPos(names.length - 1 - selectPos);

    }


    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    /**
     * Selects only the matching child; a position outside the child range leaves every child
     * unselected.
     */
    private void selectPos(int position) {
        for (int i = 0; i < linQuality.getChildCount(); i++) {
            linQuality.getChildAt(i).setSelected(i == position);
        }
    }

    public interface OnSelectItemListener {
        void onSelectItem(int position, String text);
    }
}
