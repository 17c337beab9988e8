/*
 * Wraps ServerService.checkBanned as an RxJava Observable.Transformer for use with compose; call
 * casts the source to Observable and returns the checkBanned result, using only the factory's
 * service.
 */
package com.welmerix.bevrageapp.network.service;

import rx.Observable;

final class BannedCheckTransformer implements Observable.Transformer {

    private final ServerService service;

    public static Observable.Transformer newBannedCheckTransformer(ServerService service) {
        return new BannedCheckTransformer(service);
    }

    private BannedCheckTransformer(ServerService service) {
        this.service = service;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object source) {
        return service.checkBanned((Observable) source);
    }
}
