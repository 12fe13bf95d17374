/*
 * Binds the image and the two text fields of a MineBaomingUI.ViewHolder to views inside one list
 * row, and reset nulls them. The ViewHolder constructor calls ButterKnife.inject with its row
 * root, so each inflated row is bound once. A missing id fails the lookup for that row.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineBaomingUI$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MineBaomingUI.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_img, "field 'mActivityImageView'");
        target.mActivityImageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.item_name, "field 'mActivityName'");
        target.mActivityName = (TextView) view;
        view = finder.findRequiredView(source, R.id.item_des, "field 'mActivityTime'");
        target.mActivityTime = (TextView) view;
    }

    public static void reset(MineBaomingUI.ViewHolder target) {
        target.mActivityImageView = null;
        target.mActivityName = null;
        target.mActivityTime = null;
    }
}
