/*
 * Wraps a TextInputEditText in a TextInputLayout so the floating hint still works, but makes the
 * field non-focusable so that a tap opens a PopupMenu instead of the keyboard. Taps do nothing
 * until setMenu has supplied a menu. Each pick goes to the listener, and then focus moves to the
 * optional next field. Text is read and written through the inner EditText.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.MenuRes;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.welmerix.bevrageapp.util.UIUtils;

/**
 * A read-only text field (with the android:hint of its layout tag) whose value is picked from a
 * popup menu. After a pick, focus can move on to a next field.
 */
public class PopupEditText extends FrameLayout {

    private final EditText editText;
    private int menuRes;
    private PopupMenu.OnMenuItemClickListener menuItemClickListener;
    private EditText nextFocusView;
    private boolean openKeyboardOnNext;

    public PopupEditText(Context context) {
        this(context, null);
    }

    public PopupEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TextInputLayout inputLayout = new TextInputLayout(context);
        editText = new TextInputEditText(inputLayout.getContext());
        // A non-focusable field gets no keyboard and no cursor, but its click listener still
        // fires. That listener is the only way the menu opens.
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setOnClickListener(v -> showPopup());

        // Only the standard hint attribute is requested, so index 0 is that attribute. recycle
        // must follow reading.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        inputLayout.setHint(a.getText(0));
        a.recycle();

        // TextInputLayout hands these params on to its own input frame, a LinearLayout child.
        inputLayout.addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenu(@MenuRes int menuRes, PopupMenu.OnMenuItemClickListener listener) {
        this.menuRes = menuRes;
        this.menuItemClickListener = listener;
    }

    /**
     * The field that gets focus once an item was picked, optionally with the keyboard opened.
     */
    public void setNextFocusView(EditText view, boolean openKeyboard) {
        this.nextFocusView = view;
        this.openKeyboardOnNext = openKeyboard;
    }

    public void showPopup() {
        // A menuRes of 0 means setMenu was never called.
        if (menuRes == 0) {
            return;
        }
        // Hides any keyboard another field left open before the popup is anchored to this field.
        UIUtils.hideKeyboard(getContext(), this);
        PopupMenu popup = new PopupMenu(getContext(), editText);
        popup.inflate(menuRes);
        popup.setOnMenuItemClickListener(item -> {
            // moveToNext runs even when there is no listener or it returns false. The flag only
            // tells PopupMenu whether the item was handled.
            boolean handled = menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item);
            moveToNext();
            return handled;
        });
        popup.show();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setText(@StringRes int text) {
        editText.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled inner field also stops firing its click listener, so the popup cannot open.
        editText.setEnabled(enabled);
    }

    private void moveToNext() {
        // A hidden next field is skipped, so focus never jumps to something the user cannot see.
        if (nextFocusView != null && nextFocusView.getVisibility() == View.VISIBLE) {
            if (openKeyboardOnNext) {
                UIUtils.openKeyboard(getContext(), nextFocusView);
            } else {
                nextFocusView.requestFocus();
            }
        }
    }
}
