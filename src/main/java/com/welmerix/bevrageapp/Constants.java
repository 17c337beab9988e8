package com.welmerix.bevrageapp;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {

    /**
     * Facebook birthdays and the sign-up "birthdate" field.
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * UserData.birthDate. Parsing reads a prefix, so "1990-01-31T00:00:00" is read as well.
     */
    public static final SimpleDateFormat PROFILE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static final SimpleDateFormat OFFER_ENDS_DATE_FORMAT = new SimpleDateFormat("MMMM d", Locale.US);

    /**
     * Center of the contiguous US, shown at zoom 4 before any position is known.
     */
    public static final LatLng DEFAULT_MAP_LOCATION = new LatLng(39.8283, -98.5795);

    /**
     * Patterns for dates in JSON, read as UTC. More specific patterns first, since parsing accepts
     * a matching prefix. The first one is also the form CommonGson writes.
     */
    public static final String[] JSON_DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "yyyy-MM-dd"
    };
}
