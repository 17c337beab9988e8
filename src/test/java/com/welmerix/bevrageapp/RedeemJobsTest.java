/*
 * Robolectric tests that drive redeeming an offer end to end: from its details page, through
 * barcode scanning or receipt photos, to submitting and the completion screen. Each test logs in
 * through Screens.login, builds activities with Robolectric.buildActivity, and waits for
 * background work with Screens.await or Screens.awaitNextActivity. The helpers chain together:
 * redeemFromDetails returns the started intent, openScan or openSnap turns it into a running
 * screen, and showBarcode or takePhotos feed it what a camera would produce. Receipt photos are
 * counted as files in the app's files/temp directory.
 */
package com.welmerix.bevrageapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.Receipt;
import com.welmerix.bevrageapp.entity.ReceiptOffer;
import com.welmerix.bevrageapp.entity.RedemptionOption;
import com.welmerix.bevrageapp.entity.db.RedeemedOffer;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.ui.activity.AuthActivity;
import com.welmerix.bevrageapp.ui.activity.CameraGalleryActivity;
import com.welmerix.bevrageapp.ui.activity.HomeActivity;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity;
import com.welmerix.bevrageapp.ui.activity.PaymentMethodSelectionActivity;
import com.welmerix.bevrageapp.ui.activity.RedeemActivity;
import com.welmerix.bevrageapp.ui.activity.ScanActivity;
import com.welmerix.bevrageapp.ui.activity.RedemptionCompleteActivity;
import com.welmerix.bevrageapp.ui.activity.ScanDoneActivity;
import com.welmerix.bevrageapp.util.CommonGson;
import com.welmerix.bevrageapp.util.RealmUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

import static com.welmerix.bevrageapp.Screens.dialogMessage;
import static com.welmerix.bevrageapp.Screens.login;
import static com.welmerix.bevrageapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedeemJobsTest {

    /**
     * Intent extra key under which the chosen offers travel, as a parcelable OfferData list, from
     * details to scan, done and redeem screens.
     */
    private static final String OFFERS = "com.rage.offer.details.list";

    /**
     * Runs before every test: it registers camera 0 as back-facing in ShadowCamera and grants the
     * camera permission. Without a camera, Redeem shows the no-camera dialog instead of moving on,
     * as the guest test shows after clearCameraInfo.
     */
    @Before
    public void setUpCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Offer 101 with option index 1 goes to the scanner, carrying that option's UPC and its own id
     * as the original. Offer 110, which shows no option list, goes straight to the receipt camera.
     */
    @Test
    public void redeemFromDetailsScansUpcOffersAndSnapsOthers() throws Exception {
        login("alex@example.com", "Passw0rd!");
        Intent scan = redeemFromDetails(101, 1);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        OfferData offer = (OfferData) scan.getParcelableArrayListExtra(OFFERS).get(0);
        assertEquals(Arrays.asList("012345678912"), offer.upCs);
        assertEquals(Arrays.asList("101"), scan.getStringArrayListExtra("original_offer_ids"));
        // The screen change is also logged; the test matches a log line naming the Camera Page
        // with Offer Details as its source.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("\"Camera Page\" {Source=Offer Details}")));

        Intent snap = redeemFromDetails(110, -1);
        assertEquals(RedeemActivity.class.getName(), snap.getComponent().getClassName());
    }

    @Test
    public void optionsWithoutARebateStillReachTheScanner() throws Exception {
        // Strips "rebate" from every redemption option of offer 101 in the served data.
        // Screens.serve installs it before login, so the details page loads the altered offer.
        JsonObject data = new JsonParser().parse(new FileReader("stubs/server-data.json")).getAsJsonObject();
        for (JsonElement offer : data.getAsJsonArray("offers"))
            if (offer.getAsJsonObject().get("id").getAsInt() == 101)
                for (JsonElement option : offer.getAsJsonObject().getAsJsonArray("redemptionOptions"))
                    option.getAsJsonObject().remove("rebate");
        Screens.serve(data);
        login("alex@example.com", "Passw0rd!");
        Intent scan = Screens.parcelled(redeemFromDetails(101, 1));
        assertEquals(Arrays.asList("012345678912"), ((OfferData) scan.getParcelableArrayListExtra(OFFERS).get(0)).upCs);
    }

    /**
     * With only a zip code set and nobody logged in, Redeem leads to AuthActivity instead of a
     * camera screen.
     */
    @Test
    public void redeemAsksGuestsToSignInAndNeedsACamera() throws Exception {
        ((WelmerixApp) RuntimeEnvironment.getApplication()).userManager.setZipCode("78701");
        Intent auth = redeemFromDetails(110, -1);
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());

        login("alex@example.com", "Passw0rd!");
        // Removes the camera setUpCamera registered, so this Redeem tap meets a device with no
        // camera.
        ShadowCamera.clearCameraInfo();
        Activity details = openDetails(110);
        tap(details, R.id.btn_redeem);
        assertEquals(details.getString(R.string.redeem_no_camera), dialogMessage());
        // No activity may start: the dialog is the only outcome.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void scanMatchesOfferBarcodeAndPassesCodesToRedeem() throws Exception {
        login("alex@example.com", "Passw0rd!");
        Activity scan = openScan(redeemFromDetails(101, 1));

        // A valid UPC-A that is not the offer's code must raise the mismatch dialog. It is
        // dismissed before the next frame so the following checks don't read a stale dialog.
        showBarcode(scan, BarcodeFormat.UPC_A, "036000291452");
        Screens.await(() -> dialogMessage().equals(scan.getString(R.string.barcode_does_not_match)));
        ShadowDialog.getLatestDialog().dismiss();

        showBarcode(scan, BarcodeFormat.UPC_A, "012345678912");
        // The matching code ticks the product checkbox; the scanner then moves on to the done
        // screen with the matched code list.
        Screens.await(() -> ((CheckBox) scan.findViewById(R.id.cb_scan_product)).isChecked());
        Intent done = Screens.awaitNextActivity(scan);
        assertEquals(Arrays.asList("012345678912"), done.getStringArrayListExtra("matched_upcs"));

        // The done screen is built from the scanner's intent; its first Button (depth-first)
        // continues to RedeemActivity. Both matched_upcs and original_offer_ids must survive that
        // hop.
        Activity doneScreen = Robolectric.buildActivity(ScanDoneActivity.class, done).setup().get();
        findButton(doneScreen.getWindow().getDecorView()).performClick();
        Intent redeem = Screens.awaitNextActivity(doneScreen);
        assertEquals(RedeemActivity.class.getName(), redeem.getComponent().getClassName());
        assertEquals(Arrays.asList("012345678912"), redeem.getStringArrayListExtra("matched_upcs"));
        assertEquals(Arrays.asList("101"), redeem.getStringArrayListExtra("original_offer_ids"));
    }

    @Test
    public void scanRejectsOtherFormatsAndCountsOffersWithoutUpcsAsDone() throws Exception {
        login("alex@example.com", "Passw0rd!");
        Intent intent = redeemFromDetails(101, 1);
        ArrayList<OfferData> offers = intent.getParcelableArrayListExtra(OFFERS);
        // Appends offer 110, which the first test routes to the receipt camera rather than the
        // scanner, to the scanner's offer list.
        offers.add((OfferData) redeemFromDetails(110, -1).getParcelableArrayListExtra(OFFERS).get(0));
        intent.putParcelableArrayListExtra(OFFERS, offers);
        Activity scan = openScan(intent);

        // Same digits as offer 101's UPC but in QR form: the format must match too, not just the
        // value.
        showBarcode(scan, BarcodeFormat.QR_CODE, "012345678912");
        Screens.await(() -> dialogMessage().equals(scan.getString(R.string.barcode_does_not_match)));
        ShadowDialog.getLatestDialog().dismiss();
        showBarcode(scan, BarcodeFormat.UPC_A, "012345678912");
        Intent done = Screens.awaitNextActivity(scan);
        assertEquals(ScanDoneActivity.class.getName(), done.getComponent().getClassName());
        // One UPC-A scan completes the screen, and both offers go on to the done screen. The
        // second offer has nothing to scan, so it does not hold the scan back.
        assertEquals(2, done.getParcelableArrayListExtra(OFFERS).size());
    }

    @Test
    public void everyBarcodeOfTheStandInDataScansForItsOffer() throws Exception {
        login("alex@example.com", "Passw0rd!");
        JsonObject data = new JsonParser().parse(new FileReader("stubs/server-data.json")).getAsJsonObject();
        for (JsonElement json : data.getAsJsonArray("offers")) {
            OfferData offer = CommonGson.get().fromJson(json, OfferData.class);
            for (RedemptionOption option : offer.redemptionOptions)
                for (String upc : option.upCs) {
                    // the offer as its details screen hands it on once the option is chosen
                    OfferData chosen = (OfferData) offer.clone();
                    chosen.updateFromRedemptionOption(option);
                    // Built directly rather than through the details page; it carries the same two
                    // extras redeemFromDetails' intent does.
                    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
                            .putParcelableArrayListExtra(OFFERS, new ArrayList<>(Arrays.asList(chosen)))
                            .putStringArrayListExtra("original_offer_ids", new ArrayList<>(Arrays.asList(String.valueOf(offer.id))));
                    Activity scan = openScan(intent);
                    showBarcode(scan, BarcodeFormat.UPC_A, upc);
                    assertEquals(Arrays.asList(upc), Screens.awaitNextActivity(scan).getStringArrayListExtra("matched_upcs"));
                }
        }
    }

    @Test
    public void receiptCameraTakesUpToTenPhotosWithFlash() throws Exception {
        login("alex@example.com", "Passw0rd!");
        RedeemActivity redeem = openSnap(redeemFromDetails(110, -1));
        assertEquals(redeem.getString(R.string.redeem_flash_off), text(redeem, R.id.tv_action));
        tap(redeem, R.id.btn_action);
        assertEquals(redeem.getString(R.string.redeem_flash_on), text(redeem, R.id.tv_action));
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera(redeem).getParameters().getFlashMode());

        takePhotos(redeem, 10);
        for (File photo : tempFiles())
            assertTrue(photo.getName().endsWith(".jpg"));
        tap(redeem, R.id.btn_shutter);
        assertEquals(redeem.getString(R.string.redeem_photo_limit_reached, 10), dialogMessage());
        assertEquals(10, tempFiles().length);
    }

    @Test
    public void galleryPagesThroughPhotosAndDeletesOne() throws Exception {
        login("alex@example.com", "Passw0rd!");
        RedeemActivity redeem = openSnap(redeemFromDetails(110, -1));
        takePhotos(redeem, 3);
        tap(redeem, R.id.iv_preview);
        Intent open = shadowOf(redeem).getNextStartedActivityForResult().intent;
        List<String> photos = new ArrayList<>(open.getStringArrayListExtra("image_urls"));

        Activity gallery = Robolectric.buildActivity(CameraGalleryActivity.class, open).setup().get();
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        tap(gallery, R.id.btn_action);
        assertEquals(2, pager.getAdapter().getCount());
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Arrays.asList(photos.get(0), photos.get(2)), result.getStringArrayListExtra("image_urls"));

        shadowOf(redeem).receiveResult(open, Activity.RESULT_OK, result);
        tap(redeem, R.id.iv_preview);
        assertEquals(2, shadowOf(redeem).getNextStartedActivityForResult().intent.getStringArrayListExtra("image_urls").size());
    }

    @Test
    public void submitSendsReceiptThenClearsOffersAndPhotos() throws Exception {
        login("jamie@example.com", "Cheers123");
        Intent snap = redeemFromDetails(110, -1);
        OfferData offer = (OfferData) snap.getParcelableArrayListExtra(OFFERS).get(0);
        // Saves offer 110 first so the test can check that submitting unsaves it.
        new SavedOffersRepository().toggleSavedState(offer).toBlocking().first();
        RedeemActivity redeem = openSnap(snap);
        takePhotos(redeem, 2);
        tap(redeem, R.id.btn_submit);

        // After submit: the completion screen opens and the temp photos are deleted. The offer is
        // no longer saved, and one RedeemedOffer row exists for this member's email. The server's
        // first receipt carries both photos and a SUBMITTED status.
        Intent complete = Screens.awaitNextActivity(redeem);
        assertEquals(RedemptionCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals(0, tempFiles().length);
        assertEquals(false, new SavedOffersRepository().checkIfSaved(110).toBlocking().first());
        assertEquals(1L, RealmUtils.executeForResult(realm -> realm.where(RedeemedOffer.class)
                .equalTo(RedeemedOffer.EMAIL, "jamie@example.com").count()));
        Receipt receipt = receipts().get(0);
        assertEquals(2, receipt.receiptImageUrls.size());
        assertEquals(ReceiptOffer.Status.SUBMITTED, receipt.offers.get(0).transactionStatus);
    }

    @Test
    public void submitWithoutPaymentMethodAsksForOneFirst() throws Exception {
        login("sam@example.com", "Sam12345");
        RedeemActivity redeem = openSnap(redeemFromDetails(110, -1));
        takePhotos(redeem, 1);
        tap(redeem, R.id.btn_submit);
        Intent select = Screens.awaitNextActivity(redeem);
        assertEquals(PaymentMethodSelectionActivity.class.getName(), select.getComponent().getClassName());
        shadowOf(redeem).receiveResult(select, Activity.RESULT_CANCELED, null);
        assertEquals(redeem.getString(R.string.redeem_payment_not_set), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        tap(redeem, R.id.btn_submit);
        shadowOf(redeem).receiveResult(Screens.awaitNextActivity(redeem), Activity.RESULT_OK, null);
        Intent complete = Screens.awaitNextActivity(redeem);
        assertEquals(RedemptionCompleteActivity.class.getName(), complete.getComponent().getClassName());
    }

    @Test
    public void submitOverOnPremiseLimitShowsLimitAndCloses() throws Exception {
        login("alex@example.com", "Passw0rd!");
        RedeemActivity redeem = openSnap(redeemFromDetails(110, -1));
        takePhotos(redeem, 1);
        tap(redeem, R.id.btn_submit);
        Screens.await(() -> dialogMessage().equals(redeem.getString(R.string.too_many_on_premise_redeemed)));
        assertEquals(0L, RealmUtils.executeForResult(realm -> realm.where(RedeemedOffer.class).count()));
        ShadowDialog.getLatestDialog().dismiss();
        Screens.await(redeem::isFinishing);
    }

    @Test
    public void completeScreenSyncsAndOffersShareRideAndHome() throws Exception {
        login("alex@example.com", "Passw0rd!");
        Activity complete = Robolectric.buildActivity(RedemptionCompleteActivity.class).setup().get();
        // Creating the completion screen starts SyncService.
        assertEquals(SyncService.class.getName(), shadowOf(complete).getNextStartedService().getComponent().getClassName());

        tap(complete, R.id.btn_share);
        Intent chooser = shadowOf(complete).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share opens a chooser whose wrapped intent is ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tap(complete, R.id.btn_uber);
        Intent ride = shadowOf(complete).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ride.getAction());
        // The ride button opens a VIEW intent for a web URL on that host.
        assertEquals("m.uber.com", ride.getData().getHost());

        tap(complete, R.id.btn_browse);
        Intent home = shadowOf(complete).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Browse returns to HomeActivity on the offers page, passed as a parcelable home_page
        // extra.
        assertEquals(HomePage.OFFERS, home.getParcelableExtra("home_page"));

        // The description's link names the page it opens.
        TextView description = (TextView) complete.findViewById(R.id.tv_saved_description);
        Spanned text = (Spanned) description.getText();
        // Takes the first clickable span; the text it covers must equal the payments tab title,
        // and clicking it opens home on PAYMENTS.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(complete.getString(R.string.home_tab_payments), text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(description);
        assertEquals(HomePage.PAYMENTS, shadowOf(complete).getNextStartedActivity().getParcelableExtra("home_page"));
    }

    /* Helpers */

    /** Taps Redeem on the offer's details and, when the offer has them, picks the redemption option. */
    private static Intent redeemFromDetails(int offerId, int option) throws InterruptedException {
        Activity details = openDetails(offerId);
        tap(details, R.id.btn_redeem);
        // A negative option means the offer shows no option list. Otherwise the latest
        // AlertDialog's row at that index is clicked, with the index also passed as the item id.
        if (option >= 0) {
            ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            options.performItemClick(null, option, option);
        }
        // Returns the intent of whatever screen Redeem or the option click started next.
        return Screens.awaitNextActivity(details);
    }

    /** Hands the camera a preview frame (NV21) showing the code, as the camera's preview callback does. */
    private static void showBarcode(Activity scan, BarcodeFormat format, String value) throws Exception {
        // Reaches the Camera instance through the preview view's cameraSource field, because its
        // preview callback is where frames get decoded.
        Object source = ReflectionHelpers.getField(scan.findViewById(R.id.preview), "cameraSource");
        Camera camera = ReflectionHelpers.getField(source, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The barcode is requested at three quarters of the preview width and half its height. For
        // a 640x480 preview that is 480x240.
        BitMatrix code = new MultiFormatWriter().encode(value, format, size.width * 3 / 4, size.height / 2);
        // NV21 holds a full-size luma plane followed by chroma at half size: 640x480 gives 307200
        // + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the trailing colour bytes stay grey; the luma plane is
        // overwritten below.
        Arrays.fill(frame, (byte) 128);
        // Centres the code: for 640x480 and a 480x240 code, left = 80 and top = 120.
        int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) {
                int cx = x - left, cy = y - top;
                boolean black = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                // Only the first width*height bytes, the luma plane, are written: 0 on code
                // modules and 255 everywhere else.
                frame[y * size.width + x] = (byte) (black ? 0 : 255);
            }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static Activity openDetails(int offerId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailsActivity.class).putExtra("offer_id", offerId);
        Activity details = Robolectric.buildActivity(OfferDetailsActivity.class, intent).setup().get();
        // The details page loads asynchronously; Redeem can only be tapped once the button exists
        // and is shown.
        Screens.await(() -> details.findViewById(R.id.btn_redeem) != null && details.findViewById(R.id.btn_redeem).isShown());
        return details;
    }

    /** Opens the scanner as the system would: its surface appears; the first-run help is closed. */
    private static Activity openScan(Intent intent) {
        Activity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        // Closes the first-run help dialog through its OK button before the surface appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        SurfaceView surface = (SurfaceView) ((ViewGroup) scan.findViewById(R.id.preview)).getChildAt(0);
        // Reports a 640x480 surface so the scanner's camera can start its preview.
        shadowOf(surface).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 480);
        return scan;
    }

    /** Opens the receipt camera as the system would: its surface appears; the first-run help is closed. */
    private static RedeemActivity openSnap(Intent intent) {
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class, intent).setup().get();
        SurfaceView surface = (SurfaceView) ((ViewGroup) redeem.findViewById(R.id.container)).getChildAt(0);
        // Here the surface, reported as 480x640, comes first and the help dialog is closed
        // afterwards.
        shadowOf(surface).getFakeSurfaceHolder().emitSurfaceChanged(0, 480, 640);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return redeem;
    }

    private static void takePhotos(RedeemActivity redeem, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            // The file count expected once this shot is saved; the wait below uses it to know the
            // photo landed.
            int taken = tempFiles().length + 1;
            // Photos are named by the millisecond they are saved in; no camera shoots twice in one.
            Thread.sleep(2);
            tap(redeem, R.id.btn_shutter);
            // The camera is back (preview tappable again) once the photo is saved.
            Screens.await(() -> tempFiles().length == taken && redeem.findViewById(R.id.iv_preview).isClickable());
        }
    }

    private static File[] tempFiles() {
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp").listFiles();
        // listFiles returns null when temp does not exist, before any photo or after submit clears
        // it; that counts as zero files.
        return files == null ? new File[0] : files;
    }

    private static Camera camera(RedeemActivity redeem) {
        // The fragment in the container holds the receipt camera in its field named camera.
        return ReflectionHelpers.getField(redeem.getSupportFragmentManager().findFragmentById(R.id.container), "camera");
    }

    private static List<Receipt> receipts() throws InterruptedException {
        AtomicReference<Response<List<Receipt>>> response = new AtomicReference<>();
        ((WelmerixApp) RuntimeEnvironment.getApplication()).serverService.receipts().subscribe(response::set);
        Screens.await(() -> response.get() != null);
        return response.get().body();
    }

    /** Taps the view and lets the main looper run (ButterKnife ignores a tap until the previous one is done). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findButton(View view) {
        // Depth-first search in child order; returns the first Button found, or null if the tree
        // has none.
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

}
