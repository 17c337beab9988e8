/*
 * Fills a SupportActivity's userManager and device fields from two Providers. create and the
 * constructor only store the providers. injectMembers rejects a null instance with a
 * NullPointerException, then calls get() once per field, userManager first, while injectDevice
 * sets device alone.
 */
package com.welmerix.bevrageapp.ui.activity;

import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportActivity_MembersInjector implements MembersInjector<SupportActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<DeviceManager> deviceProvider;

  public SupportActivity_MembersInjector(
      Provider<UserManager> userManagerProvider, Provider<DeviceManager> deviceProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
  }

  public static MembersInjector<SupportActivity> create(
      Provider<UserManager> userManagerProvider, Provider<DeviceManager> deviceProvider) {
    return new SupportActivity_MembersInjector(userManagerProvider, deviceProvider);
  }

  @Override
  public void injectMembers(SupportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.device = deviceProvider.get();
  }

  /**
   * Sets just device and leaves userManager as it was.
   */
  public static void injectDevice(SupportActivity instance, Provider<DeviceManager> deviceProvider) {
    instance.device = deviceProvider.get();
  }
}
