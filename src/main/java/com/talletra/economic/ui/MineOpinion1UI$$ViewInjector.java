/*
 * Binds MineOpinion1UI's views by id through ButterKnife's Finder and sends clicks on the switch
 * and add buttons to its click method; reset clears those fields again.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class MineOpinion1UI$$ViewInjector {
  /**
   * Each findRequiredView call passes a description of the field and, for click targets, the
   * method, which the Finder reports when a view is missing. All fields are set once inject
   * returns.
   */
  public static void inject(ButterKnife.Finder finder, final MineOpinion1UI target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'sMessageListView'");
    target.sMessageListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.chat_switch, "field 'mChatSwitch' and method 'click'");
    target.mChatSwitch = (ImageView) view;
    // Both listeners hand the clicked view to target.click, which switches on the view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    target.mChatContent = (EditText) finder.findRequiredView(source, R.id.chat_content, "field 'mChatContent'");
    view = finder.findRequiredView(source, R.id.chat_voice, "field 'mChatVoice'");
    target.mChatVoice = (ImageView) view;
    view = finder.findRequiredView(source, R.id.chat_add, "field 'mChatAdd' and method 'click'");
    target.mChatAdd = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the target no longer holds these views.
   */
  public static void reset(MineOpinion1UI target) {
    target.sMessageListView = null;
    target.mChatSwitch = null;
    target.mChatContent = null;
    target.mChatVoice = null;
    target.mChatAdd = null;
  }
}
