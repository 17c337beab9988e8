package com.welmerix.bevrageapp.network.service;

import retrofit2.Response;

import rx.functions.Func1;

/**
 * Carries zip, so getInstance builds a fresh object each call instead of sharing one.
 */
final class ValidateZipResponseFunc implements Func1 {

    public static Func1 getInstance(String zip) {
        return new ValidateZipResponseFunc(zip);
    }

    private final String zip;

    private ValidateZipResponseFunc(String zip) {
        this.zip = zip;
    }

    @Override
    public Object call(Object response) {
        return ServerService.toZipCode(zip, (Response) response);
    }
}
