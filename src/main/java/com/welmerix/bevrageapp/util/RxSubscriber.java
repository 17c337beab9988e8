package com.welmerix.bevrageapp.util;

import android.util.Log;

import com.welmerix.bevrageapp.network.ServerError;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Subscriber whose onNext(T, ServerError) gets the parsed error body of an unsuccessful
 * retrofit Response (never null then), and null otherwise.
 */
public class RxSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("RxSubscriber", "Unhandled error", e);
    }

    @Override
    public void onNext(T t) {
        ServerError error = null;
        if (t instanceof Response && !((Response) t).isSuccessful()) {
            try {
                error = CommonGson.get().fromJson(((Response) t).errorBody().charStream(), ServerError.class);
            } catch (Exception ignored) {
            }
            if (error == null) {
                error = new ServerError();
            }
        }
        onNext(t, error);
    }

    public void onNext(T t, ServerError error) {
    }
}
