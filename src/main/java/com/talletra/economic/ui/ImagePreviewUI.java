/*
 * Full-screen picture viewer: one black ImageView is the whole content, the picture is fitted
 * inside it keeping its proportions, and a tap anywhere closes the screen.
 */
package com.talletra.economic.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the "image_url" picture on a black screen; a tap closes it.
 */
public class ImagePreviewUI extends AbsUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
        // Picasso loads the picture in the background and sets it on the view when it is ready.
        Picasso.with(this).load(getIntent().getStringExtra("image_url")).into(image);
    }
}
