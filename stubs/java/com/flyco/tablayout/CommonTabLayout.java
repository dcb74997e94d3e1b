// Stand-in for FlycoTabLayout (com.flyco.tablayout; the served release lacks SlidingTabLayout.getIconView):
// CommonTabLayout, a row of equal-width tabs built in code from CustomTabEntity data, with an
// underline under the current tab and a red dot per tab (showDot / hideMsg).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    static final int TEXT_SELECT_COLOR = Color.parseColor("#333333");
    static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");
    static final int INDICATOR_COLOR = Color.parseColor("#FFA902");

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library, whose tl_ XML attributes set the indicator, text and tab styling, this
     * stub never reads attrs. Its text colors, 14sp text size and 20dp by 3dp underline are fixed
     * in code.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection(currentTab);
    }

    private View createTab(final int position) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setVisibility(GONE);
        content.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView title = new TextView(context);
        title.setText(tabEntities.get(position).getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setSingleLine(true);
        content.addView(title);
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        View dot = new View(context);
        GradientDrawable dotBg = new GradientDrawable();
        dotBg.setShape(GradientDrawable.OVAL);
        dotBg.setColor(Color.parseColor("#FF2D2D"));
        dot.setBackground(dotBg);
        dot.setVisibility(GONE);
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.CENTER);
        dot.setLayoutParams(dotLp);
        tab.addView(dot);
        tab.setTag(new Holder(icon, title, dot));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            Holder holder = (Holder) getChildAt(i).getTag();
            boolean selected = i == position;
            holder.title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            holder.title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            CustomTabEntity entity = tabEntities.get(i);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconRes != 0) {
                holder.icon.setImageResource(iconRes);
                holder.icon.setVisibility(VISIBLE);
            } else {
                holder.icon.setVisibility(GONE);
            }
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the red dot at the upper right of the tab's title. */
    public void showDot(int position) {
        if (position >= getChildCount()) {
            position = getChildCount() - 1;
        }
        if (position < 0) {
            return;
        }
        final Holder holder = (Holder) getChildAt(position).getTag();
        holder.dot.setVisibility(VISIBLE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.dot.getLayoutParams();
        float titleWidth = holder.title.getPaint().measureText(holder.title.getText().toString());
        lp.leftMargin = (int) (titleWidth / 2) + dp(4);
        lp.bottomMargin = holder.title.getLineHeight() / 2;
        holder.dot.setLayoutParams(lp);
    }

    public void hideMsg(int position) {
        if (position >= getChildCount()) {
            position = getChildCount() - 1;
        }
        if (position < 0) {
            return;
        }
        ((Holder) getChildAt(position).getTag()).dot.setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        int width = dp(20);
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        canvas.drawRect(left, getHeight() - dp(3), left + width, getHeight(), indicatorPaint);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static final class Holder {
        final ImageView icon;
        final TextView title;
        final View dot;

        Holder(ImageView icon, TextView title, View dot) {
            this.icon = icon;
            this.title = title;
            this.dot = dot;
        }
    }
}
