/*
 * Makes InviteFriendsPresenter instances. get takes a server service, a network manager and a user
 * manager from its Providers and passes them, in that order, to
 * FragmentModule.provideInviteFriendsPresenter. A null result throws NullPointerException. No
 * instance is kept, so each get runs the module method again. create and the static proxy give the
 * same construction and call.
 */
package com.welmerix.bevrageapp.ui.fragment;

import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.presenter.InviteFriendsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideInviteFriendsPresenterFactory implements Factory<InviteFriendsPresenter> {
  /**
   * Every get delegates to this module's provideInviteFriendsPresenter.
   */
  private final FragmentModule module;
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<UserManager> userManagerProvider;

  public FragmentModule_ProvideInviteFriendsPresenterFactory(FragmentModule module,
      Provider<ServerService> serverServiceProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserManager> userManagerProvider) {
    // These asserts only run when assertions are enabled; without them, a null argument is stored
    // and fails on the first get.
    assert module != null;
    this.module = module;
    assert serverServiceProvider != null;
    this.serverServiceProvider = serverServiceProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public InviteFriendsPresenter get() {
    // Network manager comes before user manager, as in the module method's signature; each
    // provider is read once per call.
    return Preconditions.checkNotNull(
        module.provideInviteFriendsPresenter(
            serverServiceProvider.get(),
            networkManagerProvider.get(),
            userManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but the result is typed as the Factory interface.
   */
  public static Factory<InviteFriendsPresenter> create(FragmentModule module,
      Provider<ServerService> serverServiceProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new FragmentModule_ProvideInviteFriendsPresenterFactory(module, serverServiceProvider, networkManagerProvider, userManagerProvider);
  }

  /** Proxies {@link FragmentModule#provideInviteFriendsPresenter(ServerService, NetworkManager, UserManager)}. */
  public static InviteFriendsPresenter proxyProvideInviteFriendsPresenter(FragmentModule instance,
      ServerService serverService,
      NetworkManager networkManager,
      UserManager userManager) {
    // Calls the module with given instances and skips the null check on the result.
    return instance.provideInviteFriendsPresenter(serverService, networkManager, userManager);
  }
}
