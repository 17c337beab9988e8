package com.welmerix.bevrageapp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmerix.bevrageapp.entity.OfferData;

/**
 * Details page for an offer with custom details: the server's details page is shown in the web
 * view of the offer details layout in place of the native image, name and reward. Saving,
 * sharing, redeeming and the locations row work as in OfferDetailsFragment.
 */
public class OfferDetailsWebViewFragment extends OfferDetailsFragment {

    public static Fragment newInstance(OfferData offerData) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("offers_data", offerData);
        OfferDetailsWebViewFragment fragment = new OfferDetailsWebViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The custom page brings its own image and texts.
        ivImage.setVisibility(View.GONE);
        tvName.setVisibility(View.GONE);
        tvReward.setVisibility(View.GONE);
        ivArrow.setVisibility(View.GONE);

        wvDetails.loadUrl(presenter.getCustomOfferUrl());
        return view;
    }
}
