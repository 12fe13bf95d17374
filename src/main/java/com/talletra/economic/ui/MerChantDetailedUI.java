/*
 * Shows one merchant's details: name, address, phone, a featured dish with its vote count, a goods
 * list and a swipeable image gallery. onCreate binds the views, sizes the gallery, reads the
 * merchant id from the Intent and starts an asynchronous fetch. The success callback stores the
 * merchant in mMerchantInfo and fills the views through initview. The vote click listener is
 * attached before that fetch returns, so it checks mMerchantInfo for null first. The gallery
 * adapter and the page-change handler both read the shared objects list that initview builds from
 * the merchant's image paths.
 */
package com.talletra.economic.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.adapter.GoodsAdapter;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.MerchantInfo;
import com.talletra.economic.data.SellerDetailModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MerChantDetailedUI extends AbsActionUI implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.product_name)
    TextView mProductNameView;
    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.pager_size)
    TextView mPagerSize;
    @InjectView(R.id.tv_address)
    TextView mAdressTv;
    @InjectView(R.id.listview_goods)
    ListView mGoodsListView;
    @InjectView(R.id.merchant_phonenumber)
    ImageView mMerchantPhoneImv;
    @InjectView(R.id.tv_phoneNumber)
    TextView mMerchantPhoneTv;
    @InjectView(R.id.imgv_vote)
    ImageView mVoteImgV;
    @InjectView(R.id.txtv_vote)
    TextView mVoteTxt;//投票数
    @InjectView(R.id.add_one)
    ImageView mVoteAddone;//+1 图标
    @InjectView(R.id.sl_01)
    ScrollView mScrollView;
    @InjectView(R.id.ll_01)
    LinearLayout mLinearLayout;
    @InjectView(R.id.re_01)
    RelativeLayout mRelativeLayout;
    @InjectView(R.id.tv_hotfood)
    TextView mSpecialGoodsTv;
    @InjectView(R.id.tv_reason)
    TextView mReasonTv;
    @InjectView(R.id.ll_phone)
    LinearLayout mPhoneLL;

    private GoodsAdapter mGoodsAdapter;
    /**
     * Set by a successful fetch and null until then; initview and the dial listener require it to
     * be non-null.
     */
    private MerchantInfo mMerchantInfo;
    private AnimationSet animationSet;
    /**
     * Latest vote total, taken from the server's num field after a successful vote.
     */
    private int count;
    /**
     * Merchant id from the Intent extra shopID, or 0 when that extra is missing.
     */
    private int shopID;
    /**
     * Gallery entries, one per image path, rebuilt by initview and read by ImagePagerAdapter and
     * onPageSelected.
     */
    private ArrayList<SellerDetailModel.Media> objects;
    private List<MerchantInfo.Goods> mGoods;
    private double mLat;
    private double mLng;
    private ImagePagerAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goodsdetail);
        // Binding must follow setContentView, since the injector looks views up in the inflated
        // layout; setViewWH below needs mViewPager already bound.
        ButterKnife.inject(this);
        setTitle("商家详情");

        // Width -1 equals MATCH_PARENT and is left alone; only the height is scaled, e.g.
        // 662*1280/1920 = 441 px on a 720x1280 screen.
        setViewWH(mViewPager, -1, 662);

        shopID = getIntent().getIntExtra("shopID", 0);
        // The request is asynchronous, so initAnimation and UserAction run before any merchant
        // data arrives.
        initMerchInfo();
        initAnimation();
        UserAction();

    }

    /**
     * Fetches a list of merchants for mLat and mLng, keeps the entry whose id equals shopID, then
     * fills the views and scrolls to the top.
     */
    private void initData() {
        Api.get().getInfo(getUserId_2(), mLat, mLng, new Callback<Abs<List<MerchantInfo>>>() {
            @Override
            public void success(Abs<List<MerchantInfo>> listAbs, Response response) {
                if (listAbs.data != null && listAbs.data.size() > 0) {
                    for (MerchantInfo item : listAbs.data) {
                        // The loop does not break, so with duplicate ids the last match wins.
                        if (item.getId() == shopID) {
                            mMerchantInfo = item;
                        }
                    }
                    initview();
                    scrollToTop(mScrollView, mLinearLayout);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                System.out.println("1");
            }
        });
    }

    /**
     * Fetches the single merchant for shopID. A null data field keeps any earlier mMerchantInfo,
     * and only when there is none does the callback return without touching the views.
     */
    public void initMerchInfo() {
        Api.get().getMerchInfo(getUserId_2(), shopID, new Callback<Abs<MerchantInfo>>() {
            @Override
            public void success(Abs<MerchantInfo> merchantInfoAbs, Response response) {
                if (merchantInfoAbs.data != null) {
                    mMerchantInfo = merchantInfoAbs.data;
                }
                if (mMerchantInfo == null) {
                    return;
                }
                initview();
                scrollToTop(mScrollView, mLinearLayout);
            }

            @Override
            public void failure(RetrofitError error) {

                // After a network failure the views stay empty and mMerchantInfo is unchanged.
                makeToast("商家信息加载失败，请稍后重试");
            }
        });
    }

    @Override
    public void setViewWH(View view, int width, int height) {

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int ScreenWidth = wm.getDefaultDisplay().getWidth();
        int ScreenHeight = wm.getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams vp = view.getLayoutParams();
        // Views not yet laid out may have no params; starting from WRAP_CONTENT means a side
        // passed as MATCH_PARENT stays wrap content in that case.
        if (vp == null) {
            vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // sizes are given for a 1080x1920 screen and scaled to the actual one
        if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
            // Multiplying before dividing keeps integer precision: 300 on a 720-wide screen gives
            // 300*720/1080 = 200.
            vp.width = (width * ScreenWidth / 1080);
        }
        if (height != ViewGroup.LayoutParams.MATCH_PARENT) {
            vp.height = (height * ScreenHeight / 1920);
        }

        // setLayoutParams is needed even when the existing object was edited, so that the view
        // requests a new layout.
        view.setLayoutParams(vp);
    }

    /**
     * Requires mMerchantInfo and its special_dishes to be non-null. It can run more than once,
     * each time replacing the goods adapter and rebuilding the gallery list from scratch.
     */
    public void initview() {
        mProductNameView.setText(mMerchantInfo.getName());
        mAdressTv.setText(mMerchantInfo.getAddress());
        mMerchantPhoneTv.setText(mMerchantInfo.getTel());
        mVoteTxt.setText(mMerchantInfo.special_dishes.praise_num);
        mSpecialGoodsTv.setText(mMerchantInfo.special_dishes.goods_title);
        // today equal to 1 shows the pressed thumb icon; any other value shows the normal one.
        if (mMerchantInfo.special_dishes.today == 1) {
            mVoteImgV.setBackgroundResource(R.drawable.takeout_icon_thumb_up_pressed);
        } else {
            mVoteImgV.setBackgroundResource(R.drawable.takeout_icon_thumb_up_normal);
        }
        mReasonTv.setText(mMerchantInfo.special_dishes.reason);
        mGoods = mMerchantInfo.getGoods();
        mGoodsListView.setAdapter(mGoodsAdapter = new GoodsAdapter(this, mGoods));

        objects = new ArrayList<SellerDetailModel.Media>();
        if (mMerchantInfo.getThumb() != null && mMerchantInfo.getThumb().size() > 0) {
            objects.clear();
            // The thumb list is cast to ArrayList, so getThumb must return one; each path becomes
            // a Media entry with MEDIA_TYPE "1".
            ArrayList<String> images = (ArrayList<String>) mMerchantInfo.getThumb();

            for (String img : images) {
                SellerDetailModel.Media media = new SellerDetailModel.Media();
                media.MEDIA_TYPE = "1";
                media.IMG_URL = img;
                objects.add(media);
            }

        }
        // With no images the pager gets no adapter and the counter is not set; with three images
        // the counter starts at "1/3".
        if (objects.size() > 0) {
            mViewPager.setAdapter(mAdapter = new ImagePagerAdapter());
            mPagerSize.setText("1/" + objects.size());
            mViewPager.setOnPageChangeListener(this);
        }
        mPhoneLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mMerchantInfo.getTel()));
                startActivity(intent);
            }
        });

    }

    /**
     * Attaches the vote click handler. It answers a missing user or a merchant not yet loaded with
     * a toast; otherwise it sends the featured dish's sid with the user's uid.
     */
    private void UserAction() {

        mVoteImgV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUser_2() == null) {
                    makeToast("亲，请先登录，才可以投票");
                } else if (mMerchantInfo == null) {
                    makeToast("商家信息加载中，请稍后");
                } else {
                    Api.get().GoToVote(getUser_2().getUid(), String.valueOf(mMerchantInfo.special_dishes.sid), new Callback<Abs<String>>() {
                        @Override
                        public void success(Abs<String> stringAbs, Response response) {
                            // The pressed icon is set on any server reply, even when status is not
                            // 1.
                            mVoteImgV.setBackgroundResource(R.drawable.takeout_icon_thumb_up_pressed);

                            // Status 1 plays the +1 animation and shows the server's new total in
                            // orange; any other status hides the +1 icon and shows the server's
                            // message.
                            if (stringAbs.status == 1) {
                                makeToast("投票成功");
                                mVoteAddone.setVisibility(View.VISIBLE);
                                mVoteAddone.startAnimation(animationSet);
                                count = stringAbs.num;
                                mVoteTxt.setText(count + "");
                                mVoteTxt.setTextColor(getResources().getColor(R.color.orange));
                            } else {
                                mVoteAddone.setVisibility(View.GONE);
                                makeToast(stringAbs.msg);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            makeToast("投票失败，请检查网络");
                        }
                    });

                }
            }
        });

    }


    /**
     * Builds the +1 effect once: over 1500 ms the icon fades from opaque to transparent while
     * moving up by half its own height. Both parts share one interpolator because the set is
     * created with true.
     */
    void initAnimation() {
        animationSet = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(1500);
        animationSet.addAnimation(alphaAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f
        );


        translateAnimation.setDuration(1500);
        animationSet.addAnimation(translateAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this the icon would show again at full opacity in its starting place
                // once the animation ends, since the set does not keep its final state.
                mVoteAddone.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Posts the scroll to the calling thread's Looper, so it runs on a later turn of the message
     * loop rather than at once. The check forces the computed offset to 0, so the result is always
     * a scroll to y = 0. Null views are ignored.
     */
    public static void scrollToTop(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                int offset = scroll.getHeight() - inner.getMeasuredHeight();
                if (offset < 0 || offset > 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is the selected page: index 1 of 3 shows "2/3".
        mPagerSize.setText((position + 1) + "/" + objects.size());
    }


    /**
     * Pages the gallery over objects. Each page's key object is its own root view, which is why
     * isViewFromObject compares identity and destroyItem removes that same view from the
     * container.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return objects == null ? 0 : objects.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated with attachToRoot false and added to the container by hand below, so the
            // returned view is exactly the one shown in the pager.
            View rootView = getLayoutInflater().inflate(R.layout.pager_item_video, view, false);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.video_image_view);

            FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(frame);
            // IMG_URL holds a path appended to a fixed server base; Picasso loads it
            // asynchronously into the page's ImageView.
            Picasso.with(MerChantDetailedUI.this).load("http://apptest.example:8090" + objects.get(position).IMG_URL).into(imageView);
            view.addView(rootView);
            return rootView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page when notifyDataSetChanged
            // is called.
            return POSITION_NONE;
        }

    }

}
