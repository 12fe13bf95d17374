/*
 * Shows a program's detail page. onCreate sizes the image frame and the merchant pager, takes the
 * Program passed in the intent, fills the text and image views from it at once, and then requests
 * the program's merchant list. The activity is itself the request's callback, so success hands the
 * returned sellers to a MerchantAdapter, and either outcome dismisses the loading dialog. Merchant
 * pages open store screens, and the "more" action opens a topic screen.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.Seller;
import com.talletra.economic.data.Program;
import com.talletra.economic.util.Holder;
import com.talletra.economic.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 节目详情页面
 */
public class ProgramDetailUI extends AbsActionUI implements Callback<Abs<List<Seller>>> {

    @InjectView(R.id.program_img)
    ImageView mProgramImg;
    @InjectView(R.id.program_video_play)
    ImageView mProgramVideoPlay;
    @InjectView(R.id.program_name)
    TextView mProgramName;
    @InjectView(R.id.program_air_time)
    TextView mProgramAirTime;
    @InjectView(R.id.program_des)
    TextView mProgramDes;
    @InjectView(R.id.program_merchants)
    ViewPager mProgramMerchants;
    @InjectView(R.id.program_img_frame)
    FrameLayout mProgramImgFrame;

    /**
     * Taken from the "data" parcelable extra; bindData, the request, the play click and onMore all
     * read it.
     */
    private Program mProgram;
    private LoadingDialog dialog;
    /**
     * These paddings and the image size below scale from a 1080-pixel-wide design to the real
     * screen width and are shared by every merchant page.
     */
    private int mPaddingRight;
    private int mPaddingBottom;
    private RelativeLayout.LayoutParams mRlp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_detail);
        ButterKnife.inject(this);
        setTitle(R.string.program_detail);
        setMoreText("内容详情");
        setMoreTextColor(Color.WHITE);
        dialog = new LoadingDialog(this);
        setViewWH(mProgramImgFrame, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (740 * 1f));
        setViewWH(mProgramMerchants, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (247 * 1f));
        // With integer division, a 720-pixel screen gives w = 720*376/1080 = 250 and h =
        // 250*233/376 = 154, keeping the 376:233 shape, while a 1080 screen gives 376 by 233.
        int w = getScreenWidth() * 376 / 1080;
        int h = w * 233 / 376;
        mRlp = new RelativeLayout.LayoutParams(w, h);
        // On a 720-pixel screen these come to 8 and 10 pixels.
        mPaddingRight = getScreenWidth() * 13 / 1080;
        mPaddingBottom = getScreenWidth() * 15 / 1080;
        mProgram = getIntent().getParcelableExtra("data");
        dialog = new LoadingDialog(this);
        dialog.show();
        bindData();
        // The page already shows the program's own fields from bindData while this merchant
        // request is pending.
        Api.get().getProgramDetail(mProgram.id, this);
    }

    @Override
    public void onMore() {
        super.onMore();
        Intent intent = new Intent(this, TopicUI.class);
        // Opens the topic list with a fixed topic type and this program's ID.
        intent.putExtra("topicType", 11172217);
        intent.putExtra("id", mProgram.id);
        startActivity(intent);
    }

    public void bindData() {
        // With no Program in the intent, the views keep their layout content.
        if (mProgram != null) {
            // The thumbnail is loaded either way; a non-empty video path only adds making the play
            // button visible, which click then uses.
            if (TextUtils.isEmpty(mProgram.video)) {
                ImageLoader.getInstance().displayImage("http://media.example:8090" + mProgram.thumb, mProgramImg, DisplayImageOptionSetting.options);
            } else {
                ImageLoader.getInstance().displayImage("http://media.example:8090" + mProgram.thumb, mProgramImg, DisplayImageOptionSetting.options);
                mProgramVideoPlay.setVisibility(View.VISIBLE);
            }
            mProgramName.setText(mProgram.name);
            mProgramAirTime.setText(getString(R.string.program_air_time)
                    + mProgram.startTime + "-" + mProgram.endTime);
            mProgramDes.setText(mProgram.des);
        }
    }

    @OnClick(R.id.program_video_play)
    void click() {
        Intent intent = new Intent();
        intent.setClass(ProgramDetailUI.this, VideoFullUI.class);
        intent.putExtra("url", mProgram.video);
        startActivity(intent);
    }

    @Override
    public void success(Abs<List<Seller>> sellerModel, Response response) {
        dialog.dismiss();
        // On a server-side failure the pager gets no adapter and only the message is shown.
        if (sellerModel.isSuccess()) {
            mProgramMerchants.setAdapter(new MerchantAdapter(sellerModel.data));
        } else {
            makeToast(sellerModel.msg);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        dialog.dismiss();
        makeToast("加载失败，请稍后重试");
    }

    /**
     * Builds one merchant card per Seller in the list; a null list yields no pages.
     */
    public class MerchantAdapter extends PagerAdapter {

        List<Seller> data;

        public MerchantAdapter(List<Seller> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = null;
            // null is passed as the existing view, and the page's root is read back from the
            // holder after it is filled.
            Holder holder = Holder.get(ProgramDetailUI.this, item, container,
                    R.layout.pager_item_merchant, position);
            // The same mRlp instance sizes the image on every page.
            holder.getView(R.id.item_img).setLayoutParams(mRlp);
            holder.getView(R.id.item_img).setPadding(0, 0, mPaddingRight, mPaddingBottom);
            // tmp is final so the click listener below can open this page's merchant.
            final Seller tmp = data.get(position);
            holder.setText(R.id.item_name, tmp.getMerchantName());
            holder.setText(R.id.item_des, tmp.getMerchantDesc());
            holder.setImageBuilder(R.id.item_img, Picasso.with(ProgramDetailUI.this)
                    .load("http://203.0.113.10:8090" + tmp.getMerchantImgUrl()));
            item = holder.getContentView();
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProgramDetailUI.this,
                            StoreDetailedUI.class);
                    intent.putExtra("sellId", tmp.getMerchantId());
                    startActivity(intent);
                }
            });
            container.addView(item);
            return item;
        }

        @Override
        public int getItemPosition(Object data) {
            // Every page is reported as gone, so any data change rebuilds all pages.
            return POSITION_NONE;
        }
    }


}
