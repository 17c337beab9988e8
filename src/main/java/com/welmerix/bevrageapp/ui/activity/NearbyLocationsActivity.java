/*
 * Shows nearby retail stores for one offer on a map, acting as the view that
 * NearbyLocationsPresenter drives. onCreate binds the views and finds the map fragment. It then
 * gives the presenter the offer id and a MapController over that fragment before telling it to
 * load. onStart, onStop and onDestroy are passed on to the presenter. The presenter calls back to
 * toggle the progress bar, slide the store info panel in or out, and show errors as snackbars on
 * the content container.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.RetailStoreLocation;
import com.welmerix.bevrageapp.presenter.NearbyLocationsPresenter;
import com.welmerix.bevrageapp.ui.widget.MapController;
import com.welmerix.bevrageapp.ui.widget.StoreInfoView;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.NearbyLocationsView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;

import javax.inject.Inject;

public class NearbyLocationsActivity extends ToolbarActivity implements NearbyLocationsView {

    @Inject
    NearbyLocationsPresenter presenter;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.store_info)
    StoreInfoView storeInfoView;

    @BindView(R.id.coordinator)
    View contentContainer;

    private SupportMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_locations);
        ButterKnife.bind(this);

        setupViews();

        // If the intent carries no offer id, the presenter receives -1.
        presenter.setOfferId(getIntent().getIntExtra("offer_id", -1));
        // mapFragment is only set in setupViews, so that call must come before this line.
        presenter.setMapController(new MapController(mapFragment));
        presenter.load();
    }

    @Override
    protected void injectComponent(ActivityComponent component) {
        // Fills the presenter field through the given component; onCreate uses the presenter, so
        // this must have run by then.
        component.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001: location settings request
        if (requestCode == 9001) {
            // Any other request code, or a result other than OK, leaves the presenter untouched.
            if (resultCode == RESULT_OK) {
                presenter.onLocationEnabled();
            }
        }
    }

    @Override
    public void openDirections(RetailStoreLocation location) {
        // The format string receives latitude and then longitude, and the resulting URL is opened
        // by whichever app handles a view intent for it.
        String url = getString(R.string.google_map_directions_url, location.latitude, location.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        // The presenter is stopped before the activity's own onStop; in onStart it is started
        // after super.
        presenter.onStop();
        super.onStop();
    }

    private void setupViews() {
        setToolbarButtonAsUpEnabled();

        // Maps is initialized before the fragment is fetched. The fragment comes from the layout
        // and is not created here.
        MapsInitializer.initialize(this);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    }

    @Override
    public void hideStoreInfo() {
        // animate hide
        storeInfoView.animate()
                .setDuration(250)
                .translationY(storeInfoView.getHeight())
                .setInterpolator(new DecelerateInterpolator(2f))
                .start();
    }

    @Override
    public void showStoreInfo(RetailStoreLocation info) {
        // A null store is ignored, and the panel keeps its previous content and position.
        if (info == null) {
            return;
        }

        storeInfoView.setData(info);
        // The listener is replaced each time new store data is shown, and it routes the direction
        // button to openDirections.
        storeInfoView.setOnGetDirectionClickListener(this::openDirections);

        // animate show
        storeInfoView.animate()
                .setDuration(250)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2f))
                .start();
    }

    @Override
    public void setLoading(boolean isLoading) {
        progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLocationChangeUnavailable() {
        UIUtils.showSnackGpsDisabled(this, contentContainer);
    }

    @Override
    public void onLocationPermissionUnavailable() {
        UIUtils.showSnackLocationPermissionDenied(this, contentContainer);
    }

    @Override
    public void post(Runnable action) {
        // Lets the presenter queue work on the UI thread through the content container's message
        // queue.
        contentContainer.post(action);
    }

    @Override
    public void showNoInternetError() {
        showMessage(R.string.check_connection);
    }

    @Override
    public void showUnknownError() {
        showMessage(R.string.unknown_error);
    }

    @Override
    public void onStoresNotFound() {
        showMessage(R.string.nearby_locations_stores_not_found);
    }

    /**
     * All three error callbacks share this long snackbar, anchored on the content container.
     */
    private void showMessage(@StringRes int message) {
        Snackbar.make(contentContainer, message, Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own destroy runs.
        presenter.onDestroy();
        super.onDestroy();
    }
}
