/*
 * Connects MineInUI's eight form views for ButterKnife: each is looked up by id in source, cast to
 * its field's type and stored on the activity. The area picker, type picker and done button also
 * get click listeners. All three listeners forward to the activity's single onClick, which tells
 * them apart by view id. reset nulls all eight fields. findRequiredView fails, naming the field,
 * if any id is missing from the layout.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineInUI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MineInUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.in_company, "field 'mInCompany'");
    target.mInCompany = (EditText) view;
    view = finder.findRequiredView(source, R.id.in_area, "field 'mInArea' and method 'onClick'");
    target.mInArea = (TextView) view;
    // The clicked view is passed through unchanged, so target.onClick can switch on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.in_addr, "field 'mInAddr'");
    target.mInAddr = (EditText) view;
    view = finder.findRequiredView(source, R.id.in_name, "field 'mInName'");
    target.mInName = (EditText) view;
    view = finder.findRequiredView(source, R.id.in_tel, "field 'mInTel'");
    target.mInTel = (EditText) view;
    view = finder.findRequiredView(source, R.id.in_type, "field 'mInType' and method 'onClick'");
    target.mInType = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.in_des, "field 'mInDes'");
    target.mInDes = (EditText) view;
    view = finder.findRequiredView(source, R.id.done, "field 'mDone' and method 'onClick'");
    target.mDone = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(MineInUI target) {
    target.mInCompany = null;
    target.mInArea = null;
    target.mInAddr = null;
    target.mInName = null;
    target.mInTel = null;
    target.mInType = null;
    target.mInDes = null;
    target.mDone = null;
  }
}
