/*
 * Stores codes taken from incoming links, upper-casing each one: an offer's share code goes into
 * Realm keyed by offer id, and a referral code goes to preferences for the next sign-up.
 */
package com.welmerix.bevrageapp.util;

import com.welmerix.bevrageapp.entity.db.ShareCode;
import com.pixplicity.easyprefs.library.Prefs;

public class DeepLinkUtils {

    public static void saveShareCode(int offerId, String code) {
        ShareCode shareCode = new ShareCode();
        shareCode.setOfferId(offerId);
        shareCode.setCode(code.toUpperCase());

        RealmUtils.insertOrUpdate(shareCode);
    }

    public static void savePromoCode(String code) {
        Prefs.putString("referral_code_for_next_sign_up", code.toUpperCase());
    }
}
