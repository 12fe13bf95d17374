/*
 * Binds each view field of VocieMessage1UI to its layout view, and wires three click handlers, by
 * looking up every id through the ButterKnife Finder. inject runs the lookups in a fixed order,
 * casts each result to the field's declared type and stores it on target. reset nulls the same
 * fields again. inject needs the layout that holds these ids to be in place already, since every
 * lookup goes through findRequiredView.
 */
package com.talletra.economic.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class VocieMessage1UI$$ViewInjector {
  /**
   * All lookups share the single local view, so each cast and listener setup has to finish before
   * the next findRequiredView overwrites it.
   */
  public static void inject(ButterKnife.Finder finder, final VocieMessage1UI target, Object source) {
    View view;
    // The quoted text only describes the binding; ButterKnife puts it in the error that
    // findRequiredView raises when the id is absent from source.
    view = finder.findRequiredView(source, R.id.hostess_img, "field 'mHostessImg'");
    target.mHostessImg = (com.makeramen.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.hostess_name, "field 'mHostessName'");
    target.mHostessName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.hostess_other, "field 'mHostessOther'");
    target.mHostessOther = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.hostess_message, "field 'mHostessMessages'");
    target.mHostessMessages = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.hostess_head_frame, "field 'mHostessHeadFrame'");
    target.mHostessHeadFrame = (android.widget.RelativeLayout) view;
    // chat_switch, chat_add and zhubo_add each get their own anonymous listener, and each one
    // forwards the clicked view to target.click. That method tells the three apart by view id.
    view = finder.findRequiredView(source, R.id.chat_switch, "field 'mChatSwitch' and method 'click'");
    target.mChatSwitch = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chat_content, "field 'mChatContent'");
    target.mChatContent = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.zhubo_content, "field 'zhubo_content'");
    target.zhubo_content = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.chat_voice, "field 'mChatVoice'");
    target.mChatVoice = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.chat_add, "field 'mChatAdd' and method 'click'");
    target.mChatAdd = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zhubo_add, "field 'zhubo_add' and method 'click'");
    target.zhubo_add = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zhuboView, "field 'zhuboView'");
    target.zhuboView = (android.widget.LinearLayout) view;
    // Field names do not always follow the ids: bottom_layout goes to userView, checkBox to
    // cb_all, checkBox2 to cb_putong, zhubo_voice to rl_zhubo, map to rl_map, liaotian to
    // ll_liaotian and lukuang to bt_lukuang.
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'userView'");
    target.userView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.checkBox, "field 'cb_all'");
    target.cb_all = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkBox2, "field 'cb_putong'");
    target.cb_putong = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.iv_luyin, "field 'iv_luyin'");
    target.iv_luyin = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.zhubo_voice, "field 'rl_zhubo'");
    target.rl_zhubo = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.map, "field 'rl_map'");
    target.rl_map = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.liaotian, "field 'll_liaotian'");
    target.ll_liaotian = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_map, "field 'tv_map'");
    target.tv_map = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_liaotian, "field 'tv_liaotian'");
    target.tv_liaotian = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lukuang, "field 'bt_lukuang'");
    target.bt_lukuang = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.request, "field 'request'");
    target.request = (android.widget.Button) view;
  }
  /**
   * Nulls the same 23 fields that inject assigns, so the activity drops its view references. The
   * click listeners set by inject stay attached to the views themselves.
   */
  public static void reset(VocieMessage1UI target) {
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
