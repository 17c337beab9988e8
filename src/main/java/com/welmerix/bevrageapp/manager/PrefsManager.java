/*
 * Wraps one private SharedPreferences file named after the package, with typed getters and
 * one-shot setters. Each put or remove method opens its own Editor, makes one change and applies
 * it at once. For several changes, call edit(), chain the Editor methods and finish with apply(),
 * since nothing is written before that. Doubles have no native preference type, so they are stored
 * as the long holding their bit pattern and read back the same way.
 */
package com.welmerix.bevrageapp.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PrefsManager {
    private SharedPreferences prefs;

    @Inject
    public PrefsManager(Application application) {
        // A package name a.b gives the file a.b_preferences.
        String prefsName = application.getPackageName() + "_preferences";
        prefs = application.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean getBoolean(@NonNull String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public double getDouble(@NonNull String key, double defValue) {
        // The default is turned into bits first so the long lookup can hand it back unchanged when
        // the key is absent, and a value written by putDouble decodes to the same double.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defValue)));
    }

    public int getInt(@NonNull String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(@NonNull String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(@NonNull String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

    public void putDouble(@NonNull String key, double value) {
        edit().putDouble(key, value).apply();
    }

    public void putInt(@NonNull String key, int value) {
        edit().putInt(key, value).apply();
    }

    public void putLong(@NonNull String key, long value) {
        edit().putLong(key, value).apply();
    }

    public void putString(@NonNull String key, String value) {
        edit().putString(key, value).apply();
    }

    public void remove(@NonNull String key) {
        edit().remove(key).apply();
    }

    /**
     * Returns a new Editor around a fresh SharedPreferences.Editor, and its changes stay pending
     * until its apply() is called.
     */
    public Editor edit() {
        return new Editor(prefs);
    }

    public class Editor {
        private SharedPreferences.Editor editor;

        private Editor(SharedPreferences prefs) {
            editor = prefs.edit();
        }

        public void apply() {
            // Below Gingerbread the platform editor has no apply(), so commit() writes
            // synchronously there. From Gingerbread on, apply() writes in the background.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
                editor.commit();
            else
                editor.apply();
        }

        public Editor clear() {
            editor.clear();
            return this;
        }

        public Editor remove(@NonNull String key) {
            editor.remove(key);
            return this;
        }

        public Editor putBoolean(@NonNull String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public Editor putDouble(@NonNull String key, double value) {
            // The raw bits are kept, so 1.0 is stored as the long 0x3FF0000000000000.
            editor.putLong(key, Double.doubleToRawLongBits(value));
            return this;
        }

        public Editor putInt(@NonNull String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Editor putLong(@NonNull String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Editor putString(@NonNull String key, String value) {
            editor.putString(key, value);
            return this;
        }
    }
}
