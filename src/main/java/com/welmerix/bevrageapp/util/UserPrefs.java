package com.welmerix.bevrageapp.util;

import com.welmerix.bevrageapp.entity.Category;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;

/**
 * The last category the user looked at, kept by name in the default prefs.
 */
public class UserPrefs {

    private static final String KEY_CATEGORY = "lastViewedCategory";

    public static void saveCategory(String categoryName) {
        Prefs.putString(KEY_CATEGORY, categoryName);
    }

    public static String getCategory() {
        return Prefs.getString(KEY_CATEGORY, "");
    }

    public static void clearCategory() {
        Prefs.remove(KEY_CATEGORY);
    }

    /**
     * The saved category when the list has it, else the first one; null only for an empty list.
     */
    public static Category getLastViewedCategory(List<Category> categories) {
        if (categories == null || categories.isEmpty()) {
            return null;
        }
        String name = getCategory();
        for (Category category : categories) {
            if (category.name != null && category.name.equalsIgnoreCase(name)) {
                return category;
            }
        }
        return categories.get(0);
    }
}
