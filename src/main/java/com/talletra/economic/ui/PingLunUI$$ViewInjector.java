/*
 * Binds PingLunUI's view fields to the views found in source by id, casting each to its widget
 * type, and routes clicks on the chat switch and chat add buttons to target.click. reset nulls the
 * same eight fields that inject fills, so the two must stay in step whenever a binding is added or
 * removed.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class PingLunUI$$ViewInjector {
  /**
   * Each findRequiredView call gets a description naming the field and method, which ButterKnife
   * puts in its error when the id is missing; the casts assume the layout's view types match the
   * field types.
   */
  public static void inject(ButterKnife.Finder finder, final PingLunUI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'sMessageListView'");
    target.sMessageListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.chat_switch, "field 'mChatSwitch' and method 'click'");
    target.mChatSwitch = (android.widget.ImageView) view;
    // Both click listeners pass on the tapped view, so click tells the two buttons apart by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chat_content, "field 'mChatContent'");
    target.mChatContent = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.chat_voice, "field 'mChatVoice'");
    target.mChatVoice = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.chat_add, "field 'mChatAdd' and method 'click'");
    target.mChatAdd = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_news_Title, "field 'tv_title'");
    target.tv_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_news_time, "field 'tv_time'");
    target.tv_time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_news_plnumber, "field 'tv_pl_number'");
    target.tv_pl_number = (android.widget.TextView) view;
  }

  public static void reset(PingLunUI target) {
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
