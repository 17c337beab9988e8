/*
 * Sets up the default Realm configuration and runs short pieces of database work, each on its own
 * Realm instance. init must run once before any other method, because every helper opens
 * Realm.getDefaultInstance(). The execute helpers open, run the callback, and close in a finally
 * block, so the instance is released even when the callback throws. The exception then reaches the
 * caller. Both insertOrUpdate overloads go through executeTransaction.
 */
package com.welmerix.bevrageapp.util;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Each call opens a Realm on the calling thread and closes it when done.
 */
public class RealmUtils {

    public static void init(Context context) {
        Realm.init(context);
        // Every later getDefaultInstance call opens the database file with this name.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("bevrage.realm")
                .build());
    }

    /**
     * Managed objects in the result are only valid for null checks once this returns.
     */
    public static Object executeForResult(Func1<Realm, Object> function) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // The result is returned before the finally block closes the Realm, so callers get it
            // from a closed instance.
            return function.call(realm);
        } finally {
            realm.close();
        }
    }

    public static void executeAction(Action1<Realm> action) {
        Realm realm = Realm.getDefaultInstance();
        try {
            action.call(realm);
        } finally {
            realm.close();
        }
    }

    public static void executeTransaction(Realm.Transaction transaction) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Realm commits when the transaction returns and cancels it if it throws, so a failed
            // write leaves nothing behind.
            realm.executeTransaction(transaction);
        } finally {
            realm.close();
        }
    }

    public static void insertOrUpdate(RealmObject object) {
        // insertOrUpdate overwrites a stored object that has the same primary key instead of
        // adding a duplicate.
        executeTransaction(realm -> realm.insertOrUpdate(object));
    }

    public static void insertOrUpdate(List<RealmObject> objects) {
        // All objects are written in one transaction: if one insert throws, none of the list is
        // stored.
        executeTransaction(realm -> {
            for (RealmObject object : objects) {
                realm.insertOrUpdate(object);
            }
        });
    }
}
