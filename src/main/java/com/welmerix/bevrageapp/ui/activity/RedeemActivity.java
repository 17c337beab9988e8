/*
 * Drives a camera screen for photographing receipts: it hosts a camera fragment, forwards user
 * actions and camera callbacks to the injected RedeemPresenter, and implements the RedeemView
 * calls the presenter uses to update the UI. onCreate binds views, restores or creates the
 * fragment, registers itself as the fragment's listener, and only then hands the intent and saved
 * state to the presenter before signalling onViewCreated. The fragment is stored in the saved
 * bundle so a recreated activity reuses the same instance. Results from payment-method selection
 * (request code 2) and the gallery (request code 4) are passed back to the presenter.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.presenter.RedeemPresenter;
import com.welmerix.bevrageapp.ui.dialog.RedeemDialog;
import com.welmerix.bevrageapp.ui.fragment.BaseCameraFragment;
import com.welmerix.bevrageapp.ui.fragment.CameraFragment;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.RedeemView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

public class RedeemActivity extends ToolbarActivity implements RedeemView, BaseCameraFragment.CameraFragmentListener {
    /**
     * Bundle key used with putFragment and getFragment to carry the camera fragment across
     * activity recreation.
     */
    private static final String CAMERA_FRAGMENT_KEY = "cameraFragment";
    @Inject
    RedeemPresenter presenter;
    @BindView(R.id.root_layout) View rootLayout;
    @BindView(R.id.lay_buttons) View btnLayout;
    @BindView(R.id.lay_preview) View layPreview;
    @BindView(R.id.iv_preview) ImageView ivPreview;
    @BindView(R.id.tv_preview_count) TextView tvPreviewCount;
    @BindView(R.id.bev_toolbar) BevToolbar toolbar;
    @BindView(R.id.btn_submit) Button btnSubmit;
    @BindView(R.id.btn_shutter) ImageButton btnShutter;
    private Snackbar cameraPermissionSnack;
    private RedeemDialog helpDialog;
    private BaseCameraFragment cameraFragment;
    private Dialog progressDialog;

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        ButterKnife.bind(this);
        // After recreation the FragmentManager has restored the fragment, so fetching it here
        // avoids adding a second camera fragment to R.id.container.
        if (savedInstanceState != null) {
            cameraFragment = (BaseCameraFragment) getSupportFragmentManager().getFragment(savedInstanceState, CAMERA_FRAGMENT_KEY);
        }
        // Reached on first launch or when no fragment was saved; replace clears anything already
        // in the container.
        if (cameraFragment == null) {
            cameraFragment = CameraFragment.newInstance();
            commit(getSupportFragmentManager().beginTransaction().replace(R.id.container, cameraFragment));
        }
        // Set for both new and restored fragments so camera callbacks reach this activity
        // instance.
        cameraFragment.setListener(this);
        setupViews();
        // The presenter's view state gets the intent and any saved bundle before onViewCreated is
        // signalled, so it can use them from the first callback.
        presenter.getViewState().init(getIntent(), savedInstanceState);
        presenter.onViewCreated();
    }

    @Override
    public void updateFlashState(boolean isFlashOn) {
        cameraFragment.setFlashEnabled(isFlashOn);
    }

    @Override
    public void onPictureTaken(final byte[] picture) {
        // new Handler() uses the looper of the calling thread, so the presenter receives the
        // picture on a later pass of that loop rather than inside the camera callback.
        new Handler().post(() -> presenter.onPictureTaken(picture));
    }

    @Override
    public void onCameraReady() {
        // Dismisses the indefinite snackbar that onPermissionUnavailable may have shown.
        hideCameraPermissionSnack();
        presenter.onCameraReady();
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied() {
        // Denying the camera permission closes the screen.
        finish();
    }

    @Override
    public void onPermissionUnavailable() {
        // LENGTH_INDEFINITE keeps the snackbar up until onCameraReady dismisses it.
        cameraPermissionSnack = UIUtils.showSnackCameraPermissionDenied(this, rootLayout, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void openCompleteScreen() {
        Intent intent = new Intent(this, RedemptionCompleteActivity.class);
        startActivity(intent);
    }

    @Override
    public void hideReceiptUploadProgress() {
        Dialogs.hide(progressDialog);
    }

    @Override
    public void showReceiptUploadProgress() {
        // Kept so hideReceiptUploadProgress can close the same dialog.
        progressDialog = Dialogs.showProgressDialog(this, R.string.redeem_uploading_title, R.string.redeem_uploading_description);
    }

    @Override
    public void showReceiptUploadError() {
        Dialogs.showSimpleDialog(this, R.string.redeem_upload_failed);
    }

    @Override
    public void showRedeemLimitExceeded() {
        // Closing the limit dialog also finishes the activity.
        Dialogs.setOnDismissListener(Dialogs.showSimpleDialog(this, R.string.too_many_on_premise_redeemed),
                dialog -> finish());
    }

    @Override
    public void openPaymentMethodSelection(UserData profile) {
        Intent intent = new Intent(this, PaymentMethodSelectionActivity.class);
        intent.putExtra("user_data", profile);
        // Request code 2 comes back through onActivityResult, which forwards it to the presenter.
        startActivityForResult(intent, 2);
    }

    @Override
    public void showPaymentNotSet() {
        Dialogs.showSimpleDialog(this, R.string.redeem_payment_not_set);
    }

    @Override
    public void showLimitReached() {
        Dialogs.showSimpleDialog(this, getString(R.string.redeem_photo_limit_reached, 10));
    }

    @Override
    public void takePicture() {
        // The preview stays unclickable while a capture runs; resumeCamera and onResume make it
        // clickable again.
        ivPreview.setClickable(false);
        cameraFragment.takePicture();
    }

    @Override
    public void showSavePictureFailed() {
        Dialogs.showSimpleDialog(this, getString(R.string.redeem_photo_save_failed));
    }

    @Override
    public void openGallery(ArrayList<String> images) {
        Intent intent = new Intent(this, CameraGalleryActivity.class);
        intent.putStringArrayListExtra("image_urls", images);
        startActivityForResult(intent, 4);
    }

    private void hideCameraPermissionSnack() {
        // Stays null until onPermissionUnavailable shows a snackbar.
        if (cameraPermissionSnack != null) {
            cameraPermissionSnack.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // The presenter is notified before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null fragment is stored; onCreate falls back to a new fragment when the key
        // is missing.
        if (cameraFragment != null) {
            getSupportFragmentManager().putFragment(outState, CAMERA_FRAGMENT_KEY, cameraFragment);
        }
        presenter.getViewState().saveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ivPreview.setClickable(true);
        // The shutter is enabled only while the fragment reports camera access; this is checked
        // again on every resume.
        btnShutter.setEnabled(cameraFragment.cameraAccessGranted());
    }

    private void setupViews() {
        setToolbarButtonAsUpEnabled();
        // The action button starts visible; updateFlashButton hides it when the fragment reports
        // no flash.
        toolbar.setActionButtonVisible(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded, including 2 and 4 from this screen; the presenter tells
        // them apart.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_shutter)
    public void btnShutterPressed() {
        presenter.onShutterClicked();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        presenter.onSubmitClicked();
    }

    @OnClick(R.id.btn_action)
    public void flashButtonClicked() {
        presenter.onFlashButtonClicked();
    }

    @OnClick(R.id.iv_preview)
    public void previewClicked() {
        presenter.onPreviewClicked();
    }

    @Override
    public void showHelpDialog() {
        // Allows only one help dialog at a time; a new dialog is created only when none exists or
        // the last one has been dismissed.
        if (helpDialog == null || !helpDialog.isShowing()) {
            helpDialog = new RedeemDialog(this, RedeemDialog.DialogType.SnapDialog);
            helpDialog.show();
        }
    }

    @Override
    public void hidePreview() {
        layPreview.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
    }

    @Override
    public void showPreview(final int photoCount, String lastPhoto) {
        layPreview.setVisibility(View.VISIBLE);
        // The count stays hidden until Glide has loaded the thumbnail, so a failed load leaves
        // only the empty preview frame.
        tvPreviewCount.setVisibility(View.GONE);
        Glide.with(this)
                .load(new File(lastPhoto))
                .centerCrop()
                .listener(new RequestListener<File, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide's default handling of the failure in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        tvPreviewCount.setVisibility(View.VISIBLE);
                        tvPreviewCount.setText(String.valueOf(photoCount));
                        // Returning false lets Glide still place the image into ivPreview after
                        // the count is shown.
                        return false;
                    }
                })
                .into(ivPreview);
        // Submit becomes visible right away, without waiting for the thumbnail to load.
        btnSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void resumeCamera() {
        cameraFragment.restartPreview();
        ivPreview.setClickable(true);
    }

    @Override
    public void updateFlashButton(boolean isFlashOn) {
        // Flash controls are shown only when the fragment reports a flash; the label and icon then
        // follow isFlashOn.
        if (cameraFragment.isFlashAvailable()) {
            toolbar.setActionButtonVisible(true);
            if (isFlashOn) {
                toolbar.setActionButton(R.string.redeem_flash_on);
                toolbar.setActionIcon(R.drawable.icon_flash_on);
            } else {
                toolbar.setActionButton(R.string.redeem_flash_off);
                toolbar.setActionIcon(R.drawable.icon_flash_off);
            }
        } else {
            toolbar.setActionButtonVisible(false);
        }
    }
}
