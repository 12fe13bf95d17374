/*
 * Binds each view that VocieMessageUI shows to its matching field and wires three click handlers
 * to the activity's click method. inject looks up every view by id through the Finder, casts it to
 * the field's declared class and assigns it. For chat_switch, chat_add and zhubo_add it also sets
 * a listener that forwards the tapped view to target.click. reset puts the same 23 fields back to
 * null. inject must run after the target's layout is set, because every lookup is a required one.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.makeramen.RoundedImageView;

public class VocieMessageUI$$ViewInjector {
  /**
   * findRequiredView throws when source has no view with the id, and its quoted text names the
   * field, or the field and method, in that error. A view of another class makes the cast throw
   * ClassCastException instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.ui.VocieMessageUI target, Object source) {
    // view is reused for every lookup; only the target field keeps each result.
    View view;
    view = finder.findRequiredView(source, R.id.hostess_img, "field 'mHostessImg'");
    target.mHostessImg = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.hostess_name, "field 'mHostessName'");
    target.mHostessName = (TextView) view;
    view = finder.findRequiredView(source, R.id.hostess_other, "field 'mHostessOther'");
    target.mHostessOther = (TextView) view;
    view = finder.findRequiredView(source, R.id.hostess_message, "field 'mHostessMessages'");
    target.mHostessMessages = (ListView) view;
    view = finder.findRequiredView(source, R.id.hostess_head_frame, "field 'mHostessHeadFrame'");
    target.mHostessHeadFrame = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.chat_switch, "field 'mChatSwitch' and method 'click'");
    target.mChatSwitch = (ImageView) view;
    // The same view is stored and given a listener, so its description names both the field and
    // click. The listener captures target, which is why the parameter is final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chat_content, "field 'mChatContent'");
    target.mChatContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.zhubo_content, "field 'zhubo_content'");
    target.zhubo_content = (EditText) view;
    view = finder.findRequiredView(source, R.id.chat_voice, "field 'mChatVoice'");
    target.mChatVoice = (ImageView) view;
    view = finder.findRequiredView(source, R.id.chat_add, "field 'mChatAdd' and method 'click'");
    target.mChatAdd = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zhubo_add, "field 'zhubo_add' and method 'click'");
    target.zhubo_add = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zhuboView, "field 'zhuboView'");
    target.zhuboView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'userView'");
    target.userView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.checkBox, "field 'cb_all'");
    target.cb_all = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkBox2, "field 'cb_putong'");
    target.cb_putong = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.iv_luyin, "field 'iv_luyin'");
    target.iv_luyin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zhubo_voice, "field 'rl_zhubo'");
    target.rl_zhubo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.map, "field 'rl_map'");
    target.rl_map = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.liaotian, "field 'll_liaotian'");
    target.ll_liaotian = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_map, "field 'tv_map'");
    target.tv_map = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_liaotian, "field 'tv_liaotian'");
    target.tv_liaotian = (TextView) view;
    view = finder.findRequiredView(source, R.id.lukuang, "field 'bt_lukuang'");
    target.bt_lukuang = (Button) view;
    view = finder.findRequiredView(source, R.id.request, "field 'request'");
    target.request = (Button) view;
  }

  /**
   * Clears every field that inject set, so the activity stops holding its views. The click
   * listeners stay on the views and still reference target.
   */
  public static void reset(com.talletra.economic.ui.VocieMessageUI target) {
    target.mHostessImg = null;
    target.mHostessName = null;
    target.mHostessOther = null;
    target.mHostessMessages = null;
    target.mHostessHeadFrame = null;
    target.mChatSwitch = null;
    target.mChatContent = null;
    target.zhubo_content = null;
    target.mChatVoice = null;
    target.mChatAdd = null;
    target.zhubo_add = null;
    target.zhuboView = null;
    target.userView = null;
    target.cb_all = null;
    target.cb_putong = null;
    target.iv_luyin = null;
    target.rl_zhubo = null;
    target.rl_map = null;
    target.ll_liaotian = null;
    target.tv_map = null;
    target.tv_liaotian = null;
    target.bt_lukuang = null;
    target.request = null;
  }
}
