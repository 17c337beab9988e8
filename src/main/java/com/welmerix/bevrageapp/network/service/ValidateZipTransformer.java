/*
 * RxJava Observable.Transformer that hands the source, cast to Observable, together with the
 * service given to the factory, to the static ServerService.wrapRequest and returns its result.
 */
package com.welmerix.bevrageapp.network.service;

import rx.Observable;

final class ValidateZipTransformer implements Observable.Transformer {

    private final ServerService service;

    public static Observable.Transformer newValidateZipTransformer(ServerService service) {
        return new ValidateZipTransformer(service);
    }

    private ValidateZipTransformer(ServerService service) {
        this.service = service;
    }

    @Override
    public Object call(Object source) {
        return ServerService.wrapRequest(service, (Observable) source);
    }
}
