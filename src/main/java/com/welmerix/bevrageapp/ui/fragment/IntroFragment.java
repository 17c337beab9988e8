/*
 * Shows an intro pager whose pages are empty placeholders, while the matching child of layPageText
 * fades in as each page is selected. The fragment arguments decide whether it starts at page 0
 * with swiping allowed, or jumps to page 3 with all pager touches swallowed. The sign-up,
 * Facebook, browse-offers and "sign in" link actions each hand a Runnable to
 * networkManager.networkRequiredAction. That Runnable either opens another fragment through
 * transactionCallback or starts fbController's sign-in. fbController gets its callback and is
 * initialised when the view is created, receives forwarded activity results, and is cancelled in
 * onDestroyView.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.network.request.FBLoginRequest;
import com.welmerix.bevrageapp.ui.util.SizeSpan;
import com.welmerix.bevrageapp.ui.util.Spans;
import com.welmerix.bevrageapp.ui.widget.ParallaxViewPager;
import com.welmerix.bevrageapp.util.DevUrlWarningFactory;
import com.welmerix.bevrageapp.util.FBController;

import javax.inject.Inject;

public class IntroFragment extends AuthFragment {
    @BindView(R.id.pager) ParallaxViewPager pager;
    @BindView(R.id.lay_page_text) ViewGroup layPageText;
    @BindView(R.id.tv_login) TextView tvLogin;

    private boolean showTutorial;

    @Inject DevUrlWarningFactory devUrlWarningFactory;
    @Inject NetworkManager networkManager;
    @Inject FBController fbController;

    /**
     * The key written here must match the one read in onCreate; the tutorial flag travels through
     * the arguments Bundle.
     */
    public static IntroFragment newInstance(boolean showTutorial) {
        Bundle args = new Bundle();
        args.putBoolean("show_intro_tutorial", showTutorial);

        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set arguments; a fragment created any other way has no
        // Bundle here. When the key is absent, the default of false skips the tutorial.
        showTutorial = getArguments().getBoolean("show_intro_tutorial", false);
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setLightStatusBarColor(false);

        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        // Binding must come before setupViews, which dereferences pager, layPageText and tvLogin.
        ButterKnife.bind(this, view);

        setupViews();
        setupFBLogin();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        devUrlWarningFactory.open(getContext(), getView());
    }

    private void setupFBLogin() {
        // A loaded profile opens sign-up prefilled with the Facebook data, while a direct login
        // finishes the auth flow.
        fbController.setFbLoginCallback(new FBController.FBLoginCallback() {
            @Override
            public void onProfileLoaded(FBLoginRequest data) {
                transactionCallback.open(SignUpFragment.newInstance(data));
            }

            @Override
            public void onLogin() {
                transactionCallback.onLoginFinish();
            }
        });
        // Initialised only after the callback is registered, so any result that arrives is routed
        // to it.
        fbController.initialize();
    }

    private void setupViews() {
        IntroPagerAdapter adapter = new IntroPagerAdapter();
        pager.setMaxPages(4);
        pager.setBackgroundAsset(R.drawable.intro_background);
        pager.setAdapter(adapter);

        PageChangeListener pageChangeListener = new PageChangeListener();

        pager.addOnPageChangeListener(pageChangeListener);
        // onPageSelected is called directly so the start page's text is visible without waiting
        // for a page change.
        if (showTutorial) {
            pageChangeListener.onPageSelected(0);
        } else {
            pageChangeListener.onPageSelected(3);
            pager.setCurrentItem(3, false);

            // Returning true consumes every touch, so without the tutorial the user cannot swipe
            // away from page 3.
            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
        }

        SpannableString text = new SpannableString(getString(R.string.intro_already_have_account));

        String signIn = getString(R.string.intro_sign_in);
        // Enlarges the "sign in" substring to 1.3 times the surrounding text. It is then colored
        // with the accent color and made clickable, calling loginClicked.
        SizeSpan.set(1.3f, text, signIn);
        int accentColor = ContextCompat.getColor(getActivity(), R.color.colorAccent);
        Spans.clickableColoredSpan(text, signIn, accentColor, new Runnable() {
            @Override
            public void run() {
                loginClicked();
            }
        });

        tvLogin.setText(text);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. A
        // highlight color of 0 is fully transparent, so a tapped link shows no highlight box.
        tvLogin.setMovementMethod(LinkMovementMethod.getInstance());
        tvLogin.setHighlightColor(0);
    }

    final void loginClicked() {
        // The Runnable goes to networkManager rather than running directly, so opening the next
        // screen is gated by its network check.
        networkManager.networkRequiredAction(new Runnable() {
            @Override
            public void run() {
                transactionCallback.open(LoginFragment.newInstance());
            }
        });
    }

    @OnClick(R.id.btn_sign_up)
    public void signUpClicked() {
        networkManager.networkRequiredAction(new Runnable() {
            @Override
            public void run() {
                transactionCallback.open(SignUpFragment.newInstance());
            }
        });
    }

    @OnClick(R.id.btn_login_fb)
    public void loginFBClicked() {
        networkManager.networkRequiredAction(new Runnable() {
            @Override
            public void run() {
                fbController.signIn(IntroFragment.this);
            }
        });
    }

    @OnClick(R.id.tv_browse_offers)
    public void browseOffersClicked() {
        networkManager.networkRequiredAction(new Runnable() {
            @Override
            public void run() {
                transactionCallback.open(AnonBirthdayFragment.newInstance());
            }
        });
    }

    @OnClick({R.id.tv_skip_1, R.id.tv_skip_2, R.id.tv_skip_3})
    public void skipClicked(final View view) {
        // getCount is one past the last index, and ViewPager clamps it to count − 1. With four
        // text children, setCurrentItem(4) lands on page 3, the last page.
        pager.setCurrentItem(pager.getAdapter().getCount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guards against a result arriving before injection has set fbController.
        if (fbController != null) {
            fbController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the Facebook flow before the view goes away so its callback does not reach a
        // destroyed UI.
        fbController.cancel();
        super.onDestroyView();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The text child currently shown; it becomes the fade-out target on the next selection.
         */
        private View currentView;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Captured in a final local because currentView is reassigned below before the
            // fade-out ends. Without the copy, the end callback would hide the new page's text.
            final View previousView = currentView;
            if (currentView != null) {
                currentView.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        previousView.setVisibility(View.INVISIBLE);
                    }
                });
            }

            // position must be a valid child index of layPageText; a larger value yields null and
            // fails on the next line.
            currentView = layPageText.getChildAt(position);
            currentView.setAlpha(0.0f);
            currentView.setVisibility(View.VISIBLE);
            currentView.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ensures the view ends fully visible even if the fade finished or was cut
                    // short.
                    currentView.setVisibility(View.VISIBLE);
                    currentView.setAlpha(1.0f);
                }
            });
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class IntroPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Page count follows the number of text children, so every page has a text view to
            // fade in.
            return layPageText.getChildCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity works because instantiateItem returns the page view itself as its key.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added when ViewPager drops a page.
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Empty placeholder page; the page text is shown through layPageText instead.
            View pageView = new View(getActivity());
            container.addView(pageView);
            return pageView;
        }
    }
}
