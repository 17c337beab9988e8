/*
 * An input for a promo code that switches between a locked state and an editing state through one
 * action button. Construction inflates the layout and binds the views. After that, every text
 * change runs updateState, which sets the button's label, color and the clear icon from isActive
 * and the code length. setCode therefore also refreshes the look after isActive changes. Tapping
 * the button toggles editing: entering clears the text, and leaving either passes codes of two or
 * more characters to the OnSaveListener or restores initialCode.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.util.UIUtils;

public class PromoCodeField extends FrameLayout {

    @BindView(R.id.et_code)
    EditText editText;
    @BindView(R.id.btn_action_code)
    Button btnAction;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindColor(R.color.invite_friends_btn_edit)
    int colorBtnEdit;
    @BindColor(R.color.invite_friends_btn_save)
    int colorBtnSave;
    @BindColor(R.color.invite_friends_btn_cancel)
    int colorBtnCancel;

    private OnSaveListener listener;
    /**
     * Restored by reset and when an edit ends with fewer than two characters.
     */
    private String initialCode = "";
    private boolean isActive;

    public PromoCodeField(Context context) {
        super(context);
        init(null);
    }

    public PromoCodeField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PromoCodeField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View root = inflate(getContext(), R.layout.promo_code_field, this);
        // With a root given, inflate attaches the layout and returns this view, so binding root
        // fills this widget's own fields.
        ButterKnife.bind(root);

        UIUtils.allowUpperCaseOnly(editText, 20);
    }

    public void setStateActive(boolean active) {
        setStateActive(active, true);
    }

    public void setStateActive(boolean active, boolean allowKeyboardToggle) {
        isActive = active;
        // Setting the current text again still fires the watcher, so updateState redraws for the
        // new isActive without changing the code.
        setCode(editText.getText().toString());

        if (allowKeyboardToggle) {
            if (active) {
                UIUtils.openKeyboard(getContext(), editText);
            } else {
                UIUtils.hideKeyboard(getContext(), editText);
            }
        }
    }

    public void reset() {
        isActive = false;
        setCode(initialCode);
    }

    public void setCode(String codeString) {
        editText.setText(codeString);
        // Puts the cursor after the last character; a null codeString would throw here.
        editText.setSelection(codeString.length());
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onCodeChanged(Editable editable) {
        updateState(editable.toString());
    }

    private void updateState(String code) {
        if (isActive) {
            ivClear.setVisibility(code.isEmpty() ? View.GONE : View.VISIBLE);
            // For example "A" shows the cancel label and color, "AB" shows save; an empty code
            // also hides the clear icon.
            if (code.length() < 2) {
                btnAction.setText(R.string.invite_friends_btn_cancel);
                btnAction.setBackgroundColor(colorBtnCancel);
            } else {
                btnAction.setText(R.string.invite_friends_btn_save);
                btnAction.setBackgroundColor(colorBtnSave);
            }
            editText.setEnabled(true);
            editText.requestFocus();
        } else {
            btnAction.setText(R.string.invite_friends_btn_edit);
            btnAction.setBackgroundColor(colorBtnEdit);
            editText.setEnabled(false);
            ivClear.setVisibility(GONE);
        }
    }

    @OnClick(R.id.iv_clear)
    public void onClearClicked() {
        setCode("");
    }

    @OnClick(R.id.btn_action_code)
    public void btnActionCodeClicked() {
        // The flag is flipped before branching. From locked, the text is cleared for fresh entry.
        // From editing with "X", initialCode comes back; with "XY12", onSave("XY12") runs.
        isActive = !isActive;
        if (isActive) {
            setCode("");
            UIUtils.openKeyboard(getContext(), editText);
        } else {
            String code = editText.getText().toString();
            UIUtils.hideKeyboard(getContext(), editText);

            if (code.length() < 2) {
                setCode(initialCode);
            } else {
                // Requires setOnSaveListener to have been called first, or this dereferences null.
                listener.onSave(code);
            }
        }
    }

    public void setInitialCode(String code) {
        // A null code is ignored and the previous initial code stays.
        if (code != null) {
            initialCode = code;
            setCode(initialCode);
        }
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    public interface OnSaveListener {
        void onSave(String code);
    }
}
