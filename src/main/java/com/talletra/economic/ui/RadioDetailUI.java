/*
 * Shows a radio's name as the title, its description, and a cropped header image, all read from
 * Intent extras stored under the three KEY_ constants.
 */
package com.talletra.economic.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.squareup.picasso.Picasso;

public class RadioDetailUI extends AbsActionUI {

    /**
     * Callers put the extras under these keys; a missing extra gives null for the title, the
     * description or the image path.
     */
    public static final String KEY_RADIO_NAME = "radio_name";
    public static final String KEY_RADIO_DESC = "radio_desc";
    public static final String KEY_RADIO_IMG = "radio_image";
    @InjectView(R.id.image_view)
    ImageView mImageView;

    @InjectView(R.id.desc)
    TextView mDescView;

    int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_detail);
        // Keeps a 1920 by 950 width-to-height ratio; for a width of 1080, 1080*950 = 1026000, and
        // dividing by 1920 gives 534, because integer division drops the fraction.
        height = getScreenWidth() * 950/1920;
        ButterKnife.inject(this);
        setTitle(getIntent().getStringExtra(KEY_RADIO_NAME));
        String desc = getIntent().getStringExtra(KEY_RADIO_DESC);
        String imgUrl = getIntent().getStringExtra(KEY_RADIO_IMG);
        // The image path is appended to a fixed media host, then resized to full screen width by
        // that height and center-cropped to fill it.
        Picasso.with(this).load("http://media.example:8090" + imgUrl)
                .resize(getScreenWidth(), height).centerCrop().into(mImageView);
        mDescView.setText(desc);

    }
}
