/*
 * A SpannableStringBuilder that styles text as it is appended. Each styled append records the
 * current length, appends, and then marks the new range with every span given. The clickable
 * variant also adds a ClickableSpan over the same range that calls the listener.
 */
package com.pridatra.app.tools;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 富文本拼接：append 时同时设置样式
 * 可点击的文字需要 TextView 设置 LinkMovementMethod
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    /**
     * 追加文字并设置样式
     */
    public Spanny append(CharSequence text, Object... spans) {
        // The start is taken before appending, so spans cover only the new text: after "ab",
        // appending "cd" spans 2..4.
        int start = length();
        append(text);
        for (Object span : spans) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the span.
            // Passing a span object already in use moves it to this range.
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * 追加可点击的文字
     */
    public Spanny append(final SpanClickListener listener, String text, Object... spans) {
        // Taken before the styled append so the clickable range matches the styled one.
        int start = length();
        append(text, spans);
        setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null listener still makes the text clickable, but the click does nothing.
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 颜色由传入的样式决定，不加下划线
                ds.setUnderlineText(false);
            }
        }, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public interface SpanClickListener {
        void onClick();
    }
}
