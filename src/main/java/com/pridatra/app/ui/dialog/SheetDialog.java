/*
 * Shows a bottom sheet of text rows built from a list of strings, with a cancel row below them.
 * initViewAndData inflates one item_sheet row per string into linContent. A row tap dismisses the
 * sheet and then passes that row's index to the listener, while cancel only dismisses.
 */
package com.pridatra.app.ui.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;

import java.util.List;

/**
 * 底部弹出的选项列表，最下面是"取消"。点击一项先关闭，再回调它的位置。
 */
public class SheetDialog extends BaseDialog {

    @BindView(R.id.lin_content)
    LinearLayout linContent;

    List<String> items;
    OnItemClickListener onItemClickListener;

    /**
     * Used when the system restores the dialog; initViewAndData then closes it.
     */
    public SheetDialog() {
    }

    public SheetDialog(List<String> items, OnItemClickListener onItemClickListener) {
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_sheet;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.BOTTOM);
        setFillWidth(true);
        if (items == null) {
            // Restored without items and without a listener.
            dismissAllowingStateLoss();
            return;
        }
        // Rebuilt on every show, since the same dialog is shown again after a dismiss.
        linContent.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // A final local copy lets each click handler report its own index, e.g. 0 for the
            // first row.
            final int position = i;
            // Inflated with attachToRoot false, so linContent's layout params apply, then added
            // explicitly at the end of the loop.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sheet, linContent, false);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            tvName.setText(items.get(i));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    // With a null listener, a row tap still closes the sheet.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            linContent.addView(itemView);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
