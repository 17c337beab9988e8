/*
 * Custom toolbar that inflates its own children (back button, text title or logo image, action
 * button with label and icon, notifications indicator) and lets a screen configure them.
 * Construction inflates the layout and binds the children through ButterKnife. When XML attributes
 * are present, it also applies a white or black colour scheme and an initial title. Public setters
 * change visibility, text and click listeners. Those touching the back button, title or indicator
 * call adjustLayout, which re-anchors the title between the side controls after the next layout
 * pass if it overlaps any of them.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.util.Utils;

/**
 * Bev's toolbar function you'd expect from a toolbar.
 * Exports a back button, and screen title
 */
public class BevToolbar extends RelativeLayout {
    /**
     * Values of the theme attribute; BLACK is the default when the attribute is unset, and any
     * value other than WHITE gets the black scheme.
     */
    private static final int WHITE = 0;
    private static final int BLACK = 1;

    /**
     * Fields are package-private so the view binder can assign and clear them.
     */
    @BindView(R.id.btn_back)
    ImageView backButton;

    @BindView(R.id.btn_action)
    View btnAction;

    @BindView(R.id.iv_action)
    ImageView ivAction;

    @BindView(R.id.tv_action)
    TextView tvAction;

    @BindView(R.id.tv_screen_title)
    TextView tvTitle;

    @BindView(R.id.iv_title_image)
    ImageView ivTitleImage;

    @BindView(R.id.notifications_indicator)
    NotificationsIndicator notificationsIndicator;

    public BevToolbar(Context context) {
        super(context);
        // With no attributes, the theme and title block in init is skipped, and the colours come
        // from the inflated layout.
        init(null);
    }

    public BevToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        Context context = getContext();
        // Passing this as the root attaches the layout to the toolbar and returns the toolbar
        // itself, so the ids below are resolved among its own children.
        View view = inflate(context, R.layout.bev_toolbar, this);
        // Binding has to come before the attribute block, which uses tvTitle and backButton
        // straight away.
        ButterKnife.bind(view);
        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.toolbar_height));

        if(attrs != null) {
            TypedArray toolbarField = context.obtainStyledAttributes(attrs, R.styleable.BevToolbar);
            // Index 0 of the styleable is read as the theme: WHITE gives a white background with a
            // black title and arrow, and any other value gives the reverse.
            int theme = toolbarField.getInt(0, BLACK);
            setBackgroundColor(ContextCompat.getColor(context, theme == WHITE ? R.color.white_toolbar : R.color.black_toolbar));
            tvTitle.setTextColor(ContextCompat.getColor(context, theme == WHITE ? R.color.black_toolbar : R.color.white_toolbar));
            backButton.setImageResource(theme == WHITE ? R.drawable.arrow_left_black : R.drawable.arrow_left_white);
            backButton.setBackground(ContextCompat.getDrawable(context, theme == WHITE ? R.drawable.toolbar_back_button_black : R.drawable.toolbar_back_button_white));
            String titleText = toolbarField.getString(1);
            tvTitle.setText(titleText);
            // Recycle only after the last read from the array.
            toolbarField.recycle();
            adjustLayout();
        }
    }

    /**
     * Forces the back button to be shown, so the listener is never attached to a hidden button.
     */
    public void setBackButtonClickListener(OnClickListener clickListener) {
        setBackButtonVisible(true);
        backButton.setOnClickListener(clickListener);
        adjustLayout();
    }

    public void setBackButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
        adjustLayout();
    }

    /**
     * Swaps the text title for the logo image; unlike setScreenTitle, it does not re-run
     * adjustLayout.
     */
    public void showTitleLogo() {
        ivTitleImage.setVisibility(VISIBLE);
        tvTitle.setVisibility(GONE);
    }

    public void setScreenTitle(int title) {
        setScreenTitle(getContext().getString(title));
    }

    /**
     * Null becomes an empty string, so the call still hides the logo and shows an empty title.
     */
    public void setScreenTitle(@Nullable String title) {
        if(title == null) title = "";
        tvTitle.setVisibility(VISIBLE);

        tvTitle.setText(Utils.unescapeLineBreaks(title));
        ivTitleImage.setVisibility(GONE);

        adjustLayout();
    }

    public void setActionButton(int label ) {
        setActionButton(getContext().getString(label));
    }

    /**
     * Shows the action button and sets its label; any click listener or icon set earlier stays in
     * place.
     */
    public void setActionButton(String label) {
        setActionButtonVisible(true);
        tvAction.setText(label);
    }

    public void setActionButton(int label, OnClickListener clickListener) {
        setActionButton(getContext().getString(label), clickListener);
    }

    public void setActionButton(String label, OnClickListener clickListener) {
        setActionButton(label);
        btnAction.setOnClickListener(clickListener);
    }

    /**
     * The icon is made visible on its own and does not change the action button's visibility.
     */
    public void setActionIcon(@DrawableRes int resId) {
        ivAction.setImageResource(resId);
        ivAction.setVisibility(View.VISIBLE);
    }

    public void setActionButtonVisible(boolean visible) {
        btnAction.setVisibility(visible ? VISIBLE : GONE);
    }

    // Keeps the title clear of the side buttons once the views have been laid out
    private void adjustLayout() {
        // Posting waits until after the current layout pass, so the overlap checks see real
        // bounds. If the title overlaps any side control, it is anchored to end before the action
        // button (or before the indicator when the action button is not shown) and to start after
        // the back button. Otherwise all four side rules are removed and the title returns to its
        // default position.
        post(() -> {
            LayoutParams params = (LayoutParams) tvTitle.getLayoutParams();
            if (UIUtils.viewsOverlapping(tvTitle, backButton) || UIUtils.viewsOverlapping(tvTitle, btnAction) || UIUtils.viewsOverlapping(tvTitle, notificationsIndicator)) {
                params.addRule(START_OF, btnAction.isShown() ? R.id.btn_action : R.id.notifications_indicator);
                params.addRule(END_OF, R.id.btn_back);
            } else {
                params.removeRule(END_OF);
                params.removeRule(START_OF);
                params.removeRule(RIGHT_OF);
                params.removeRule(LEFT_OF);
            }
            // Re-setting the params is what makes the changed rules take effect.
            tvTitle.setLayoutParams(params);
        });
    }

    /**
     * Passing null removes the indicator's listener.
     */
    public void setNotificationsIndicatorClickListener(@Nullable OnClickListener onClickListener) {
        notificationsIndicator.setOnClickListener(onClickListener);
    }

    public void setNotificationsIndicatorEnabled(boolean enabled) {
        notificationsIndicator.setVisibility(enabled ? VISIBLE : GONE);
        // The indicator's visibility changes the space on the right, so the title position is
        // checked again.
        adjustLayout();
    }

    public void setNotificationsIndicatorUnreadCount(Integer unreadCount) {
        notificationsIndicator.setUnreadCount(unreadCount);
    }

    public void setNotificationsIndicatorLoading(boolean isLoading) {
        notificationsIndicator.setNotificationsIndicatorLoading(isLoading);
    }
}
