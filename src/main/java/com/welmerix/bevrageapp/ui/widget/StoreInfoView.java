/*
 * Builds a horizontal row in code: a weighted column holding the name and address, then a
 * directions button. setData fills the texts and keeps the store for the button. Until setData has
 * run, onSizeChanged pushes the panel down by its own height. setData itself never changes
 * translationY. The directions callback fires only when both a listener and a store are present.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.RetailStoreLocation;

/**
 * Panel at the bottom of the nearby stores map: the store's name and address, and a button that
 * asks for directions. It stays below its own bottom edge until a store is set.
 */
public class StoreInfoView extends LinearLayout {

    public interface OnGetDirectionClickListener {
        void onGetDirectionClick(RetailStoreLocation location);
    }

    private TextView tvName;
    private TextView tvAddress;
    private RetailStoreLocation location;
    private OnGetDirectionClickListener onGetDirectionClickListener;

    public StoreInfoView(Context context) {
        super(context);
        init();
    }

    public StoreInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();
        int padding = dp(16);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        // Taps on the panel must not reach the map below it.
        setClickable(true);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // A width of 0 with weight 1 gives the text column all the space the button leaves, so
        // long names wrap instead of pushing the button out.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvName.setTypeface(Typeface.DEFAULT_BOLD);
        tvName.setTextColor(Color.BLACK);
        texts.addView(tvName);

        tvAddress = new TextView(context);
        tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvAddress.setTextColor(Color.DKGRAY);
        texts.addView(tvAddress);

        ImageButton btnDirections = new ImageButton(context);
        btnDirections.setImageResource(android.R.drawable.ic_menu_directions);
        btnDirections.setContentDescription(context.getString(R.string.get_directions));
        btnDirections.setOnClickListener(v -> {
            // A tap before setData, or with no listener set, is ignored.
            if (onGetDirectionClickListener != null && location != null) {
                onGetDirectionClickListener.onGetDirectionClick(location);
            }
        });
        addView(btnDirections, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(RetailStoreLocation location) {
        this.location = location;
        // location must not be null, because its fields are read directly.
        tvName.setText(location.name);

        StringBuilder address = new StringBuilder();
        // Empty parts are skipped, and a separator is written only after earlier text. An address
        // "1 Main St", an empty city, state "CA" and postal code "90001" give "1 Main St, CA
        // 90001"; with no street, city "Springfield" and state "IL" give "Springfield, IL".
        append(address, location.address, "");
        append(address, location.city, ", ");
        append(address, location.state, ", ");
        append(address, location.postalCode, " ");
        tvAddress.setText(address);
        // When all parts are empty the line is removed, so the name is left alone in the column.
        tvAddress.setVisibility(address.length() > 0 ? VISIBLE : GONE);
    }

    public void setOnGetDirectionClickListener(OnGetDirectionClickListener listener) {
        this.onGetDirectionClickListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Once a store is set, later size changes leave the position alone.
        if (location == null) {
            setTranslationY(h);
        }
    }

    private static void append(StringBuilder builder, String part, String separator) {
        if (!TextUtils.isEmpty(part)) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels using the display density, truncating the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
