/*
 * Binds one row of the post list. inject looks up sixteen views by id inside the row view source
 * and stores each in a field of that row's ViewHolder, cast to the field's declared type. reset
 * nulls the same sixteen fields. ButterKnife.inject(this, view) in the ViewHolder constructor
 * leads here once per inflated row, and the holder is then reused through the row's tag, so the
 * lookups are not repeated on rebinding.
 */
package com.talletra.economic.blog;

import android.view.View;

import butterknife.ButterKnife;

import com.talletra.economic.R;

public class Mine_circle$Friend_Adpter$ViewHolder$$ViewInjector {
  /**
   * Every view is required, so each id must exist in the row layout. Several ids differ from the
   * field names: rl_good_comment fills xianshi_bt_zan, tv_share_names fills tv_userzan1 and
   * friend_liuyan fills lv_pinglun_content. The quoted text always names the field, not the id.
   */
  public static void inject(ButterKnife.Finder finder, final com.talletra.economic.blog.Mine_circle.Friend_Adpter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete, "field 'tv_delet'");
    target.tv_delet = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_friend, "field 'iv_friend'");
    target.iv_friend = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (com.talletra.economic.blog.NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.rl_good_comment, "field 'xianshi_bt_zan'");
    target.xianshi_bt_zan = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bt_pinglun, "field 'bt_pinglun'");
    target.bt_pinglun = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.good_img, "field 'iv_zan'");
    target.iv_zan = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.comment_img, "field 'iv_pinglun'");
    target.iv_pinglun = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.friend_liuyan, "field 'lv_pinglun_content'");
    // This is the in-row comment list; getView gives it a new PinglunAdapt on each bind that has
    // replies.
    target.lv_pinglun_content = (com.talletra.economic.blog.ItemListview) view;
    view = finder.findRequiredView(source, R.id.zan, "field 'zan'");
    target.zan = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_share_names, "field 'tv_userzan1'");
    target.tv_userzan1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'tv_content'");
    target.tv_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_showorhide, "field 'tv_showorhide'");
    target.tv_showorhide = (android.widget.TextView) view;
  }

  /**
   * Once this runs the holder's views are null, so getView must not bind this holder again until
   * inject has been repeated.
   */
  public static void reset(com.talletra.economic.blog.Mine_circle.Friend_Adpter.ViewHolder target) {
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
