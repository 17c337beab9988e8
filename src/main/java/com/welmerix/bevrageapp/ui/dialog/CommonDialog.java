/*
 * Builds a title-less dialog from the fancy_dialog layout with an optional icon and message; its
 * three buttons dismiss it until callers attach their own listeners. The window gets a transparent
 * background and is sized to three quarters of the screen width. The setters look up views in that
 * layout, so they are meant to be called once onCreate has set it, which happens when the dialog
 * is created or first shown.
 */
package com.welmerix.bevrageapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.util.UIUtils;

public class CommonDialog extends Dialog {
    private String message;
    private int iconResourceId;

    private View.OnClickListener onClickDismissListener = v -> dismiss();

    public CommonDialog(Context context, String message, int iconResourceId) {
        super(context);

        this.message = message;
        this.iconResourceId = iconResourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fancy_dialog);

        // Any id above zero is treated as an icon; zero or less hides the image view.
        if(iconResourceId > 0)
            ((ImageView) findViewById(R.id.iv_icon)).setImageResource(iconResourceId);
        else
            findViewById(R.id.iv_icon).setVisibility(View.GONE);

        // A null message hides the whole container, not just the text view.
        if(message == null)
            findViewById(R.id.tv_message_container).setVisibility(View.GONE);
        else
            ((TextView) findViewById(R.id.tv_message)).setText(message);

        findViewById(R.id.btn_positive).setOnClickListener(onClickDismissListener);
        findViewById(R.id.btn_negative).setOnClickListener(onClickDismissListener);
        findViewById(R.id.btn_skip).setOnClickListener(onClickDismissListener);

        Window window = getWindow();
        if(window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example a 1080 px wide screen gives a width of 810 px; the height follows the
            // content.
            window.setLayout((int)(UIUtils.getScreenWidth(getContext()) * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Routes to the CharSequence version, so both forms make the title view visible.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public void setPositiveButton(int messageResId, View.OnClickListener listener){
        setPositiveButton(getContext().getString(messageResId), listener);
    }

    /**
     * Replacing the listener removes the default dismiss, so the passed listener must dismiss the
     * dialog itself if that is wanted.
     */
    public void setPositiveButton(String message, View.OnClickListener listener){
        Button button = (Button) findViewById(R.id.btn_positive);
        button.setText(message);
        button.setOnClickListener(listener);
    }

    /**
     * Only shows the button; it keeps the layout's text and the default dismiss listener.
     */
    public void enableNegativeButton(){
        findViewById(R.id.btn_negative).setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(int messageResId, View.OnClickListener listener){
        setNegativeButton(getContext().getString(messageResId), listener);
    }

    public void setNegativeButton(String message, View.OnClickListener listener){
        Button button = (Button) findViewById(R.id.btn_negative);
        button.setVisibility(View.VISIBLE);
        button.setText(message);
        button.setOnClickListener(listener);
    }

    /**
     * Keeps the default dismiss listener, so tapping skip just closes the dialog.
     */
    public void setSkipButton(String message){
        Button button = (Button) findViewById(R.id.btn_skip);
        button.setVisibility(View.VISIBLE);
        button.setText(message);
    }

    public void setAdditionalButton(int resID, View.OnClickListener listener){
        TextView tv = (TextView) findViewById(R.id.tv_additional);
        tv.setVisibility(View.VISIBLE);
        tv.setText(resID);
        tv.setOnClickListener(listener);
    }
}
