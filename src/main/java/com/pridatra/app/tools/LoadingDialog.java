/*
 * A centered loading dialog using the circle progress style and layout, which the back key cannot
 * cancel.
 */
package com.pridatra.app.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pridatra.app.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.circle_progress);
        init();
    }

    private void setMessage(CharSequence message) {
        // Null or empty text leaves the message view as the layout defines it.
        if (message != null && message.length() > 0) {
            TextView tvMessage = findViewById(R.id.tv_message);
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
            tvMessage.invalidate();
        }
    }


    public void init() {
        this.setContentView(R.layout.dialog_circle_progress);
        this.setCancelable(false);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
    }
}
