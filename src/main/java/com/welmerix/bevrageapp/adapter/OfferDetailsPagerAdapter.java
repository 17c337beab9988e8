/*
 * Feeds a pager with one detail page per offer, optionally framed by a loading page before the
 * first offer and another after the last. getCount and getItem share the same layout: with a
 * leading loading page, every offer shifts one position to the right. The offer list and the
 * loading-page flags change without refreshing the pager, while the error setters do refresh it.
 * On each refresh, loading pages are rebuilt and offer pages are not.
 */
package com.welmerix.bevrageapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.ui.fragment.LoadingFragment;
import com.welmerix.bevrageapp.ui.fragment.OfferDetailsFragment;
import com.welmerix.bevrageapp.ui.fragment.OfferDetailsWebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class OfferDetailsPagerAdapter extends FragmentStatePagerAdapter {

    private List<OfferData> items = new ArrayList<>();
    private boolean hasNextLoadingView;
    private boolean hasPrevLoadingView;
    private boolean prevLoadingError;
    private boolean nextLoadingError;

    public OfferDetailsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        int prevIndex = 0;
        // For example, 3 offers with both loading pages give a count of 5: the leading page at 0,
        // offers at 1..3 (list indices 0..2), and the trailing page at 3 + 1 = 4.
        int nextIndex = hasPrevLoadingView ? items.size() + 1 : items.size();

        Fragment fragment = null;

        if (hasPrevLoadingView && position == prevIndex) {
            fragment = LoadingFragment.newInstance(false, prevLoadingError);
        } else if (hasNextLoadingView && position == nextIndex) {
            fragment = LoadingFragment.newInstance(true, nextLoadingError);
        } else {
            int indexFixed = hasPrevLoadingView ? position - 1 : position;
            // Offers flagged hasCustomDetails get the web-view page; all others get the native
            // details page.
            if (items.get(indexFixed).hasCustomDetails) {
                fragment = OfferDetailsWebViewFragment.newInstance(items.get(indexFixed));
            } else {
                fragment = OfferDetailsFragment.newInstance(items.get(indexFixed));
            }
        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate loading pages on each
        // notifyDataSetChanged, so they pick up the current error flags; offer pages keep their
        // current positions.
        return object instanceof LoadingFragment
                ? POSITION_NONE
                : POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        int result = items.size();
        if (hasNextLoadingView) {
            result++;
        }
        if (hasPrevLoadingView) {
            result++;
        }
        return result;
    }

    public void setItems(List<OfferData> items) {
        // Keeps the caller's list itself, so the addItems calls below also modify that same list.
        this.items = items;
    }

    public void addItems(List<OfferData> items) {
        // Neither these methods nor the loading-view setters notify the pager, so the caller must
        // call notifyDataSetChanged; a ViewPager whose count changes without it throws.
        this.items.addAll(items);
    }

    public void addItems(int index, List<OfferData> items) {
        this.items.addAll(index, items);
    }

    /**
     * Takes an index into the offer list, not a pager position; the pager position is one higher
     * when a leading loading page is shown.
     */
    public OfferData getItemAt(int index) {
        return items.get(index);
    }

    public void setHasNextLoadingView(boolean hasNextLoadingView) {
        this.hasNextLoadingView = hasNextLoadingView;
    }

    public void setHasPrevLoadingView(boolean hasPrevLoadingView) {
        this.hasPrevLoadingView = hasPrevLoadingView;
    }

    public void setPrevLoadingError(boolean isError) {
        prevLoadingError = isError;
        notifyDataSetChanged();
    }

    public void setNextLoadingError(boolean isError) {
        nextLoadingError = isError;
        notifyDataSetChanged();
    }

    public boolean hasPrevLoadingView() { return hasPrevLoadingView; }

    public boolean hasNextLoadingView() { return hasNextLoadingView; }
}
