package com.welmerix.bevrageapp.network.service;

import retrofit2.Response;

import rx.functions.Func1;

/**
 * Carries zipPath per instance and hands it with the Response to _lambda$validateZip$9.
 */
final class ValidateZipResponseFunc2 implements Func1 {

    public static Func1 getInstance(String zipPath) {
        return new ValidateZipResponseFunc2(zipPath);
    }

    private final String zipPath;

    private ValidateZipResponseFunc2(String zipPath) {
        this.zipPath = zipPath;
    }

    @Override
    public Object call(Object response) {
        return ServerService._lambda$validateZip$9(zipPath, (Response) response);
    }
}
