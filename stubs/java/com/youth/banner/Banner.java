// Replacement of the image-banner library (1.4 API) for this project: a rotating row of pictures made by an image loader.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code setImages(..).setImageLoader(..).setDelayTime(..).start()}: one view per picture, made
 * and filled by the loader, shown one at a time and turned every delay while on screen. A click
 * on a picture reports its position.
 */
public class Banner extends FrameLayout {

    private List<?> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private int delayTime = 2000;
    private OnBannerListener listener;
    private int current;
    private final Runnable turn = () -> {
        show(current + 1);
        schedule();
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> images) {
        // A null list counts as an empty one in this stub, unlike the library, where setImages
        // calls size() on the list and so throws on null.
        this.images = images == null ? new ArrayList<>() : images;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        removeAllViews();
        Context context = getContext();
        for (int i = 0; i < images.size(); i++) {
            View view = imageLoader.createImageView(context);
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageLoader.displayImage(context, images.get(i), view);
            int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            addView(view);
        }
        show(0);
        schedule();
        return this;
    }

    private void show(int index) {
        current = getChildCount() == 0 ? 0 : index % getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
        }
    }

    private void schedule() {
        removeCallbacks(turn);
        if (getChildCount() > 1 && isAttachedToWindow()) {
            postDelayed(turn, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
