/*
 * Stand-in for the autoimageslider library's SliderView (see SliderViewAdapter.java): a ViewPager
 * that pages through the adapter's views.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SliderView extends ViewPager {

    public SliderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(final SliderViewAdapter<?> adapter) {
        setAdapter(adapter);
    }
}
