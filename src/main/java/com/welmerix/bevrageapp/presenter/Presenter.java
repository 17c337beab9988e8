/*
 * Lifecycle hook shared by presenters; PaymentsTabPresenter uses onDestroy to cancel its pending
 * request.
 */
package com.welmerix.bevrageapp.presenter;

interface Presenter {

    void onDestroy();

}
