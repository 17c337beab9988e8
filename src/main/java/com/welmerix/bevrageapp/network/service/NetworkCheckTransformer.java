/*
 * Wraps ServerService.checkNetwork as an RxJava Observable.Transformer for use with compose; call
 * casts the source to Observable and returns the checkNetwork result, using only the factory's
 * service.
 */
package com.welmerix.bevrageapp.network.service;

import rx.Observable;

final class NetworkCheckTransformer implements Observable.Transformer {

    private final ServerService service;

    public static Observable.Transformer newNetworkCheckTransformer(ServerService service) {
        return new NetworkCheckTransformer(service);
    }

    private NetworkCheckTransformer(ServerService service) {
        this.service = service;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object source) {
        return service.checkNetwork((Observable) source);
    }
}
