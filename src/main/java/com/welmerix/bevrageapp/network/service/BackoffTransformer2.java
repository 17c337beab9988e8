/*
 * Wraps ServerService.backoff as an RxJava Observable.Transformer for use with compose; call casts
 * the incoming source to Observable and hands it to backoff unchanged.
 */
package com.welmerix.bevrageapp.network.service;

import rx.Observable;

final class BackoffTransformer2 implements Observable.Transformer {

    private final ServerService service;

    public static Observable.Transformer newBackoffTransformer(ServerService service) {
        return new BackoffTransformer2(service);
    }

    private BackoffTransformer2(ServerService service) {
        this.service = service;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object source) {
        return service.backoff((Observable) source);
    }
}
