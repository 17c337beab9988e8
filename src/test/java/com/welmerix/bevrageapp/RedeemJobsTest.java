package com.welmerix.bevrageapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.network.request.LoginRequest;
import com.welmerix.bevrageapp.network.response.AuthResponse;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity;
import com.welmerix.bevrageapp.ui.activity.RedeemActivity;
import com.welmerix.bevrageapp.ui.activity.ScanActivity;
import com.welmerix.bevrageapp.ui.activity.ScanDoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = RedeemJobsTest.App.class)
public class RedeemJobsTest {

    /** A device has an ANDROID_ID (the app sends it as UniqueDeviceID); Robolectric's has none. */
    public static class App extends TestApp {
        @Override
        public void onCreate() {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
            super.onCreate();
        }
    }

    private static final String OFFERS = "com.rage.offer.details.list";

    @Before
    public void setUpCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void redeemFromDetailsScansUpcOffersAndSnapsOthers() throws Exception {
        login("alex@example.com", "Passw0rd!");
        Intent scan = redeemFromDetails(101, 1);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        OfferData offer = (OfferData) scan.getParcelableArrayListExtra(OFFERS).get(0);
        assertEquals(Arrays.asList("012345678912"), offer.upCs);
        assertEquals(Arrays.asList("101"), scan.getStringArrayListExtra("original_offer_ids"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("\"Camera Page\" {Source=Offer Details}")));

        Intent snap = redeemFromDetails(110, -1);
        assertEquals(RedeemActivity.class.getName(), snap.getComponent().getClassName());
    }

    @Test
    public void scanMatchesOfferBarcodeAndPassesCodesToRedeem() throws Exception {
        login("alex@example.com", "Passw0rd!");
        Activity scan = Robolectric.buildActivity(ScanActivity.class, redeemFromDetails(101, 1)).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        SurfaceView surface = (SurfaceView) ((ViewGroup) scan.findViewById(R.id.preview)).getChildAt(0);
        ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 480);

        showBarcode(scan, "036000291452");
        Screens.await(() -> dialogMessage().equals(scan.getString(R.string.barcode_does_not_match)));
        ShadowDialog.getLatestDialog().dismiss();

        showBarcode(scan, "012345678912");
        Screens.await(() -> ((CheckBox) scan.findViewById(R.id.cb_scan_product)).isChecked());
        Intent done = Screens.awaitNextActivity(scan);
        assertEquals(Arrays.asList("012345678912"), done.getStringArrayListExtra("matched_upcs"));

        Activity doneScreen = Robolectric.buildActivity(ScanDoneActivity.class, done).setup().get();
        findButton(doneScreen.getWindow().getDecorView()).performClick();
        Intent redeem = Screens.awaitNextActivity(doneScreen);
        assertEquals(RedeemActivity.class.getName(), redeem.getComponent().getClassName());
        assertEquals(Arrays.asList("012345678912"), redeem.getStringArrayListExtra("matched_upcs"));
        assertEquals(Arrays.asList("101"), redeem.getStringArrayListExtra("original_offer_ids"));
    }

    /* Helpers */

    /** Taps Redeem on the offer's details and, when the offer has them, picks the redemption option. */
    private static Intent redeemFromDetails(int offerId, int option) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailsActivity.class).putExtra("offer_id", offerId);
        Activity details = Robolectric.buildActivity(OfferDetailsActivity.class, intent).setup().get();
        Screens.await(() -> details.findViewById(R.id.btn_redeem) != null);
        details.findViewById(R.id.btn_redeem).performClick();
        if (option >= 0) {
            ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            options.performItemClick(null, option, option);
        }
        return Screens.awaitNextActivity(details);
    }

    /** Hands the camera a preview frame (NV21) showing the UPC-A code, as the camera's preview callback does. */
    private static void showBarcode(Activity scan, String upc) throws Exception {
        Object source = ReflectionHelpers.getField(scan.findViewById(R.id.preview), "cameraSource");
        Camera camera = ReflectionHelpers.getField(source, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new MultiFormatWriter().encode(upc, BarcodeFormat.UPC_A, size.width * 3 / 4, size.height / 2);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) {
                int cx = x - left, cy = y - top;
                boolean black = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                frame[y * size.width + x] = (byte) (black ? 0 : 255);
            }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static View findButton(View view) {
        if (view instanceof Button)
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void login(String email, String password) throws InterruptedException {
        WelmerixApp app = (WelmerixApp) RuntimeEnvironment.getApplication();
        AtomicReference<Response<AuthResponse>> response = new AtomicReference<>();
        app.serverService.login(new LoginRequest(app.device, email, password)).subscribe(response::set, Throwable::printStackTrace);
        Screens.await(() -> response.get() != null);
        app.userManager.login(response.get().body());
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_message);
        return message == null ? "" : message.getText().toString();
    }
}
