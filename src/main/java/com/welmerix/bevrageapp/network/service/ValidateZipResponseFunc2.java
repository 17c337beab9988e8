package com.welmerix.bevrageapp.network.service;

import retrofit2.Response;

import rx.functions.Func1;

/**
 * Carries zip per instance and hands it with the Response to toZipCode.
 */
final class ValidateZipResponseFunc2 implements Func1 {

    public static Func1 getInstance(String zip) {
        return new ValidateZipResponseFunc2(zip);
    }

    private final String zip;

    private ValidateZipResponseFunc2(String zip) {
        this.zip = zip;
    }

    @Override
    public Object call(Object response) {
        return ServerService.toZipCode(zip, (Response) response);
    }
}
