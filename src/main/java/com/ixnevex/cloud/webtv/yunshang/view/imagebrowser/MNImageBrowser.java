/*
 * Builds a full-screen Dialog in code: a black FrameLayout with a ViewPager filling it and a
 * counter text at the bottom centre. The pager's adapter makes an ImageView for each page as the
 * pager asks for it, loads the image with Glide and dismisses the dialog on a tap. A page-change
 * listener keeps the counter at position + 1 over the total. The dialog is shown before it is
 * returned, so the caller can keep it and dismiss it later.
 */
package com.ixnevex.cloud.webtv.yunshang.view.imagebrowser;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen browser of images: one page per image URL or path, swiped sideways, with an
 * "n/total" counter. A tap on an image closes it. An index past the end opens the last image.
 */
public class MNImageBrowser {

    private MNImageBrowser() {
    }

    public static Dialog showImageBrowser(Context context, View view, int index, final ArrayList<String> images) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        final TextView counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = 40;
        root.addView(counter, lp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                return v == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide takes the string as it is, URL or file path, and the image is fit inside
                // the screen keeping its proportions.
                Glide.with(container.getContext()).load(images.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is also set by hand after setCurrentItem below, so the first page
                // shows it even when no page change is reported.
                counter.setText((position + 1) + "/" + images.size());
            }
        });
        // Clamps index into 0..size-1: index 7 with 5 images opens the fifth (start 4), and a
        // negative index opens the first. With no images, min gives -1 and max lifts it to 0, and
        // the counter is left empty.
        int start = Math.max(0, Math.min(index, images.size() - 1));
        // false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(start, false);
        counter.setText(images.isEmpty() ? "" : (start + 1) + "/" + images.size());
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }
}
