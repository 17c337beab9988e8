/*
 * A non-cancelable dialog that shows either scan or snap hints, chosen by the DialogType passed to
 * the constructor. onCreate removes the title, inflates dialog_redeem and binds the fields with
 * ButterKnife before setupViews runs, because setupViews reads those fields. setupViews inflates
 * the matching hints layout into messageContainer, sets the header, and makes OK save the checkbox
 * under a per-type preference key before dismissing. Tapping the label toggles the checkbox.
 */
package com.welmerix.bevrageapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.util.UIUtils;
import com.pixplicity.easyprefs.library.Prefs;

public class RedeemDialog extends Dialog {

    @BindView(R.id.cb_do_not_show)
    CheckBox cbDoNotShow;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.hints_container)
    ViewGroup messageContainer;

    public enum DialogType {
        ScanDialog,
        SnapDialog
    }

    /**
     * The constructor overwrites this default, so a null argument leaves it null: setupViews then
     * shows scan hints and header, but OK stores no preference.
     */
    private DialogType dialogType = DialogType.ScanDialog;

    public RedeemDialog(Context context, DialogType type) {
        super(context);
        this.dialogType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_redeem);
        ButterKnife.bind(this);

        // Back presses and outside taps do not close the dialog; the OK handler's dismiss does.
        setCancelable(false);
        setupViews(dialogType);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 80% of the screen width cut to an int, e.g. 1080 gives 864; height follows
            // the content.
            window.setLayout((int) (UIUtils.getScreenWidth(getContext()) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick(R.id.tv_do_not_show)
    void onDoNotShowTextViewClicked() {
        cbDoNotShow.setChecked(!cbDoNotShow.isChecked());
    }

    private void setupViews(DialogType type) {
        // The handler reads the field dialogType, which equals type here. Each type has its own
        // key, and the stored value is the checkbox state at tap time, so an unchecked box writes
        // false.
        btnOk.setOnClickListener(v -> {
            if (dialogType == DialogType.ScanDialog) {
                Prefs.putBoolean("com.rage.scan.dialog", cbDoNotShow.isChecked());
            } else if (dialogType == DialogType.SnapDialog) {
                Prefs.putBoolean("com.rage.snap.dialog", cbDoNotShow.isChecked());
            }
            dismiss();
        });

        // attachToRoot true adds the hints straight into messageContainer; any type other than
        // SnapDialog gets the scan hints.
        getLayoutInflater().inflate((type == DialogType.SnapDialog) ? R.layout.dialog_snap_hints : R.layout.dialog_scan_hints, messageContainer, true);
        tvHeader.setText((type == DialogType.SnapDialog) ? R.string.how_snap : R.string.how_scan);
    }
}
