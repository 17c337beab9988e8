/*
 * Stateless RxJava Func1 shared as one instance from getInstance; call casts its argument to a
 * Retrofit Response and returns ServerService.bodyOrThrow for it.
 */
package com.welmerix.bevrageapp.network.service;

import retrofit2.Response;

import rx.functions.Func1;

final class UploadReceiptImagesFunc implements Func1 {

    private static final UploadReceiptImagesFunc instance = new UploadReceiptImagesFunc();

    public static Func1 getInstance() {
        return instance;
    }

    private UploadReceiptImagesFunc() {}

    @Override
    public Object call(Object response) {
        return ServerService.bodyOrThrow((Response) response);
    }
}
