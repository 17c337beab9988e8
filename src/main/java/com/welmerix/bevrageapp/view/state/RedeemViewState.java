/*
 * Keeps the redeem screen's state across recreation. init must run first: it restores the flash
 * flag and saved file names from savedInstanceState, then reads the offers, the original offer ids
 * and the matched codes from the launching Intent. Only the flash flag and the saved file list go
 * through saveInstanceState, so the Intent has to supply the other three each time.
 */
package com.welmerix.bevrageapp.view.state;

import android.content.Intent;
import android.os.Bundle;

import com.welmerix.bevrageapp.entity.OfferData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RedeemViewState {
    private static final String FLASH_ENABLED_KEY = "flashEnabled";
    private static final String SAVED_FILES_KEY = "savedFiles";

    private ArrayList<OfferData> offersDataList;
    private ArrayList<String> originalOfferIds;
    private List<String> matchedCodes;
    private boolean flashEnabled;
    private ArrayList<String> savedFiles;

    @Inject
    RedeemViewState() {
    }

    public void init(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            flashEnabled = savedInstanceState.getBoolean(FLASH_ENABLED_KEY);
            savedFiles = savedInstanceState.getStringArrayList(SAVED_FILES_KEY);
        }

        // Ensures savedFiles is non-null after init, whether there was no saved state or the key
        // was absent, so addSavedFile can append without a null check.
        if (savedFiles == null) {
            savedFiles = new ArrayList<>();
        }

        // With a null intent these three fields keep their previous values, which are null on a
        // fresh object.
        if (intent != null) {
            offersDataList = intent.getParcelableArrayListExtra("com.rage.offer.details.list");
            originalOfferIds = intent.getStringArrayListExtra("original_offer_ids");
            matchedCodes = intent.getStringArrayListExtra("matched_upcs");
        }

    }

    public void saveInstanceState(Bundle bundle) {
        bundle.putBoolean(FLASH_ENABLED_KEY, flashEnabled);
        bundle.putStringArrayList(SAVED_FILES_KEY, savedFiles);
    }

    public ArrayList<OfferData> getOffers() {
        return offersDataList;
    }

    public ArrayList<String> getOriginalOfferIds() {
        return originalOfferIds;
    }

    public List<String> getMatchedCodes() {
        return matchedCodes;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }

    public ArrayList<String> getSavedFiles() {
        return savedFiles;
    }

    public void setSavedFiles(ArrayList<String> savedFiles) {
        this.savedFiles = savedFiles;
    }

    public void addSavedFile(String filename) {
        savedFiles.add(filename);
    }
}
