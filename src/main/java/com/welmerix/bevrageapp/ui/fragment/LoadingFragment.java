/*
 * Fragment that builds its whole view in code, with no layout file. It shows either a centered
 * spinner or, on error, a message and a retry button that asks the host activity to reload the
 * same end of the pager. Both flags travel in the arguments bundle, so newInstance is the way to
 * create it.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity;

/**
 * Page at either end of the offer details pager while the previous or next offers load. After a
 * failed load it shows an error with a retry button instead of the spinner.
 */
public class LoadingFragment extends Fragment {

    private static final String ARG_IS_NEXT = "is_next";
    private static final String ARG_IS_ERROR = "is_error";

    /**
     * isNext tells which end the page stands for and is later passed to onRetryLoading; isError
     * picks the error view over the spinner.
     */
    public static LoadingFragment newInstance(boolean isNext, boolean isError) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_NEXT, isNext);
        args.putBoolean(ARG_IS_ERROR, isError);
        LoadingFragment fragment = new LoadingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is null for an instance not made by newInstance, and this line then
        // throws.
        boolean isNext = getArguments().getBoolean(ARG_IS_NEXT);
        boolean isError = getArguments().getBoolean(ARG_IS_ERROR);

        FrameLayout root = new FrameLayout(getContext());
        // The page shares the offer details background color.
        root.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.offer_details_background));
        FrameLayout.LayoutParams centered = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        if (isError) {
            LinearLayout errorView = new LinearLayout(getContext());
            errorView.setOrientation(LinearLayout.VERTICAL);
            errorView.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView tvError = new TextView(getContext());
            tvError.setText(R.string.offer_details_error_loading);
            tvError.setGravity(Gravity.CENTER);
            errorView.addView(tvError);

            Button btnRetry = new Button(getContext());
            btnRetry.setText(R.string.retry);
            // The host must be an OfferDetailsActivity, or the cast throws when the button is
            // tapped; isNext tells the activity which side to reload.
            btnRetry.setOnClickListener(v -> ((OfferDetailsActivity) getActivity()).onRetryLoading(isNext));
            errorView.addView(btnRetry);

            root.addView(errorView, centered);
        } else {
            // A ProgressBar built with its default style is an indeterminate spinner.
            root.addView(new ProgressBar(getContext()), centered);
        }
        return root;
    }
}
