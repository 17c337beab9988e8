package com.welmerix.bevrageapp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.ScannedAdapter;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.ui.custom.scanner.barcode.BarcodeDetected;
import com.welmerix.bevrageapp.ui.custom.scanner.barcode.BarcodeGraphic;
import com.welmerix.bevrageapp.ui.custom.scanner.barcode.BarcodeTrackerFactory;
import com.welmerix.bevrageapp.ui.custom.scanner.camera.CameraSource;
import com.welmerix.bevrageapp.ui.custom.scanner.camera.CameraSourcePreview;
import com.welmerix.bevrageapp.ui.custom.scanner.camera.GraphicOverlay;
import com.welmerix.bevrageapp.ui.dialog.CommonDialog;
import com.welmerix.bevrageapp.ui.dialog.RedeemDialog;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.UIUtils;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity is responsible for scanning barcodes.
 */
public class ScanActivity extends ToolbarActivity implements BarcodeDetected {

    /**
     * Extra keys shared with the screen that starts this one and with ScanDoneActivity. Renaming
     * one breaks the hand-off. SHOWN_SCAN_DIALOG is a Prefs key.
     */
    private static final String OFFERS_LIST = "com.rage.offer.details.list";
    private static final String ORIGINAL_OFFER_IDS = "original_offer_ids";
    private static final String MATCHED_UPCS = "matched_upcs";
    private static final String SHOWN_SCAN_DIALOG = "com.rage.scan.dialog";

    private final String TAG = ScanActivity.class.getSimpleName();
    /**
     * Gates the camera start in onResume. It becomes true only when the camera permission is held
     * or granted.
     */
    private boolean cameraPermissionGranted = false;

    // request code for the camera permission.
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    @BindView(R.id.iv_scan_success)
    ImageView ivScanSuccess;
    @BindView(R.id.preview)
    CameraSourcePreview preview;
    @BindView(R.id.overlay)
    GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    @BindView(R.id.rv_scan_items)
    RecyclerView recyclerView;

    private CameraSource mCameraSource;
    private ScannedAdapter scannedAdapter;
    private ArrayList<OfferData> offerDataList;
    private ArrayList<String> originalOfferIds;
    /**
     * Replaced in onCreate by the offers that have no UPC. Those offers need no scan and already
     * count toward completion.
     */
    private List<OfferData> scannedOffers = new ArrayList<>();
    /**
     * Every valid-format code seen, matched or not, so each value is handled once.
     */
    private List<String> scannedCodes = new ArrayList<>();
    /**
     * Wrong-format values already reported, so the dialog is shown once per value.
     */
    private List<String> scannedInvalidCodes = new ArrayList<>();
    /**
     * Passed on as MATCHED_UPCS when every offer is covered.
     */
    private ArrayList<String> matchedCodes = new ArrayList<>();

    private RedeemDialog helpDialog;
    private CommonDialog invalidUpcDialog;

    /**
     * Initializes the UI and creates the detector pipeline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        setToolbarButtonAsUpEnabled();

        // Check for the camera permission before accessing the camera. If the
        // permission is not granted yet, request permission.
        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        // Without permission, the camera source is created in onRequestPermissionsResult after a
        // grant.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            cameraPermissionGranted = true;
            createCameraSource();
        } else {
            requestCameraPermission();
        }

        if (getIntent() != null) {
            // OFFERS_LIST must be present. The helpers below iterate it without a null check.
            offerDataList = getIntent().getParcelableArrayListExtra(OFFERS_LIST);
            originalOfferIds = getIntent().getStringArrayListExtra(ORIGINAL_OFFER_IDS);
            // Sorts in place before the adapter is built, so the list shown and later forwarded
            // has stores first.
            sortStoresFirst(offerDataList);
            scannedOffers = getOffersWithoutUpc(offerDataList);
            scannedAdapter = new ScannedAdapter(offerDataList);
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(scannedAdapter);

        //Only show dialog once (after first time)
        if (!Prefs.getBoolean(SHOWN_SCAN_DIALOG, false)) {
            helpDialog = new RedeemDialog(ScanActivity.this, RedeemDialog.DialogType.ScanDialog);
            helpDialog.show();
        }
    }

    /**
     * Offers with a null or empty UPC list need no matching barcode.
     */
    private List<OfferData> getOffersWithoutUpc(List<OfferData> offerDataList) {
        List<OfferData> list = new ArrayList<>();
        for (OfferData data : offerDataList) {
            if (data.upCs == null || data.upCs.isEmpty())
                list.add(data);
        }
        return list;
    }

    /**
     * Moves each offer whose category name equals the stores string, ignoring case, to the front.
     * Every offer needs a non-null categories. After remove(i) and add(0), index i holds an
     * already checked item, so nothing is skipped. Stores end up in reverse order: [a, S1, b, S2]
     * becomes [S2, S1, a, b].
     */
    private void sortStoresFirst(List<OfferData> offerDataList) {
        String stores = getString(R.string.stores);
        for (int i = 0; i < offerDataList.size(); i++) {
            OfferData data = offerDataList.get(i);
            if (data.categories.name.equalsIgnoreCase(stores)) {
                offerDataList.remove(i);
                offerDataList.add(0, data);
            }
        }
    }

    @Override
    public void barcodeDetected(Barcode barcode) {
        // Called from the detector's tracking thread. Work moves to the UI thread because it
        // touches views and the lists above.
        runOnUiThread(() -> {
            // Do not check for barcode when dialog is shown
            if ((helpDialog != null && helpDialog.isShowing())
                    || (invalidUpcDialog != null && invalidUpcDialog.isShowing())) {
                return;
            }

            String barcodeValue = barcode.rawValue;

            // Wrong formats are not added to scannedCodes. They are reported once per distinct
            // value.
            if (!isValidBarcodeType(barcode.format)) {
                if (!scannedInvalidCodes.contains(barcodeValue)) {
                    scannedInvalidCodes.add(barcodeValue);
                    showInvalidBarcodeDetectedDialog();
                }
                return;
            }

            // The value is recorded before matching, so an unmatched code opens the dialog only
            // once.
            if (TextUtils.isEmpty(barcodeValue) || scannedAdapter == null ||
                    scannedCodes.contains(barcodeValue))
                return;

            scannedCodes.add(barcodeValue);

            boolean matchAnyOffer = false;
            // Stops at the first offer listing the code, so one scan matches at most one offer.
            for (OfferData offerData : offerDataList) {
                if (offerData.upCs == null ||
                        offerData.upCs.isEmpty() ||
                        (!offerData.upCs.contains(barcodeValue)))
                    continue;

                matchedCodes.add(barcodeValue);
                scannedOffers.add(offerData);
                scannedAdapter.updateCode(barcodeValue);
                // Posted so the scroll runs after the adapter update is laid out.
                recyclerView.post(() -> recyclerView.smoothScrollToPosition(0));

                // Completes once every offer is either without a UPC or matched. For example, with
                // 3 offers and 1 without a UPC, two matching codes are needed. Duplicates in
                // scannedOffers do not affect containsAll.
                if (scannedOffers.containsAll(offerDataList)) {
                    scanComplete();
                }
                matchAnyOffer = true;
                break;
            }

            //show an alert if dialog not shown, no matching products
            if (!matchAnyOffer) {
                // A valid-format code that no offer lists.
                showInvalidBarcodeDetectedDialog();
                return;
            }

            showBarcodeScannedAnimation();
        });
    }

    /**
     * Only the four retail formats are accepted. Any other format takes the invalid path.
     */
    private boolean isValidBarcodeType(int format) {
        return format == Barcode.UPC_A   ||    //512
                format == Barcode.UPC_E  ||    //1024
                format == Barcode.EAN_8  ||    //64
                format == Barcode.EAN_13;      //32
    }

    private void showInvalidBarcodeDetectedDialog() {
        // Kept in a field so barcodeDetected can check isShowing().
        invalidUpcDialog = Dialogs.showSimpleDialog(ScanActivity.this, R.string.barcode_does_not_match);
        if (invalidUpcDialog != null) {
            invalidUpcDialog.setAdditionalButton(R.string.contact_support_email, (v) -> {
                invalidUpcDialog.dismiss();
                SupportEmailActivity.start(ScanActivity.this);
            });
        }
    }

    private void showBarcodeScannedAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scan_success);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                ivScanSuccess.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
                ivScanSuccess.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivScanSuccess.startAnimation(anim);
    }

    /**
     * Stops the preview first so no detections arrive during the delay. The delay lets the success
     * animation play before leaving.
     */
    public void scanComplete() {
        if (preview != null)
            preview.stop();

        // The Handler uses the current thread's looper. Here that is the UI thread, via
        // barcodeDetected.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(ScanActivity.this, ScanDoneActivity.class);
            // ScanDoneActivity copies this whole intent to RedeemActivity, so these extras travel
            // on.
            intent.putParcelableArrayListExtra(OFFERS_LIST, offerDataList);
            intent.putStringArrayListExtra(ORIGINAL_OFFER_IDS, originalOfferIds);
            intent.putStringArrayListExtra(MATCHED_UPCS, matchedCodes);
            startActivity(intent);
            finish();
        }, getResources().getInteger(R.integer.scan_success_animation));
    }

    /**
     * Restarts the camera.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If the camera source is not created yet, startCameraSource does nothing.
        if (cameraPermissionGranted) {
            startCameraSource();
        }
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (preview != null)
            preview.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preview != null)
            preview.release();
    }

    /**
     * Handles the requesting of the camera permission.  This includes showing a "Snackbar" message of why the permission is needed then sending the
     * request.
     */
    private void requestCameraPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};

        // With a rationale, the request is sent only after the user taps OK on the snackbar.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            Snackbar.make(mGraphicOverlay, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, view -> ActivityCompat.requestPermissions(ScanActivity.this, permissions, RC_HANDLE_CAMERA_PERM)).show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
        }
    }

    /**
     * Creates the camera source.  Note that this uses a higher resolution in comparison to other detection examples to enable the barcode detector
     * to detect small barcodes at long distances.
     */
    @SuppressLint("InlinedApi")
    private void createCameraSource() {
        Context context = getApplicationContext();

        // A barcode detector is created to track barcodes.  An associated multi-processor instance
        // is set to receive the barcode detection results, track the barcodes, and maintain
        // graphics for each barcode on screen.  The factory is used by the multi-processor to
        // create a separate tracker instance for each barcode.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        // Passes this activity as the BarcodeDetected callback, so each tracker reports to
        // barcodeDetected.
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, this);
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        // The camera is still built when the detector is not operational. It simply yields no
        // barcodes until the libraries arrive.
        if (!barcodeDetector.isOperational()) {
            // Note: The first time that an app using the barcode or face API is installed on a
            // device, GMS will download a native libraries to the device in order to do detection.
            // Usually this completes before the app is run for the first time.  But if that
            // download has not yet completed, then the above call will not detect any barcodes
            // and/or faces.
            //
            // isOperational() can be used to check if the required native libraries are currently
            // available.  The detectors will automatically become operational once the library
            // downloads complete on device.
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // With a null receiver, registerReceiver returns the sticky broadcast if one exists.
            // Non-null means storage is currently low.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
            }
        }

        // Creates the camera.  Note that this uses a higher resolution in comparison
        // to other detection examples to enable the barcode detector to detect small barcodes
        // at long distances.
        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(0) // back-facing camera
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f);

        // make sure that auto focus is an available option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Continuous-picture focus is requested only on API 14 and above.
            builder = builder.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        mCameraSource = builder
                .setFlashMode(null)
                .build();
    }

    /**
     * Callback for the result from requesting permissions. This method is invoked for every call on {@link ActivityCompat#requestPermissions(Activity,
     * String[], int)}. <p> <b>Note:</b> It is possible that the permissions request interaction with the user is interrupted. In this case you will
     * receive empty permissions and results arrays which should be treated as a cancellation. </p>
     *
     * @param requestCode  The request code passed in {@link ActivityCompat#requestPermissions(Activity, String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions which is either {@link PackageManager#PERMISSION_GRANTED} or {@link
     *                     PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Check for camera permission
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Empty results mean the request was interrupted, which is treated as a denial.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Camera permission granted - initialize the camera source");
            // We have permission to access the camera, so create the camera source.
            this.cameraPermissionGranted = true;
            createCameraSource();
            return;
        }

        // Permission denied: close the screen, or show a snackbar if the user chose not to be asked again
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            finish();
        } else {
            UIUtils.showSnackCameraPermissionDenied(this, mGraphicOverlay, Snackbar.LENGTH_INDEFINITE);
        }
    }

    /**
     * Starts or restarts the camera source, if it exists.  If the camera source doesn't exist yet (e.g., because onResume was called before the camera
     * source was created), this will be called again when the camera source is created.
     */
    private void startCameraSource() throws SecurityException {
        // Null if permission was never granted or a previous start failed.
        if (mCameraSource != null) {
            try {
                preview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                // Releasing and clearing the source makes later onResume calls do nothing instead
                // of retrying it.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }
}
