/*
 * Shared screen logic for offer lists. It shows a grid of offers with an optional banner carousel
 * as the header, and switches a MultiStateView between loading, content, error and empty states.
 * Nav-bar events, button clicks and adapter clicks are forwarded to the presenter that subclasses
 * supply through getPresenter. The presenter answers through the OffersView methods, either to
 * show results or to open other screens. setupViews must run after view binding, since it reads
 * the bound fields and creates the adapter, layout manager and carousel that later callbacks such
 * as onOffersLoaded use.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.BannersPagerAdapter;
import com.welmerix.bevrageapp.adapter.OfferItemsAdapter;
import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.entity.ZipCode;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.presenter.BaseOffersPresenter;
import com.welmerix.bevrageapp.ui.activity.AccountInfoActivity;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity;
import com.welmerix.bevrageapp.ui.dialog.LocationPermissionDialog;
import com.welmerix.bevrageapp.ui.util.BannerImpressionDetector;
import com.welmerix.bevrageapp.ui.util.OfferImpressionDetector;
import com.welmerix.bevrageapp.ui.util.OfferItemDecoration;
import com.welmerix.bevrageapp.ui.util.ShowHideRecyclerScrollListener;
import com.welmerix.bevrageapp.ui.widget.AutoScrollViewPager;
import com.welmerix.bevrageapp.ui.widget.BiColorCircleNavigator;
import com.welmerix.bevrageapp.ui.widget.NavBar;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.util.UserPrefs;
import com.welmerix.bevrageapp.util.Utils;
import com.welmerix.bevrageapp.view.OffersView;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class BaseOffersFragment extends HomeFragment implements OffersView, NavBar.NavBarEventsListener {

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    @BindView(R.id.navigation_container)
    View navigationContainer;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.nav_bar)
    NavBar navBar;

    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;

    @BindView(R.id.container_empty_state)
    View containerEmptyState;

    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;

    @BindView(R.id.tv_error_text)
    TextView tvErrorText;

    @BindView(R.id.btn_error)
    Button btnRetry;

    @BindView(R.id.btn_empty)
    Button btnChangeLocation;

    @BindView(R.id.overlay_view)
    View overlayView;

    @BindView(R.id.view_pager)
    AutoScrollViewPager bannersViewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator bannerPagerIndicator;

    @BindView(R.id.lay_carousel)
    View carouselView;

    protected OfferItemDecoration offerItemDecoration;
    protected OfferItemsAdapter adapter;
    protected LinearLayoutManager layoutManager;
    protected ShowHideRecyclerScrollListener scrollListener;
    private BannersPagerAdapter bannersAdapter;

    /**
     * Views a subclass registers through setSubHeaders. They are hidden together whenever the
     * screen shows loading, error or empty. The field stays null if it was never set.
     */
    protected View[] subHeaders;

    /**
     * Order matters here. The adapter must exist before initCarousel and before the span lookup
     * queries it. The carousel view is made the adapter header before any data arrives. The
     * impression detectors are built in a posted runnable, so they are created on a later pass of
     * the UI thread, after this method returns.
     */
    @CallSuper
    @Override
    protected void setupViews() {
        navBar.setOnEventListener(this);
        navBar.attachOverlayView(overlayView);
        btnRetry.setText(R.string.retry);
        btnChangeLocation.setText(R.string.change_location);
        btnChangeLocation.setVisibility(View.VISIBLE);
        tvErrorText
                .setText(R.string.offers_list_error);
        tvEmptyTitle
                .setText(R.string.sorry_no_dice);

        adapter = createAdapter();
        adapter.setOnOfferClickListener((position, offer) ->
                getPresenter().onOfferClick(position, offer));
        adapter.setHeader(carouselView);
        recycler.setAdapter(adapter);

        initCarousel();

        layoutManager = createLayoutManager();
        recycler.setLayoutManager(layoutManager);

        // The base createScrollListener returns null, meaning no listener is added; subclasses
        // override it to supply one.
        scrollListener = createScrollListener();
        if (scrollListener != null) {
            recycler.addOnScrollListener(scrollListener);
        }

        offerItemDecoration = new OfferItemDecoration(getContext());
        recycler.addItemDecoration(offerItemDecoration);

        OverScrollDecoratorHelper.setUpOverScroll(recycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        recycler.post(() -> setupImpressionDetectors());
    }

    private OfferImpressionDetector offerImpressionDetector;
    private BannerImpressionDetector bannerImpressionDetector;

    /**
     * Offer impressions arrive as adapter positions, so the offer is read from the adapter at the
     * moment of the callback. The nav bar and bottom bar are passed as the views that can cover
     * content, which means bottomBarCallback must be set by the time this posted call runs.
     */
    final void setupImpressionDetectors() {
        offerImpressionDetector = new OfferImpressionDetector(2 * 1000) {
            @Override
            protected void onImpression(int position) {
                getPresenter().onOfferImpression(adapter.getItem(position));
            }
        };
        offerImpressionDetector.setRecycler(recycler);
        offerImpressionDetector.setObscuringViews(navBar, bottomBarCallback.getBottomBar());
        offerImpressionDetector.init();

        bannerImpressionDetector = new BannerImpressionDetector(2 * 1000) {
            @Override
            protected void onImpression(int position) {
                getPresenter().onBannerImpression(bannersAdapter.getBanner(position));
            }
        };
        bannerImpressionDetector.setPager(bannersViewPager);
        bannerImpressionDetector.setObscuringViews(navBar, bottomBarCallback.getBottomBar());
    }

    /**
     * The span count comes from resources. Positions the adapter reports as full-span take the
     * whole row, and every other item takes one span. With offers_span_count = 2, a full-span
     * position gets span size 2 and each offer gets 1, giving two offers per row.
     */
    protected LinearLayoutManager createLayoutManager() {
        final int spanCount = getResources().getInteger(R.integer.offers_span_count);
        GridLayoutManager gridManager = new GridLayoutManager(getContext(), spanCount);
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isFullSpan(position) ? spanCount : 1;
            }
        });
        return gridManager;
    }

    protected ShowHideRecyclerScrollListener createScrollListener() {
        return null;
    }

    protected OfferItemsAdapter createAdapter() {
        return new OfferItemsAdapter(getContext());
    }

    /**
     * Shows loading before asking the presenter, so the old list is covered while the new category
     * loads. Scrolling to position 0 starts the new list at its top.
     */
    @Override
    public void onCategorySelected(int position) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        getPresenter().onCategorySelected(position);
        recycler.scrollToPosition(0);
    }

    @Override
    public void onDeepLinkCategorySelected(String categoryName) {
        // A deep-link category is ignored entirely while isFragmentInteractionAllowed is false; no
        // loading state is shown.
        if (isFragmentInteractionAllowed()) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            getPresenter().onCategorySelected(categoryName);
            recycler.scrollToPosition(0);
        }
    }

    @Override
    public void onZipCodeChanged(String zip) {
        // Besides reloading offers for the new zip, this starts a SyncService sync and hides the
        // sub-headers until new content arrives.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        SyncService.startSync(getContext());
        setSubHeadersVisibility(false);
        getPresenter().onZipChanged(zip);
    }

    @Override
    public void onUseLocationSelected() {
        getPresenter().onLocationSelected();
    }

    @Override
    public void onZipCodeClick() {
        getPresenter().onZipSelected();
    }

    @Override
    public void onOffersLoaded(List<OfferData> bannersData, List<OfferData> offersData) {
        // Results delivered while interaction isn't allowed are dropped, leaving the current state
        // as it is. Otherwise the bottom bar and the navigation offset are reset before the list
        // and carousel are replaced.
        if (isFragmentInteractionAllowed()) {
            bottomBarCallback.onShowBottomBar();
            // Translation 0 removes any vertical offset, so the navigation container is fully in
            // place for the new state.
            navigationContainer.setTranslationY(0);
            adapter.setItems(offersData);
            updateCarousel(bannersData);
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            recycler.scrollToPosition(0);
            navBar.showCategory();
        }
    }

    @Override
    public void onOffersLoadingError() {
        bottomBarCallback.onShowBottomBar();
        navigationContainer.setTranslationY(0);
        btnRetry.setVisibility(View.VISIBLE);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        setSubHeadersVisibility(false);
    }

    /**
     * Bound to btn_error. It returns the screen to loading and asks the presenter to retry.
     */
    @OnClick(R.id.btn_error)
    void onRetryClick() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        getPresenter().retryLoading();
    }

    @OnClick(R.id.btn_empty)
    void onChangeLocationClick() {
        navBar.showLocationSwitch();
    }

    /**
     * Auto-scroll resumes only when the pager has more than one child view, so a single banner
     * stays still. The pager field is null-checked before use.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
        if (bannersViewPager != null && bannersViewPager.getChildCount() > 1) {
            bannersViewPager.startAutoScroll();
        }
    }

    /**
     * The detectors stay null until the runnable posted in setupViews has run, so each one is
     * checked before use.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (offerImpressionDetector != null) {
            offerImpressionDetector.onPause();
        }
        if (bannerImpressionDetector != null) {
            bannerImpressionDetector.onPause();
        }

        if (bannersViewPager != null) {
            bannersViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        getPresenter().fetchOffers();
    }

    @Override
    public void setZipCode(String zip) {
        navBar.setZipCode(zip);
    }

    @Override
    public void selectCategory(Category category) {
        // Posted, so the nav bar update runs on a later pass of the UI thread rather than inside
        // the presenter's call.
        navBar.post(() -> navBar.selectCategory(category));
    }

    @Override
    public void setCategories(List<Category> categories) {
        navBar.post(() -> navBar.setCategories(categories));
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while this fragment's views still exist.
        getPresenter().onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getPresenter().onDestroy();
        super.onDestroy();
    }

    /**
     * Empty state for a location with no offers: the title is hidden, and the filter bar and
     * category stay shown.
     */
    @Override
    public void onEmptyDataInLocation() {
        bottomBarCallback.onShowBottomBar();
        navigationContainer.setTranslationY(0);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        tvEmptyText.setText(R.string.no_offers_in_location);
        tvEmptyTitle.setVisibility(View.GONE);
        navBar.showFilterBar();
        navBar.showCategory();
        setSubHeadersVisibility(false);
    }

    /**
     * Locked state for an unusable location: the title and the change-location button are shown,
     * and the category is hidden. Other error screens build on this one.
     */
    @Override
    public void onErrorInvalidLocation() {
        bottomBarCallback.onShowBottomBar();
        navigationContainer.setTranslationY(0);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        tvEmptyText.setText(R.string.no_offers_locked_state);
        tvEmptyTitle.setVisibility(View.VISIBLE);
        btnChangeLocation.setVisibility(View.VISIBLE);
        navBar.showFilterBar();
        navBar.hideCategory();
        setSubHeadersVisibility(false);
    }

    /**
     * Reuses the invalid-location layout and then overrides it. This must come after
     * onErrorInvalidLocation, because that call makes the title visible.
     */
    @Override
    public void onInvalidZipCode() {
        onErrorInvalidLocation();
        tvEmptyTitle.setVisibility(View.GONE);
        tvEmptyText.setText(R.string.invalid_zip_code_message);
    }

    /**
     * Utils splits the current category name. The subcategory part becomes the opened Subcategory,
     * and the category part is saved to UserPrefs before the offer list opens.
     */
    @Override
    public void openCategory(List<Category> categories, String currentCategoryName, ZipCode currentZipCode) {
        Subcategory currentSub = new Subcategory();
        currentSub.name = Utils.parseSubCategory(currentCategoryName);
        UserPrefs.saveCategory(Utils.parseCategory(currentCategoryName));
        pageCallback.openOfferList(categories, currentSub, currentZipCode);
    }

    @Override
    public void openShare() {
        pageCallback.selectPage(HomePage.INVITE_FRIENDS);
    }

    @Override
    public void openSettings() {
        pageCallback.selectPage(HomePage.SETTINGS);
    }

    @Override
    public void openBanner(OfferData offer) {
        Intent intent = new Intent(getContext(), OfferDetailsActivity.class);
        // The details screen receives a one-element list under "offers_data", and "banner_ad" is
        // set to true for banner opens.
        intent.putExtra("offers_data", new ArrayList<OfferData>() {{
            add(offer);
        }});
        intent.putExtra("banner_ad", true);
        startActivity(intent);
    }

    @Override
    public void openAccountInfo() {
        startActivity(new Intent(getContext(), AccountInfoActivity.class));
    }

    @Override
    public void openUrl(String url) {
        UIUtils.openUrl(getContext(), url);
    }

    @Override
    public void showLocationPermissionDialog() {
        LocationPermissionDialog dialog = new LocationPermissionDialog(getContext());
        // The method reference is bound to the presenter instance returned by getPresenter at this
        // moment.
        dialog.setPositiveAction(getPresenter()::onLocationPermissionDialogPositiveAction);
        dialog.show();
    }

    @Override
    public void onLocationNotAllowed() {
        // Once the error dialog is dismissed, the nav bar opens its location switch.
        Dialogs.showSimpleDialog(this.getContext(), R.string.error_obtain_zip)
                .setOnDismissListener(d -> navBar.showLocationSwitch());
        showFailedObtainLocationScreen();
    }

    @Override
    public void onLocationPermissionForbiddenPermanently() {
        UIUtils.showSnackLocationPermissionDenied(this.getContext(), multiStateView);
        showFailedObtainLocationScreen();
    }

    @Override
    public void showLoading() {
        navBar.showFilterBar();
        bottomBarCallback.onShowBottomBar();
        navigationContainer.setTranslationY(0);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        setSubHeadersVisibility(false);
    }

    /**
     * Starts from the invalid-location layout, then replaces its text and hides its title.
     */
    private void showFailedObtainLocationScreen() {
        onErrorInvalidLocation();
        tvEmptyText.setText(R.string.error_obtain_zip);
        tvEmptyTitle.setVisibility(View.GONE);
    }

    protected void setSubHeaders(View ...views){
        subHeaders = views;
    }

    /**
     * Sets every registered sub-header to VISIBLE or GONE. It does nothing when setSubHeaders was
     * never called.
     */
    protected void setSubHeadersVisibility(boolean visible){
        if (subHeaders != null) {
            for (View view : subHeaders) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    protected abstract BaseOffersPresenter getPresenter();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns true only when navBar exists and handles the event; otherwise it returns false.
        return navBar != null && navBar.handleTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the location settings resolution request
        if (requestCode == 9001) {
            // Any result other than RESULT_OK, including a cancel, is treated as location not
            // allowed.
            if (resultCode == Activity.RESULT_OK) {
                getPresenter().resumeLocationUpdates();
            } else {
                onLocationNotAllowed();
            }
        }
    }

    /**
     * The banner adapter loops without end, so raw pager positions go through getRealPosition
     * before the indicator sees them. That keeps the indicator on banner indexes rather than loop
     * positions.
     */
    private void initCarousel() {
        bannersAdapter = new BannersPagerAdapter(getActivity());
        bannersAdapter
                .setOnImageReadyListener(pagePositions -> bannersViewPager.setReadyPages(pagePositions));
        bannersAdapter.setInfiniteLoop(true);
        bannersAdapter.setOnItemClickListener((pos, bannerData) -> {
            getPresenter().onBannerClick(pos, bannerData);
        });
        bannersViewPager.setAdapter(bannersAdapter);

        bannersViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                bannerPagerIndicator.onPageScrolled(bannersAdapter.getRealPosition(position),
                        positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                bannerPagerIndicator.onPageSelected(bannersAdapter.getRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                bannerPagerIndicator.onPageScrollStateChanged(state);
            }
        });

        bannersViewPager.setInterval(3000);
        bannersViewPager.setScrollDuration(500);
        bannersViewPager.startAutoScroll();

        ViewGroup.LayoutParams params = bannersViewPager.getLayoutParams();
        int screenWidth = UIUtils.getScreenWidth(getContext());
        // The carousel height is half the screen width, for example 540 pixels on a screen 1080
        // pixels wide.
        params.height = screenWidth / 2;
    }

    /**
     * With no banners (null or empty), auto-scroll stops and the header is removed. Otherwise the
     * header is added back, the indicator gets a fresh navigator sized to the banner count, and
     * the adapter is set again so the pager rebuilds its pages. With one banner the indicator is
     * INVISIBLE, which keeps its space, and paging is off.
     */
    private void updateCarousel(List<OfferData> banners) {
        if (banners == null || banners.size() == 0) {
            if (bannersViewPager != null) {
                bannersViewPager.stopAutoScroll();
            }
            adapter.removeHeader();
        } else {
            adapter.setHeader(carouselView);
            bannerPagerIndicator.setNavigator(getNavigator(banners.size()));
            bannerPagerIndicator.setVisibility(banners.size() > 1? View.VISIBLE : View.INVISIBLE);
            bannersAdapter.setItems(banners);
            bannersViewPager.setRealCount(banners.size());
            bannersViewPager.setAdapter(bannersAdapter);
            // Start in the middle of the looping pager so it can scroll both ways
            bannersViewPager.setCurrentItem(200);
            bannersViewPager.setPagingEnabled(banners.size() > 1);
            bannersViewPager.startAutoScroll();
        }
        // Called in both branches, because the offer adapter's header may have been added or
        // removed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a circle navigator with one circle per banner. Its colours, radius and spacing come
     * from the redeem_gallery resources.
     */
    private BiColorCircleNavigator getNavigator(int itemCount) {
        BiColorCircleNavigator navigator = new BiColorCircleNavigator(getContext());
        navigator.notifyDataSetChanged();
        navigator.setCircleCount(itemCount);
        navigator.setCircleColor(ContextCompat.getColor(getContext(),
                R.color.redeem_gallery_indicator_circle));
        navigator.setIndicatorColor(ContextCompat.getColor(getContext(),
                R.color.redeem_gallery_indicator_circle_selected));
        navigator.setRadius(getResources()
                .getDimensionPixelSize(R.dimen.redeem_gallery_indicator_circle_radius));
        navigator.setCircleSpacing(getResources()
                .getDimensionPixelSize(R.dimen.redeem_gallery_indicator_circle_spacing));
        navigator.setFollowTouch(false);

        return navigator;
    }
}
