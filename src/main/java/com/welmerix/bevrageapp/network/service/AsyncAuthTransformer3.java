/*
 * Wraps ServerService.asyncAuth as an RxJava Observable.Transformer for use with compose; call
 * casts the incoming source to Observable and returns the asyncAuth result for it.
 */
package com.welmerix.bevrageapp.network.service;

import rx.Observable;

final class AsyncAuthTransformer3 implements Observable.Transformer {

    private final ServerService service;

    public static Observable.Transformer newAsyncAuthTransformer(ServerService service) {
        return new AsyncAuthTransformer3(service);
    }

    private AsyncAuthTransformer3(ServerService service) {
        this.service = service;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object source) {
        return service.asyncAuth((Observable) source);
    }
}
