package com.welmerix.bevrageapp.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {

    /** Minimum age to use the app. */
    private static final int MIN_AGE = 21;

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isValidEmail(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidPass(String password) {
        return password != null && password.length() >= 6;
    }

    /**
     * True when the date is at least MIN_AGE years back; null is not valid.
     */
    public static boolean isValidBirthDate(Date birthDate) {
        Integer years = yearsPassed(birthDate);
        return years != null && years >= MIN_AGE;
    }

    public static boolean isValidZipLength(String zip) {
        return zip != null && zip.trim().length() == 5 && TextUtils.isDigitsOnly(zip.trim());
    }

    public static boolean isValidResetCodeLength(CharSequence code) {
        return code != null && code.toString().trim().length() == 6;
    }

    /**
     * Whole years from the date to today, or null for a null date.
     */
    public static Integer yearsPassed(Date date) {
        if (date == null) {
            return null;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < from.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == from.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    public static boolean containsIgnoreCase(List<String> list, String value) {
        if (list == null || value == null) {
            return false;
        }
        for (String item : list) {
            if (value.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Category part of "category;subcategory".
     */
    public static String parseCategory(String categoryName) {
        if (categoryName == null) {
            return "";
        }
        int index = categoryName.indexOf(';');
        return (index < 0 ? categoryName : categoryName.substring(0, index)).trim();
    }

    /**
     * Subcategory part of "category;subcategory", or "" when there is none.
     */
    public static String parseSubCategory(String categoryName) {
        if (categoryName == null) {
            return "";
        }
        int index = categoryName.indexOf(';');
        return index < 0 ? "" : categoryName.substring(index + 1).trim();
    }

    /**
     * Turns the two characters "\n" of server texts into line breaks.
     */
    public static String unescapeLineBreaks(String text) {
        return text == null ? null : text.replace("\\n", "\n");
    }
}
