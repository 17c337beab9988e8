/*
 * Drives a receipt-capture screen. Camera shutter and flash events add JPEG files to the view
 * state, and submit checks the user's profile for a payment method before uploading the images and
 * posting a receipt for the offers in the view state. The upload chain uploads every saved image
 * and collects the server paths into one list, then posts the receipt. On success it clears the
 * cache, unsaves the original offers and records on-premise redemption times, and it deletes
 * temporary files on any response. A payment-method selection comes back through onActivityResult,
 * which resumes the upload, and the three Subscription fields hold in-flight work until onDestroy
 * releases them.
 */
package com.welmerix.bevrageapp.presenter;

import android.app.Activity;
import android.content.Intent;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.entity.db.RedeemedOffer;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.FileManager;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.PrefsManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.CacheManager;
import com.welmerix.bevrageapp.network.ServerError;
import com.welmerix.bevrageapp.network.request.PostReceiptRequest;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.RealmUtils;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.RxSubscriber;
import com.welmerix.bevrageapp.view.RedeemView;
import com.welmerix.bevrageapp.view.state.RedeemViewState;

import io.realm.RealmObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class RedeemPresenter implements Presenter {
    private final RedeemView view;
    private final RedeemViewState viewState;
    private final PrefsManager prefs;
    private final FileManager fileManager;
    private final ServerService serverService;
    private final UserManager userManager;
    private final NetworkManager networkManager;
    private final DeviceManager device;
    private final CacheManager cache;
    private final AnalyticsService analyticsService;
    private final SavedOffersRepository savedOffers;

    private boolean helpDialogDisplayed;

    /**
     * Held only so onDestroy can pass them to Rx.unsubscribe; each one is still null when
     * onDestroy runs if its operation never started.
     */
    private Subscription checkPaymentSubscription;
    private Subscription savePhotoSubscription;
    private Subscription uploadReceiptSubscription;

    public RedeemPresenter(RedeemView view, RedeemViewState viewState, PrefsManager prefs, FileManager fileManager, ServerService serverService,
                           UserManager userManager, NetworkManager networkManager, DeviceManager device, CacheManager cache,
                           AnalyticsService analyticsService, SavedOffersRepository savedOffers) {
        this.view = view;
        this.viewState = viewState;
        this.prefs = prefs;
        this.fileManager = fileManager;
        this.serverService = serverService;
        this.userManager = userManager;
        this.networkManager = networkManager;
        this.device = device;
        this.cache = cache;
        this.analyticsService = analyticsService;
        this.savedOffers = savedOffers;
    }

    public RedeemViewState getViewState() {
        return viewState;
    }

    /**
     * Syncs the preview with files already in the view state, so they show as soon as the view
     * exists.
     */
    public void onViewCreated() {
        updatePreview();
    }

    /**
     * For request code 2, RESULT_OK goes straight into uploadReceipt, and the progress shown by
     * onSubmitClicked stays up. Any other result hides that progress and reports that no payment
     * method is set. For code 4 with RESULT_OK, the "image_urls" extra replaces the whole
     * saved-file list rather than merging with it, and the preview is redrawn. Other request codes
     * are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2: {
                if (resultCode == Activity.RESULT_OK) {
                    uploadReceipt();
                } else {
                    view.hideReceiptUploadProgress();
                    view.showPaymentNotSet();
                }
                break;
            }
            case 4: {
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> updatedFileNames = data.getStringArrayListExtra("image_urls");
                    viewState.setSavedFiles(updatedFileNames);
                    updatePreview();
                }
                break;
            }
        }
    }

    public void onCameraReady() {
        // The flash button is refreshed on every call, before the preference check, so it matches
        // the stored state even when the help dialog is suppressed.
        view.updateFlashButton(viewState.isFlashEnabled());

        if(prefs.getBoolean("com.rage.snap.dialog", false)) {
            return; // the help dialog is turned off by the preference
        }

        if(!helpDialogDisplayed) {
            view.showHelpDialog();
            helpDialogDisplayed = true; // show the dialog only once per presenter
        }
    }

    public void onFlashButtonClicked() {
        // The stored flag is toggled first so both view calls receive the new value; for example,
        // false becomes true and updateFlashState and updateFlashButton both get true.
        boolean cameraFlashEnabled = !viewState.isFlashEnabled();
        viewState.setFlashEnabled(cameraFlashEnabled);
        view.updateFlashState(cameraFlashEnabled);
        view.updateFlashButton(cameraFlashEnabled);
    }

    public void onShutterClicked() {
        // Ten saved files is the cap: with 10 already saved, the shutter shows the limit message
        // instead of taking an eleventh picture.
        if(viewState.getSavedFiles().size() >= 10) {
            view.showLimitReached();
        } else {
            view.takePicture();
        }
    }

    public void onSubmitClicked() {
        // With no saved files, submit does nothing, so no progress indicator appears and no
        // profile request starts.
        if(viewState.getSavedFiles().size() > 0) {
            view.showReceiptUploadProgress();
            checkPaymentSetup();
        }
    }

    public void onPreviewClicked() {
        if(viewState.getSavedFiles().size() > 0) {
            view.openGallery(viewState.getSavedFiles());
        }
    }

    public void onPictureTaken(final byte[] data) {
        // Writes the JPEG bytes to a freshly generated temp file through Rx.async. On success the
        // absolute path is appended to the view state and the preview shows it as the newest file.
        // The camera is resumed on both outcomes, so capture can continue after a failed write.
        savePhotoSubscription = Observable.fromCallable(() -> fileManager.saveFile(fileManager.generateTempFileName("jpg"), data))
                .compose(o -> Rx.async((Observable<File>) o))
                .subscribe(file -> {
                            viewState.addSavedFile(file.getAbsolutePath());

                            view.resumeCamera();
                            updatePreview();
                        },
                        error -> {
                            error.printStackTrace();

                            view.resumeCamera();

                            view.showSavePictureFailed();
                        }
                );
    }

    private void checkPaymentSetup() {
        // A payment method other than UNKNOWN leads straight to uploadReceipt. UNKNOWN opens
        // payment selection, whose result arrives in onActivityResult. A non-successful HTTP
        // response goes to onReceiptUploadFailed with a null error, and a thrown error goes there
        // with the error itself.
        checkPaymentSubscription =
                serverService.getProfile().subscribe(response -> {
                    if(response.isSuccessful()) {
                        UserData profile = response.body().userData;
                        UserData.PaymentMethod paymentMethod = profile.getPaymentMethod();
                        if(paymentMethod != UserData.PaymentMethod.UNKNOWN) {
                            // payment method is set, submit the receipt
                            uploadReceipt();
                        } else {
                            // ask the user to choose the payment method first
                            view.openPaymentMethodSelection(profile);
                        }
                    } else {
                        onReceiptUploadFailed(null);
                    }
                }, error -> {
                    onReceiptUploadFailed(error);
                });
    }

    private void uploadReceipt() {
        // list of all offers user is trying to redeem at once
        List<OfferData> offersDataList = viewState.getOffers();

        // Offer ids are turned into strings once, before the chain; for example, offers with ids 7
        // and 12 send ["7", "12"].
        List<String> offerIds = new ArrayList<>();
        for(OfferData offer: offersDataList) {
            offerIds.add(String.valueOf(offer.id));
        }

        // Each collection emitted by uploadReceiptImages is flattened, and every serverPath is
        // gathered back into one list by toList, so addReceipt runs once with all paths. The
        // fromCallable step then applies the local side effects through Rx.async before the
        // subscriber updates the view.
        uploadReceiptSubscription =
                serverService.uploadReceiptImages(viewState.getSavedFiles())
                        .flatMap(Observable::from)
                        .map(response -> response.serverPath)
                        .toList()
                        .flatMap(serverImagePaths -> serverService.addReceipt(
                                new PostReceiptRequest(device, offerIds, viewState.getMatchedCodes(),
                                        serverImagePaths, analyticsService.getConversionData())))
                        .flatMap(response -> Observable
                                .fromCallable(() -> {
                                    // Local cleanup happens only for a successful response, but
                                    // temporary files are deleted for any response. A 409 or any
                                    // other failed status therefore also discards the captured
                                    // images. A thrown error skips this step.
                                    if(response.isSuccessful()) {
                                        // Removal uses the original offer ids from the view state,
                                        // while the receipt request and the redemption times use
                                        // getOffers.
                                        removeOffersFromApp(viewState.getOriginalOfferIds());
                                        saveRedemptionTime(viewState.getOffers());
                                    }
                                    fileManager.deleteTemporaryFiles();
                                    return response;
                                })
                                .compose(o -> Rx.async((Observable<Response<Void>>) o)))
                        .subscribe(new RxSubscriber<Response<Void>>() {
                            @Override
                            public void onNext(Response<Void> response, ServerError error) {
                                view.hideReceiptUploadProgress();

                                // Success logs a successful submission and opens the complete
                                // screen. Status 409 shows the redeem-limit message without
                                // logging a failure. Any other status goes through
                                // onReceiptUploadFailed, which logs a failed submission.
                                if(response.isSuccessful()) {
                                    analyticsService.offerSubmitted(viewState.getOffers(), false, true);
                                    view.openCompleteScreen();
                                } else if(response.code() == 409) {
                                    view.showRedeemLimitExceeded();
                                } else {
                                    onReceiptUploadFailed(null);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                onReceiptUploadFailed(error);
                            }
                        });
    }

    /**
     * Stores redeem time for all the on-premise offers in the local DB
     *
     * @param offersDataList list of offers that were submitted
     */
    private void saveRedemptionTime(List<OfferData> offersDataList) {
        // One timestamp and one email are taken for the whole batch, so every record from this
        // submission carries the same redeem time.
        final long redeemTime = System.currentTimeMillis();
        final String email = userManager.getEmail();

        List<RealmObject> barsRedeemedOffers = new ArrayList<>();
        for(OfferData offerData: offersDataList) {
            if(offerData.onPremise) {
                RedeemedOffer barRedeemedOffer = new RedeemedOffer();
                barRedeemedOffer.setOfferId(offerData.id);
                barRedeemedOffer.setEmail(email);
                barRedeemedOffer.setRedeemTime(redeemTime);

                barsRedeemedOffers.add(barRedeemedOffer);
            }
        }

        // The database write is skipped when no submitted offer is on-premise.
        if(!barsRedeemedOffers.isEmpty()) {
            RealmUtils.insertOrUpdate(barsRedeemedOffers);
        }
    }

    private void removeOffersFromApp(List<String> offerIds) {
        cache.clearCache();
        // unsaveOffers is waited on with toBlocking().first(), which is why this runs inside the
        // fromCallable step rather than in the subscriber.
        savedOffers.unsaveOffers(offerIds).toBlocking().first();
    }

    /* package */ final void onReceiptUploadFailed(Throwable error) {
        // Logs a failed submission and hides the progress. The generic upload error is shown only
        // when networkManager.handleThrowable returns false. The error is null when the cause was
        // a non-successful HTTP response.
        analyticsService.offerSubmitted(viewState.getOffers(), false, false);

        view.hideReceiptUploadProgress();

        if(!networkManager.handleThrowable(error)) {
            view.showReceiptUploadError();
        }
    }

    private void updatePreview() {
        if(viewState.getSavedFiles().isEmpty()) {
            view.hidePreview();
        } else {
            int filesCount = viewState.getSavedFiles().size();
            // The preview gets the file count and the last path in the list, which is the most
            // recently added; for example, three files show count 3 with the third path.
            view.showPreview(filesCount, viewState.getSavedFiles().get(filesCount - 1));
        }
    }

    @Override
    public void onDestroy() {
        Rx.unsubscribe(checkPaymentSubscription);
        Rx.unsubscribe(savePhotoSubscription);
        Rx.unsubscribe(uploadReceiptSubscription);
    }
}
