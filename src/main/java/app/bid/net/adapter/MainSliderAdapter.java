/*
 * Supplies the banner slider with one image slide per entry in urls, in list order. The list is
 * held by reference, so the slide count follows its current size.
 */
package app.bid.net.adapter;

import com.e.rrstarlinegames.MainActivity;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Feeds the home banner one slide per image URL.
 */
public final class MainSliderAdapter extends SliderAdapter {
    public final MainActivity activity;
    public final ArrayList<String> urls;

    public MainSliderAdapter(MainActivity mainActivity, ArrayList<String> urls) {
        this.activity = mainActivity;
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder holder) {
        // position runs from 0 to getItemCount() - 1, so it indexes urls directly.
        holder.bindImageSlide(urls.get(position));
    }
}
