/*
 * Builds Universal Image Loader display settings: placeholder images while loading and for empty
 * URIs, disk-only caching, subsampled RGB_565 decoding and a 100 ms fade-in.
 */
package com.talletra.economic;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class DisplayImageOptionSetting {
    public static DisplayImageOptions options;

    public static DisplayImageOptions optionsCacheInDisc() {
        // Each call builds a new options object and overwrites the static field, so earlier
        // callers keep their old instance. RGB_565 uses 2 bytes per pixel instead of 4 for
        // ARGB_8888, which halves decoded memory. Resetting the view first clears an image left in
        // a recycled view.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.video_default)
                .showImageForEmptyUri(R.drawable.image_background_empty)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();
        return options;
    }
}
