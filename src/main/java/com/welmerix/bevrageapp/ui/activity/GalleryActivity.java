/*
 * Shows a swipeable gallery of the image URLs that the launching intent passes under "image_urls",
 * with a circle page indicator when there is more than one image. onCreate binds the views, reads
 * the list and calls setupViews. setupViews puts a fresh adapter on the pager and then either
 * wires the indicator to it or hides the indicator row. removeCurrentPage drops the URL on screen,
 * rebuilds the views through setupViews and returns the shortened list as the activity result.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.ImageGalleryAdapter;
import com.welmerix.bevrageapp.ui.widget.BiColorCircleNavigator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.SimpleViewPagerDelegate;

public class GalleryActivity extends ToolbarActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.lay_indicator)
    View layIndicator;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * After onCreate this list belongs to the activity: removeCurrentPage shrinks it in place, and
     * the adapter and getPageCount both work from it.
     */
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        ButterKnife.bind(this);

        imageUrls = getIntent().getStringArrayListExtra("image_urls");

        setupViews();
    }

    private void setupViews() {
        viewPager.setAdapter(new ImageGalleryAdapter(this, imageUrls));
        // With a single image no indicator is built, and the whole indicator row is hidden.
        if (imageUrls.size() > 1) {
            BiColorCircleNavigator circleNavigator = new BiColorCircleNavigator(this);
            circleNavigator.setCircleCount(imageUrls.size());
            circleNavigator.setCircleColor(ContextCompat.getColor(this, R.color.redeem_gallery_indicator_circle));
            circleNavigator.setIndicatorColor(ContextCompat.getColor(this, R.color.redeem_gallery_indicator_circle_selected));
            circleNavigator.setRadius(getResources().getDimensionPixelSize(R.dimen.redeem_gallery_indicator_circle_radius));
            circleNavigator.setCircleSpacing(getResources().getDimensionPixelSize(R.dimen.redeem_gallery_indicator_circle_spacing));
            magicIndicator.setNavigator(circleNavigator);
            // Links the indicator to the pager so that swiping moves the highlighted circle.
            SimpleViewPagerDelegate.with(magicIndicator, viewPager)
                    .delegate();
        } else {
            layIndicator.setVisibility(View.GONE);
        }
    }

    protected void removeCurrentPage() {
        // The index is read before the removal. If the removed page was the last one, the index
        // now equals the new size and steps back by one: with 3 images on page 2, 2 images are
        // left and page 1 is shown.
        int pageToMaintain = viewPager.getCurrentItem();
        imageUrls.remove(viewPager.getCurrentItem());
        setupViews();
        if (pageToMaintain == imageUrls.size()) pageToMaintain--;
        viewPager.setCurrentItem(pageToMaintain);

        // The result carries the updated list so the caller can replace its own copy. It is set
        // again on every removal, so the latest list wins.
        Intent resultIntent = new Intent();
        resultIntent.putStringArrayListExtra("image_urls", imageUrls);
        setResult(RESULT_OK, resultIntent);
    }

    protected int getPageCount() {
        return imageUrls.size();
    }
}
