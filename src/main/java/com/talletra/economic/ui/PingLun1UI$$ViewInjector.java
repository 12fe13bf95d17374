/*
 * Binds the views of PingLun1UI's layout into its fields and wires its clicks. inject looks up
 * each view by id through the Finder, casts it to the field's widget type and stores it on the
 * target, and gives the switch and add icons a listener that forwards to target.click. reset nulls
 * the same eight fields.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class PingLun1UI$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PingLun1UI target, Object source) {
    View view;
    // Each lookup also passes the name of the field, and of the method where one is bound, that
    // depends on this id.
    view = finder.findRequiredView(source, R.id.message, "field 'sMessageListView'");
    target.sMessageListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.chat_switch, "field 'mChatSwitch' and method 'click'");
    target.mChatSwitch = (ImageView) view;
    // Both the switch and the add icon call the same click method, which tells them apart by view
    // id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.chat_content, "field 'mChatContent'");
    target.mChatContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.chat_voice, "field 'mChatVoice'");
    target.mChatVoice = (ImageView) view;
    view = finder.findRequiredView(source, R.id.chat_add, "field 'mChatAdd' and method 'click'");
    target.mChatAdd = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.home_news_Title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_news_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_news_plnumber, "field 'tv_pl_number'");
    target.tv_pl_number = (TextView) view;
  }

  /**
   * Clears every field that inject set; the click listeners stay on the views themselves.
   */
  public static void reset(PingLun1UI target) {
    target.sMessageListView = null;
    target.mChatSwitch = null;
    target.mChatContent = null;
    target.mChatVoice = null;
    target.mChatAdd = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_pl_number = null;
  }
}
