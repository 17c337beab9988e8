/*
 * Supplies a pager with full-size banner images for a list of offers, optionally repeating them
 * endlessly. getRealPosition maps pager positions to list indices, and the count, click handling
 * and image loading all rely on that mapping. Each page view loads its offer's banner through
 * Glide. When a load succeeds, or fails while the network is up, the list index joins a shared set
 * of ready indices, and that set is passed to the image-ready listener. setItems replaces the
 * offers and starts the set over.
 */
package com.welmerix.bevrageapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.manager.ConnectionManager;
import com.welmerix.bevrageapp.ui.activity.ActivityModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class BannersPagerAdapter extends RecyclingPagerAdapter {

    public interface OnItemClickListener {

        void onItemClick(int position, OfferData banner);
    }

    public interface OnImageReadyListener {

        void onImageReady(Set<Integer> readyPositions);
    }

    private List<OfferData> banners = new ArrayList<>(0);
    private boolean isInfiniteLoop = false;
    private OnItemClickListener onItemClickListener;
    private Activity activity;
    private OnImageReadyListener onImageReadyListener;
    private Set<Integer> readyItemsPositions = new HashSet<>();

    /**
     * Filled in by the injection call in the constructor; the image-failure callback reads it.
     */
    @Inject ConnectionManager connectionManager;

    public BannersPagerAdapter(Activity activity) {
        // Injection runs first, so connectionManager is set before any page can be built.
        WelmerixApp.getAppComponent(activity).plus(new ActivityModule(activity)).inject(this);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // In looping mode the pager gets a count so large that swiping practically never reaches
        // an end, while the real content is still getItemsCount() offers.
        return isInfiniteLoop ? Integer.MAX_VALUE : getItemsCount();
    }

    public OfferData getBanner(int position) {
        return banners.get(getRealPosition(position));
    }

    public int getItemsCount() {
        return banners.size();
    }

    public void setItems(List<OfferData> items) {
        banners.clear();
        banners.addAll(items);
        // Ready indices refer to the old list, so a new set is made rather than keeping indices
        // that may now point at different offers.
        readyItemsPositions = new HashSet<>(banners.size());
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnImageReadyListener(BannersPagerAdapter.OnImageReadyListener onImageReadyListener) {
        this.onImageReadyListener = onImageReadyListener;
    }

    public int getRealPosition(int position) {
        // Only a looping, nonempty list takes the remainder, so an empty list never divides by
        // zero. For example, with 3 banners in looping mode position 7 maps to 7 % 3 = 1; without
        // looping, positions pass through unchanged.
        return 0 == getItemsCount() || !isInfiniteLoop ? position : position % getItemsCount();
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // The recycled view passed in is ignored; every call builds a new ImageView.
        final ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view = imageView;

        // With no offers the page is a blank ImageView with no click handler.
        if (!banners.isEmpty()) {
            final int realPosition = getRealPosition(position);
            final OfferData bannerData = banners.get(realPosition);

            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The listener gets the list index, not the pager position.
                    onItemClickListener.onItemClick(realPosition, bannerData);
                }
            });

            // For a finishing or destroyed activity the page keeps its click handler, but no image
            // request is started against it.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return view;
            }

            Glide
                    .with(activity)
                    .load(bannerData.bannerAd.image)
                    .placeholder(android.R.color.white)
                    .priority(Priority.HIGH)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // A failed load counts as ready only while the network is available;
                            // offline failures leave the index out of the set. Returning false in
                            // both callbacks lets Glide go on with its usual handling of the
                            // target.
                            if (connectionManager.isNetworkAvailable()) {
                                onItemReady(realPosition);
                            }
                            return false;
                        }

                        @Override public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            onItemReady(realPosition);
                            return false;
                        }
                    })
                    .into(imageView);
        }

        return view;
    }

    private void onItemReady(int realPosition) {
        // The set holds list indices, so in looping mode the many pager positions showing one
        // offer add a single entry. The listener receives the live set object itself, which later
        // loads keep adding to.
        readyItemsPositions.add(realPosition);
        if (onImageReadyListener != null) {
            onImageReadyListener.onImageReady(readyItemsPositions);
        }
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.isInfiniteLoop = infiniteLoop;
    }
}
