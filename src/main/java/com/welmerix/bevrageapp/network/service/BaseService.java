/*
 * Wraps Retrofit Rx streams with shared handling: thread scheduling, a bounded retry with delays,
 * and conversion of HTTP 401, 403 and 503 replies into typed errors. Subclasses compose these
 * helpers around ServerInterface calls. asyncAuth and saveUserData both write into the shared
 * UserManager: asyncAuth stores any returned auth token, and saveUserData stores profile bodies
 * from successful replies. checkNetwork tests connectivity once, when it is called, not when the
 * stream is subscribed.
 */
package com.welmerix.bevrageapp.network.service;

import android.net.NetworkInfo;
import android.util.Log;

import com.welmerix.bevrageapp.manager.ConnectionManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.exceptions.NoInternetException;
import com.welmerix.bevrageapp.network.exceptions.ServerBusyException;
import com.welmerix.bevrageapp.network.exceptions.UnauthorizedException;
import com.welmerix.bevrageapp.network.exceptions.UserBannedException;
import com.welmerix.bevrageapp.network.response.UserDataResponse;
import com.welmerix.bevrageapp.util.CommonGson;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseService {

    protected final UserManager userManager;
    protected final ConnectionManager connectionManager;

    protected BaseService(ConnectionManager connectionManager, UserManager userManager) {
        this.connectionManager = connectionManager;
        this.userManager = userManager;
    }

    /**
     * The source is subscribed on the IO scheduler and its results are delivered on the Android
     * main thread, whatever the order of the two operators.
     */
    public <T> Observable<T> async(Observable<T> observable) {
        return observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * On each error, retryWhen subscribes to the source again once backoffImpl emits a timer tick;
     * when backoffImpl emits an error instead, that error ends the stream.
     */
    public <T> Observable<T> backoff(Observable<T> observable) {
        return observable.retryWhen(errors -> backoffImpl(errors));
    }

    /**
     * A 401 becomes UnauthorizedException. Every other code, including other errors, passes
     * through, and an X-Auth-Token header replaces the stored token first. The flatMap follows
     * observeOn, so the token is saved on the main thread.
     */
    public <T> Observable<Response<T>> asyncAuth(Observable<Response<T>> observable) {
        return async(observable).flatMap(response -> {
            if (response.code() == 401) {
                return Observable.error(new UnauthorizedException());
            } else {
                String value = response.headers().get("X-Auth-Token");
                if (value != null) {
                    userManager.setAuthToken(value);
                }
            }
            return Observable.just(response);
        });
    }

    <T> Observable<T> checkNetwork(Observable<T> observable) {
        // A null NetworkInfo means there is no active network. A stream built here but subscribed
        // later still carries the result of this earlier check.
        NetworkInfo info = connectionManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return Observable.error(new NoInternetException());
        }
        return observable;
    }

    public <T> Observable<Response<T>> checkBanned(Observable<Response<T>> observable) {
        // A 403 becomes UserBannedException; every other response is emitted again unchanged.
        return observable.flatMap(response -> {
            if (response.code() == 403) {
                return Observable.error(new UserBannedException());
            }
            return Observable.just(response);
        });
    }

    public Observable<Response<UserDataResponse>> saveUserData(Observable<Response<UserDataResponse>> observable, boolean updateZip) {
        // This is a side effect only: every response, successful or not, still flows downstream,
        // and only successful bodies reach updateProfile with the updateZip flag.
        return observable.doOnNext(response -> {
            if (response.isSuccessful()) {
                userManager.updateProfile(response.body(), updateZip);
            }
        });
    }

    public <T> Observable<Response<T>> checkServerBusy(Observable<Response<T>> observable) {
        return observable.flatMap(response -> {
            // A 503 error body is parsed into a ServerBusyException, so its shouldRetry value can
            // steer backoffImpl.
            if (response.code() == 503) {
                ServerBusyException exception;
                try {
                    exception = CommonGson.get().fromJson(response.errorBody().charStream(), ServerBusyException.class);
                } catch (Exception e) {
                    exception = new ServerBusyException();
                }
                return Observable.error(exception);
            }
            return Observable.just(response);
        });
    }


    @SuppressWarnings({"Convert2Lambda", "unchecked"})
    final Observable<Long> backoffImpl(Observable<? extends Throwable> errors) {
        final int maxRetries = 5;

        // A one-element array lets the lambdas below update the attempt number they share.
        final int[] repeatCount = {0};

        // Combine observable of 1..5 with errors and ignore values, as we need only error
        Observable<Integer> zipObservable = Observable.range(1, maxRetries);

        // Each error is paired with the next number from 1 to 5. zipWith completes once range is
        // used up, and that ends the retry stream.
        return errors.zipWith(zipObservable, (throwable, attempt) -> {
            repeatCount[0] = attempt;
            return throwable;

        }).flatMap(throwable -> {
            // A server-busy error whose shouldRetry is false fails at once, without waiting.
            if (throwable instanceof ServerBusyException && ((ServerBusyException) throwable).shouldRetry() == false) {
                return Observable.error(throwable);
            }

            // With maxRetries 5, attempt 5 gives 5 > 4, so the fifth error is rethrown and at most
            // four retries follow the first failure.
            if (repeatCount[0] > maxRetries - 1) {
                return Observable.error(throwable);
            }

            Log.d("ExponentialBackoff", "RETRY REQUEST: #" + repeatCount[0]);
            // Attempts 1 to 4 wait 3 seconds after a server-busy error and 1 second after any
            // other error before the timer tick triggers the retry.
            return Observable.timer(throwable instanceof ServerBusyException ? 3 : 1, TimeUnit.SECONDS);
        });
    }

}
