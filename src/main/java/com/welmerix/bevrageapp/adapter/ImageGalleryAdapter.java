/*
 * ViewPager adapter with one full-size ImageView per string in the list. instantiateItem creates
 * and attaches the view and starts a Glide load. destroyItem cancels the load and detaches the
 * view. The returned ImageView itself serves as the page key.
 */
package com.welmerix.bevrageapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page per image: a local file path or an http(s) URL, both loaded by Glide.
 */
public class ImageGalleryAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> imageUrls;

    public ImageGalleryAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        // The list is kept by reference and the page count follows its size, so changes to it need
        // a notifyDataSetChanged.
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Glide reads a string starting with "/" as a file path.
        Glide.with(context).load(imageUrls.get(position)).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = (ImageView) object;
        // Clearing before removal stops a pending load from filling a view that has left the
        // pager.
        Glide.clear(imageView);
        container.removeView(imageView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
