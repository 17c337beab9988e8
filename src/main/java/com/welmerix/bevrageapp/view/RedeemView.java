package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.UserData;

import java.util.ArrayList;

/**
 * Redeem view is designed to present offer redemption screen with photo from camera
 */
public interface RedeemView {
    /**
     * Update state of flash button
     * @param flashEnabled true - flash on
     */
    void updateFlashButton(boolean flashEnabled);

    /**
     * Update state of flash on UI
     * @param active true - on
     */
    void updateFlashState(boolean active);

    /**
     * Open sys camera for taking photo
     */
    void takePicture();

    /**
     * Hide screen with preview photo
     */
    void hidePreview();

    /**
     * Close activity and notify offer list to refresh data
     */
    void openCompleteScreen();

    /**
     * Show message about that offer redemption number exceeded maximal value
     */
    void showRedeemLimitExceeded();

    /**
     * Show progress bar for photo of receipt uploading
     */
    void showReceiptUploadProgress();

    /**
     * Hide progress bar for photo of receipt uploading
     */
    void hideReceiptUploadProgress();

    /**
     * Show error message in case when photo of receipt uploading failed
     */
    void showReceiptUploadError();

    /**
     * Show screen with photo preview for transaction
     * @param photoCount number of saved photos
     * @param savedFilePath saved file location
     */
    void showPreview(int photoCount, String savedFilePath);

    /**
     * Take a picture again from camera
     */
    void resumeCamera();

    /**
     * Open device gallery for selecting appropriate photo of receipt
     * @param fileNamesToBackup array of image file names
     */
    void openGallery(ArrayList<String> fileNamesToBackup);

    /**
     * Show message about that user should see app profile and set payment method
     */
    void showPaymentNotSet();

    /**
     * Open payment method selection for the given profile
     */
    void openPaymentMethodSelection(UserData profile);

    /**
     * Show message about that redeemed offers limit already reached
     */
    void showLimitReached();

    /**
     * Show error message in case when user can't save taken picture to device local cache
     */
    void showSavePictureFailed();

    /**
     * Show help dialog
     */
    void showHelpDialog();

}
