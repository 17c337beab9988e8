/*
 * Supplies the device and app strings that NetModule sends as request headers.
 */
package com.welmerix.bevrageapp.network;

/*
* interface representing application configuration
*/
public interface NetConfig {
    String getFormattedAppVersion();

    String getFormattedMobileOS();

    String getUniqueDeviceId();

    String getAdvertisingId();
}
