/*
 * Builds a centred column in code: a message, a sign-in button and an optional hidden sub-message,
 * on an opaque background. The button looks up the hosting Activity through the context chain, so
 * the auth result is delivered to that Activity.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.activity.AuthActivity;

/**
 * Covers a screen that needs an account while the user is logged out. Its button opens the auth
 * screen for result with request code 1; the host reloads on RESULT_OK.
 */
public class BlockerAuthView extends LinearLayout {

    private static final int REQUEST_CODE_AUTH = 1;

    private final TextView tvSubMessage;

    public BlockerAuthView(Context context) {
        this(context, null);
    }

    public BlockerAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Touches must not reach the screen underneath.
        setClickable(true);
        // A background given through XML attributes is kept. Without one, white stops the covered
        // screen from showing through.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        // 24dp, used both as the padding and as the top margin above the button and the
        // sub-message.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        TextView tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setText(R.string.blocker_auth_message);
        addView(tvMessage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Button btnAuth = new Button(context);
        btnAuth.setText(R.string.blocker_auth_button);
        btnAuth.setOnClickListener(v -> openAuth());
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        addView(btnAuth, buttonParams);

        tvSubMessage = new TextView(context);
        tvSubMessage.setGravity(Gravity.CENTER);
        tvSubMessage.setMovementMethod(LinkMovementMethod.getInstance());
        // Hidden until setSubMessage receives non-null text.
        tvSubMessage.setVisibility(GONE);
        LayoutParams subParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subParams.topMargin = padding;
        addView(tvSubMessage, subParams);
    }

    /**
     * A second line under the button; clickable spans in it work.
     */
    public void setSubMessage(CharSequence subMessage) {
        tvSubMessage.setText(subMessage);
        // An empty but non-null string still makes the line visible, together with its top margin.
        tvSubMessage.setVisibility(subMessage == null ? GONE : VISIBLE);
    }

    private void openAuth() {
        Context context = getContext();
        // Unwraps context wrapper layers until an Activity is found or the chain ends, because a
        // view inflated with a themed wrapper context does not hold the Activity directly.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Intent intent = new Intent(getContext(), AuthActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_AUTH);
        } else {
            // Without an Activity nothing can receive a result. Starting an activity from a
            // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
