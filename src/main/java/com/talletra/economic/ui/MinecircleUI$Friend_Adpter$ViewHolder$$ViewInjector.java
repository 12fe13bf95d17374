/*
 * Fills the sixteen view fields of one list row's ViewHolder from the inflated row, and nulls them
 * again in reset. ButterKnife reaches inject from the ViewHolder constructor, with the row view as
 * source. Each lookup is required, so a row layout lacking any of these ids throws rather than
 * leaving a field null. Each cast must match the widget type in the row layout, or inject fails
 * with a ClassCastException.
 */
package com.talletra.economic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.blog.ItemListview;
import com.talletra.economic.blog.NoScrollGridView;

public class MinecircleUI$Friend_Adpter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MinecircleUI.Friend_Adpter.ViewHolder target, Object source) {
    View view;
    // Some field names differ from their ids: tv_delet is bound to R.id.delete and xianshi_bt_zan
    // to R.id.rl_good_comment. The description string always uses the field name.
    view = finder.findRequiredView(source, R.id.delete, "field 'tv_delet'");
    target.tv_delet = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_friend, "field 'iv_friend'");
    target.iv_friend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.rl_good_comment, "field 'xianshi_bt_zan'");
    target.xianshi_bt_zan = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bt_pinglun, "field 'bt_pinglun'");
    target.bt_pinglun = (ImageView) view;
    // good_img and comment_img also exist in the like popup layout, but these lookups read only
    // from the row passed as source.
    view = finder.findRequiredView(source, R.id.good_img, "field 'iv_zan'");
    target.iv_zan = (ImageView) view;
    view = finder.findRequiredView(source, R.id.comment_img, "field 'iv_pinglun'");
    target.iv_pinglun = (ImageView) view;
    view = finder.findRequiredView(source, R.id.friend_liuyan, "field 'lv_pinglun_content'");
    target.lv_pinglun_content = (ItemListview) view;
    view = finder.findRequiredView(source, R.id.zan, "field 'zan'");
    target.zan = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_share_names, "field 'tv_userzan1'");
    target.tv_userzan1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'tv_content'");
    target.tv_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_showorhide, "field 'tv_showorhide'");
    target.tv_showorhide = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the holder stops pointing at the row's views.
   */
  public static void reset(MinecircleUI.Friend_Adpter.ViewHolder target) {
    target.tv_delet = null;
    target.iv_friend = null;
    target.gridView = null;
    target.xianshi_bt_zan = null;
    target.bt_pinglun = null;
    target.iv_zan = null;
    target.iv_pinglun = null;
    target.lv_pinglun_content = null;
    target.zan = null;
    target.tv_userzan1 = null;
    target.tv_time = null;
    target.tv_name = null;
    target.tv_day = null;
    target.tv_month = null;
    target.tv_content = null;
    target.tv_showorhide = null;
  }
}
