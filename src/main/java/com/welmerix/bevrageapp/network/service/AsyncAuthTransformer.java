/*
 * Wraps ServerService.asyncAuth as an RxJava Observable.Transformer for use with compose; call
 * casts the source to Observable and returns what asyncAuth returns for it.
 */
package com.welmerix.bevrageapp.network.service;

import rx.Observable;

final class AsyncAuthTransformer implements Observable.Transformer {

    private final ServerService service;

    public static Observable.Transformer newAsyncAuthTransformer(ServerService service) {
        return new AsyncAuthTransformer(service);
    }

    private AsyncAuthTransformer(ServerService service) {
        this.service = service;
    }

    @Override
    public Object call(Object source) {
        return service.asyncAuth((Observable) source);
    }
}
