/*
 * Wraps ServerService.checkServerBusy as an RxJava Observable.Transformer for use with compose;
 * call casts the source to Observable and returns the checkServerBusy result, using only the
 * service given to the factory.
 */
package com.welmerix.bevrageapp.network.service;

import rx.Observable;

final class ServerBusyCheckTransformer3 implements Observable.Transformer {

    private final ServerService service;

    public static Observable.Transformer newServerBusyCheckTransformer(ServerService service) {
        return new ServerBusyCheckTransformer3(service);
    }

    private ServerBusyCheckTransformer3(ServerService service) {
        this.service = service;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object source) {
        return service.checkServerBusy((Observable) source);
    }
}
