/*
 * Binds the detail screen's views and click handlers onto an existing HostessDetailUI. inject
 * looks up each view by id in source through the finder, casts it to the field's type and stores
 * it. It also wires clicks on hostess_follow to follow() and item clicks on hostess_imgs to
 * itemClick(position). reset nulls the same ten fields so the screen no longer holds its views.
 * inject has to run after the layout exists in source, because every lookup is a required one.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HostessDetailUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.HostessDetailUI target, Object source) {
    View view;
    // The text argument only names the field for the finder's error when the id is missing. The
    // cast on the next line fails with a ClassCastException if the layout puts a different view
    // type under this id.
    view = finder.findRequiredView(source, com.talletra.economic.R.id.hostess_img, "field 'mHostessImg'");
    target.mHostessImg = (com.makeramen.RoundedImageView) view;
    view = finder.findRequiredView(source, com.talletra.economic.R.id.hostess_name, "field 'mHostessName'");
    target.mHostessName = (TextView) view;
    view = finder.findRequiredView(source, com.talletra.economic.R.id.hostess_title, "field 'mHostessTitle'");
    target.mHostessTitle = (TextView) view;
    view = finder.findRequiredView(source, com.talletra.economic.R.id.hostess_fans, "field 'mHostessFans'");
    target.mHostessFans = (TextView) view;
    view = finder.findRequiredView(source, com.talletra.economic.R.id.hostess_follow, "field 'mHostessFollow' and method 'follow'");
    target.mHostessFollow = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is ignored; follow() reads everything it needs from the activity
          // itself.
          target.follow();
        }
      });
    view = finder.findRequiredView(source, com.talletra.economic.R.id.hostess_des, "field 'mHostessDes'");
    target.mHostessDes = (TextView) view;
    view = finder.findRequiredView(source, com.talletra.economic.R.id.hostess_imgs, "field 'mHostessImgs' and method 'itemClick'");
    target.mHostessImgs = (com.talletra.economic.view.HorizontalListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the adapter position p2 is passed on; the parent, row view and row id are
          // dropped.
          target.itemClick(p2);
        }
      });
    view = finder.findRequiredView(source, com.talletra.economic.R.id.hostess_middle, "field 'mHostessMiddle'");
    target.mHostessMiddle = (RelativeLayout) view;
    view = finder.findRequiredView(source, com.talletra.economic.R.id.img_fous_tips, "field 'mFousTips'");
    target.mFousTips = (ImageView) view;
    view = finder.findRequiredView(source, com.talletra.economic.R.id.hostess_friendcircle, "field 'mHostess_FriendCircle'");
    target.mHostess_FriendCircle = (ImageView) view;
  }

  public static void reset(com.talletra.economic.ui.HostessDetailUI target) {
    target.mHostessImg = null;
    target.mHostessName = null;
    target.mHostessTitle = null;
    target.mHostessFans = null;
    target.mHostessFollow = null;
    target.mHostessDes = null;
    target.mHostessImgs = null;
    target.mHostessMiddle = null;
    target.mFousTips = null;
    target.mHostess_FriendCircle = null;
  }
}
