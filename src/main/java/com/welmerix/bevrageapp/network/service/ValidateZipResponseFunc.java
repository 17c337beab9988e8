package com.welmerix.bevrageapp.network.service;

import retrofit2.Response;

import rx.functions.Func1;

/**
 * Carries zipPath, so getInstance builds a fresh object each call instead of sharing one.
 */
final class ValidateZipResponseFunc implements Func1 {

    public static Func1 getInstance(String zipPath) {
        return new ValidateZipResponseFunc(zipPath);
    }

    private final String zipPath;

    private ValidateZipResponseFunc(String zipPath) {
        this.zipPath = zipPath;
    }

    @Override
    public Object call(Object response) {
        return ServerService._lambda$validateZip$8(zipPath, (Response) response);
    }
}
