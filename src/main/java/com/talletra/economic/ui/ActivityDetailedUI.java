/*
 * Shows one activity passed in the launching Intent, then loads its full detail from the server
 * and adjusts the sign-up and buy buttons, goods panel, merchant panel and image/video pager from
 * the reply. init fills the basic texts from the Intent item, shows a loading dialog and stores
 * detail, productId and goodsnum in the activityDetail callback. When isgoods is "1", goods_detail
 * sends a second request with that productId. The click handlers, ImagePagerAdapter and
 * onPageSelected all read the fields that callback wrote, and init runs from both onCreate and
 * onResume.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.ActivityDetailModel;
import com.talletra.economic.data.ActivityModel;
import com.talletra.economic.data.HostessImg;
import com.talletra.economic.data.ProductDetailModel;
import com.talletra.economic.util.DateUtil;
import com.talletra.economic.util.Log;
import com.talletra.economic.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityDetailedUI extends AbsActionUI implements ViewPager.OnPageChangeListener {
  /**
   * Intent extra key under which the caller puts the ActivityModel.Item parcelable; init reads it
   * again on every call.
   */
  public static final String KEY_ACTIVITY = "key:activity";

  @InjectView(R.id.activity_describe)
  TextView mActivityDesc; // 活动描述
  @InjectView(R.id.activity_name)
  TextView mActivityNameView; // 活动名称
  @InjectView(R.id.activity_time)
  TextView mActivityTimeView; // 活动时间

  @InjectView(R.id.frame_layout)
  FrameLayout mFrameLayout; // 活动ViewPager容器

  @InjectView(R.id.view_pager)
  ViewPager mViewPager; // 活动ViewPager

  @InjectView(R.id.pager_size)
  TextView mPagerSize; // 活动ViewPager页码

  @InjectView(R.id.item_img)
  ImageView mItemImg; // 所属商家图片

  @InjectView(R.id.item_name)
  TextView mItemName; // 所属商家名字

  @InjectView(R.id.item_des)
  TextView mItemDes; // 所属商家描述

  @InjectView(R.id.item_frame)
  LinearLayout mItemFrame; // 所属商家

  @InjectView(R.id.apply_now1)
  Button bt_tijiao;

  @InjectView(R.id.libao_tishi)
  TextView mTishi;

  @InjectView(R.id.activity_goods)
  LinearLayout mGoods;
  @InjectView(R.id.goods_name)
  TextView mGoods_name;
  @InjectView(R.id.activity_goods_img)
  ImageView mGoods_img;
  @InjectView(R.id.goumai)
  Button bt_goumai;


  /**
   * Null until the first successful activityDetail reply, and kept when a later reply fails.
   */
  private ActivityDetailModel detail;
  private ActivityModel.Item mActivity;
  /**
   * Copied from the detail reply and forwarded to ActivityApplyUI with the activity id.
   */
  private String goodsnum;
  /**
   * Taken from detail.goodsid and used both for the product request and for the buy button's jump.
   */
  private String productId;
  private ProductDetailModel goodsDetail;

  /**
   * Read from the Intent extra "type" with default 0; only the value 1 selects the literal title,
   * and any other value uses the string resource.
   */
  private int type;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_activity_detailed);
    ButterKnife.inject(this);
    setViewWH(mFrameLayout, LinearLayout.LayoutParams.MATCH_PARENT, 665);

    type = getIntent().getIntExtra("type", 0);
    if (type == 1) {
      setTitle("周末出游");
    } else {
      setTitle(R.string.activity_detailed);
    }
    init();
  }

  @Override
  protected void onResume() {
    super.onResume();
    init();
  }

  private void init() {
    // 初始化界面
    mActivity = getIntent().getParcelableExtra(KEY_ACTIVITY);
    mActivityNameView.setText(mActivity.actName);
    mActivityDesc.setText(mActivity.content);
    // If the end time is not later than now, the apply button only gets the disabled background
    // and stays clickable, so toApplyClick shows the ended message instead.
    mActivityTimeView.setText("截止时间：" + DateUtil.parseTimestamp(mActivity.endTime));
    if (!DateUtil.timestampGTNow(mActivity.endTime)) {
      findViewById(R.id.apply_now1).setBackgroundResource(R.drawable.btn_disable);
    }

    // 请求界面
    final LoadingDialog dialog = new LoadingDialog(this);
    // Dismissed in both the success and failure callbacks, whichever runs.
    dialog.show();

    Api.get().activityDetail(mActivity.actId, getUserId_2(), new Callback<Abs<ActivityDetailModel>>() {
      @Override
      public void success(Abs<ActivityDetailModel> bodyAbs, Response response) {
        // A reply counts only when isSuccess holds and data is non-null; otherwise the message
        // from the reply is shown.
        if (bodyAbs.isSuccess() && bodyAbs.data != null) {
          final ActivityDetailModel body = bodyAbs.data;
          detail = body;
          // Re-enables the button in case an earlier failed reply disabled it.
          bt_tijiao.setEnabled(true);

          // 可获取到productId
          productId = detail.goodsid;
          goodsnum = detail.goodsnum;


          // productId is assigned just above because goods_detail reads it when it builds its
          // request.
          if (detail.isgoods.equals("1")) {
            mTishi.setVisibility(View.VISIBLE);
            mGoods.setVisibility(View.VISIBLE);
            goods_detail();
          } else {
            mTishi.setVisibility(View.GONE);
            mGoods.setVisibility(View.GONE);

          }
          // Flag "3" turns both buttons into finished states with unclickable disabled
          // backgrounds. Any flag other than 3, 4 or 5 leaves the buttons as they were.
          if (detail.signupflag.equals("3")) {
            bt_tijiao.setText("亲，您已报名了");
            bt_tijiao.setClickable(false);
            bt_tijiao.setBackgroundResource(R.drawable.btn_disable);

            bt_goumai.setText("已购买");
            bt_goumai.setBackgroundResource(R.drawable.btn_disable);
            bt_goumai.setClickable(false);
          }

          // Flag "4" hides the apply button entirely.
          if (detail.signupflag.equals("4")) {
            bt_tijiao.setVisibility(View.GONE);
          }
          // Flag "5" only greys the apply button; it stays clickable so toApplyClick can explain
          // why. The buy button is restored to an active look.
          if (detail.signupflag.equals("5")) {
            findViewById(R.id.apply_now1).setBackgroundResource(R.drawable.btn_disable);

            bt_goumai.setText("购买");
            bt_goumai.setBackgroundResource(R.drawable.button_background);
            bt_goumai.setClickable(true);
          }

          // The literal is on the left, so a null hasMerchant just skips the merchant panel.
          if ("1".equals(body.hasMerchant)) {
            mItemFrame.setVisibility(View.VISIBLE);
            // The image host prefix is joined to the relative path from the reply.
            ImageLoader.getInstance().displayImage("http://images.example:8090" + body.merchantImgUrl, mItemImg, DisplayImageOptionSetting.options);
            mItemName.setText(body.merchantName);
            mItemDes.setText(body.merchantDesc);
            mItemFrame.setTag(body.merchantId);
            mItemFrame.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent(ActivityDetailedUI.this, StoreDetailedUI.class);
                intent.putExtra("sellId", body.merchantId);
                startActivity(intent);
              }
            });
          }

          // The pager and its listener are attached only after detail is set. This lets
          // onPageSelected read detail.groups without a null check.
          if (body.groups.size() > 0) {
            mViewPager.setAdapter(new ImagePagerAdapter());
            // The counter starts at the first page, for example "1/4" when there are four groups.
            mPagerSize.setText("1/" + body.groups.size());
            mViewPager.setOnPageChangeListener(ActivityDetailedUI.this);
          }
        } else {
          makeToast(bodyAbs.msg);
          // A failed refresh from onResume leaves the apply button enabled when an earlier reply
          // already filled detail.
          if (detail == null) {
            bt_tijiao.setEnabled(false);
          }
        }

        dialog.dismiss();
      }

      @Override
      public void failure(RetrofitError error) {
        makeToast("网络异常");
        dialog.dismiss();
        // On a network failure the apply button is disabled outright, unlike the error-reply path.
        findViewById(R.id.apply_now1).setBackgroundResource(R.drawable.btn_disable);
        findViewById(R.id.apply_now1).setEnabled(false);
      }
    });
  }

  /**
   * Splits a comma-separated list, so "a,b" gives ["a","b"] and "a" gives ["a"]. String.split
   * drops trailing empty parts, so "a," gives ["a"].
   */
  private String[] splitUrl(String url) {
    String[] urls;
    if (url.contains(",")) {
      urls = url.split(",");
    } else {
      urls = new String[] { url };
    }
    return urls;
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {
  }

  @Override
  public void onPageSelected(int i) {
    // i + 1 is added as ints before the string join, so position 2 of 5 groups shows "3/5" rather
    // than "21/5".
    mPagerSize.setText(i + 1 + "/" + detail.groups.size());
  }

  @Override
  public void onPageScrollStateChanged(int i) {
  }

  @OnClick(R.id.apply_now1)
  /** 立即报名 */
  void toApplyClick() {
    if (!DateUtil.timestampGTNow(mActivity.endTime)) {
      makeToast("本次活动已经结束！");
    } else if (detail.signupflag.equals("5")) {
      makeToast("未满足报名条件");
      Log.e("未满足报名条件");
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("id", mActivity.actId);
      bundle.putString("goodsnum", goodsnum);
      signOrJump(ActivityApplyUI.class, bundle);
    }
  }

  @OnClick(R.id.goumai)
  void payfor() {
    // Decides by the button label, which only the flag "3" branch sets to this text.
    if (bt_goumai.getText().toString().equals("已购买")) {
      makeToast("你已经购买了该物品一次，不能重复购买！");
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("productId", productId);
      signOrJump(ProductDetailedUI.class, bundle);
    }
  }

  /**
   * Requests the "normal" product for productId and lists its properties in the goods panel, one
   * "name xdesc" per line; properties (Bag, 2) and (Pen, 1) give "Bag x2\nPen x1\n". With no
   * properties a toast is shown, the name text keeps its old value, and the thumbnail still loads.
   */
  private void goods_detail() {
    Api.get().reqProductDetail("normal", productId, new Callback<Abs<ProductDetailModel>>() {
      @Override
      public void success(Abs<ProductDetailModel> abs, Response response) {
        if (abs.isSuccess() && abs.data != null) {
          final ProductDetailModel item = abs.data;
          goodsDetail = item;
          String goods_nature = "";
          if (item.nature != null && item.nature.data.size() > 0) {
            ArrayList<ProductDetailModel.Property> list = item.nature.data;
            for (ProductDetailModel.Property property : list) {
              goods_nature = goods_nature + property.name + " x" + property.desc + "\n";
            }
            mGoods_name.setText(goods_nature);
          } else {
            makeToast("无商品描述");
          }
          ImageLoader.getInstance().displayImage("http://images.example:8090" + item.goods_thumb, mGoods_img,
              DisplayImageOptionSetting.options);
        } else {
          makeToast(abs.msg);
        }
      }

      @Override
      public void failure(RetrofitError error) {
        makeToast("网络异常");
      }
    });
  }

  /**
   * Builds one page per entry in detail.groups, and has zero pages until detail holds groups.
   * Entries flagged "img" show their picture; any other entry shows a play overlay that opens the
   * video URL.
   */
  public class ImagePagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return detail == null || detail.groups == null ? 0 : detail.groups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      // instantiateItem returns the page view itself, so identity is enough to match a view to its
      // page.
      return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup vg, int i) {
      View rootView = getLayoutInflater().inflate(R.layout.pager_item_video, vg, false);
      ImageView imageView = (ImageView) rootView.findViewById(R.id.video_image_view);
      // Stretches the image to fill the whole page.
      imageView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT));
      final HostessImg item = detail.groups.get(i);
      if ("img".equals(item.flag)) {
        ImageLoader.getInstance().displayImage("http://images.example:8090" + item.url, imageView,
            DisplayImageOptionSetting.options);
      } else {
        ImageView playView = (ImageView) rootView.findViewById(R.id.video_play);
        playView.setVisibility(View.VISIBLE);
        playView.setOnClickListener(new VideoPlayClick("http://images.example:8090" + item.url));
      }
      vg.addView(rootView);
      return rootView;
    }

    @Override
    public int getItemPosition(Object object) {
      // Returning POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged
      // instead of keeping old ones.
      return POSITION_NONE;
    }
  }

  /**
   * Holds the full media URL for one page and starts MediaPlayerActivity with it under the extra
   * "url".
   */
  class VideoPlayClick implements View.OnClickListener {
    private String sMediaUrl;

    public VideoPlayClick(String mediaUrl) {
      sMediaUrl = mediaUrl;
    }

    @Override
    public void onClick(View v) {
      Intent intent2 = new Intent();
      intent2.setClass(ActivityDetailedUI.this, MediaPlayerActivity.class);
      intent2.putExtra("url", sMediaUrl);
      startActivity(intent2);
    }
  }

}
