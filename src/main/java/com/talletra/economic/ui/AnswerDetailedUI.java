/*
 * Shows one prize question, passed in the intent as an AnswerPrizeModel.Item under "item", and
 * lets the user pick one answer and submit it. initView fills the prize views and builds a row for
 * each answer option. It also asks the server whether this user already answered and whether a
 * merchant is linked, then updates the commit button and merchant card from the reply. Tapping a
 * row moves a check mark to it and records it in mPrevView. onCommitClick reads that row's text
 * and sends it, showing mDialog until the reply arrives.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.talletra.economic.data.AnswerPrizeDetailModel;
import com.talletra.economic.data.AnswerPrizeModel;
import com.talletra.economic.util.DateUtil;
import com.talletra.economic.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 回答问题
 */
public class AnswerDetailedUI extends AbsActionUI {
    private LoadingDialog mDialog;
    private AnswerPrizeModel.Item mPrize;
    /**
     * The row currently selected. It is null until the first tap, and onCommitClick refuses to
     * submit while it is null.
     */
    private LinearLayout mPrevView;

    @InjectView(R.id.question_title)    TextView mQueTitleView;
    @InjectView(R.id.answer_options)    LinearLayout mAnswerOptionView;
    @InjectView(R.id.prize_url)         ImageView mPrizeImageView;
    @InjectView(R.id.prize_describe)    TextView mPrizeDescribeView;
    @InjectView(R.id.prize_name)        TextView mPrizeNameView;
    @InjectView(R.id.prize_price)       TextView mPrizePriceView;
    @InjectView(R.id.item_img)          ImageView mItemImg;
    @InjectView(R.id.item_name)         TextView mItemName;
    @InjectView(R.id.item_des)          TextView mItemDes;
    @InjectView(R.id.item_frame)        LinearLayout mItemFrame;
    @InjectView(R.id.commit)            Button bt_tijiao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detailed);

        ButterKnife.inject(this);

        setTitle(R.string.answer_detailed);

        mDialog = new LoadingDialog(this);
        // initView reads mPrize's fields directly, so the screen needs this extra to be present.
        mPrize = getIntent().getParcelableExtra("item");

        initView();
    }

    private void initView(){
        mQueTitleView.setText(mPrize.anserTitle);

        ImageLoader.getInstance().displayImage("http://gbapp.example:8090"+mPrize.prizeUrl,mPrizeImageView, DisplayImageOptionSetting.options);

        mPrizeNameView.setText(mPrize.prizeName);
        mPrizeDescribeView.setText(mPrize.prizeDesc);
        mPrizePriceView.setText(mPrize.prizeDesc);

        // Options are separated by pipes: "A|B|C" gives three rows tagged "0" to "2". String.split
        // drops trailing empty pieces, so "A|B|" gives two rows. Without a pipe, the whole string,
        // possibly empty or null, becomes a single row.
        if(!TextUtils.isEmpty(mPrize.options) && mPrize.options.contains("|")){
            String[] options = mPrize.options.split("\\|");
            makeAnswerOption(options,mPrize.actId);
        } else {
            String[] options = new String[1];
            options[0] = (mPrize.options);
            makeAnswerOption(options, mPrize.actId);
        }
        String endDate = getResources().getString(R.string.answer_detailed_describe);
        String endDateStr = String.format(endDate, DateUtil.parseTimestamp(mPrize.expireDt));
        mPrizeDescribeView.setText(endDateStr);

        // After expiry the commit button only gets the disabled look. It stays clickable, and
        // onCommitClick repeats the check and shows the ended message.
        if(!DateUtil.timestampGTNow(mPrize.expireDt)){
            findViewById(R.id.commit).setBackgroundResource(R.drawable.btn_disable);
        }


        // 查询是否已回答及关联商家
        Api.get().getAnM(mPrize.actId,getUserId_2(),new Callback<Abs<AnswerPrizeDetailModel.Body>>() {
            @Override
            public void success(final Abs<AnswerPrizeDetailModel.Body> bodyAbs, Response response) {
                if(bodyAbs.isSuccess()){
                    // The server flags are strings, and only exactly "1" counts as true. If the
                    // question was already answered, the button becomes a disabled label that
                    // ignores taps.
                    if("1".equals(bodyAbs.data.isHas)){//true
                        bt_tijiao.setText("亲，您已回答了");
                        bt_tijiao.setBackgroundResource(R.drawable.btn_disable);
                        bt_tijiao.setClickable(false);
                    }

                    if("1".equals(bodyAbs.data.hasMerchant)){
                        mItemFrame.setVisibility(View.VISIBLE);

                        // Picasso's fit() scales the image to mItemImg's measured size, so the
                        // load waits until the view is laid out.
                        Picasso.with(AnswerDetailedUI.this).load("http://gbapp.example:8090"+bodyAbs.data.merchantImgUrl).fit().into(mItemImg);
                        mItemName.setText(bodyAbs.data.merchantName);
                        mItemDes.setText(bodyAbs.data.merchantDesc);
                        mItemFrame.setTag(bodyAbs.data.merchantId);
                        // The card opens StoreDetailedUI with the merchant id as sellId. The
                        // listener reads the id from the final reply object, not from the view
                        // tag.
                        mItemFrame.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AnswerDetailedUI.this, StoreDetailedUI.class);
                                intent.putExtra("sellId", bodyAbs.data.merchantId);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            // A failed lookup is ignored, so the button and merchant card keep their initial
            // state.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    @OnClick(R.id.commit) void onCommitClick(View v){
        if(!DateUtil.timestampGTNow(mPrize.expireDt)){
            makeToast("本次活动已经结束！");
            return;
        }
        if(mPrevView == null){
            makeToast("还没选择答案哦！");
            return;
        }
        // Child 0 of a row is the option text built by makeTextView, and its text is what gets
        // submitted as the answer.
        View view = mPrevView.getChildAt(0);
        if(view == null || !(view instanceof TextView)) return;
        TextView tView = (TextView)view;
        mDialog.show();
        Api.get().submitAnswer(mPrize.actId,getUserId_2(),tView.getText() + "",new Callback<Abs>() {
            @Override
            public void success(Abs abs, Response response) {
                mDialog.dismiss();
                // On success, two toasts follow: first the congratulation, then the server's msg.
                // Otherwise only msg is shown. A network failure just closes the dialog without a
                // message.
                if(abs.isSuccess()) makeToast("恭喜回答正确！请稍后查看是否中奖");
                makeToast(abs.msg);
            }

            @Override
            public void failure(RetrofitError error) {
                mDialog.dismiss();
            }
        });
    }

    private View.OnClickListener optionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every option row carries its index as a tag, so rows always pass this check. Child 1
            // is the check mark image, which is hidden on the old row and shown on the new one.
            Object obj = v.getTag();
            if(obj != null){
                if(mPrevView != null){
                    mPrevView.getChildAt(1).setVisibility(View.INVISIBLE);
                }
                mPrevView = (LinearLayout) v;
                mPrevView.getChildAt(1).setVisibility(View.VISIBLE);
            }
        }
    };

    private void makeAnswerOption(String[] contents,String qstId){
        // Each option adds two children to mAnswerOptionView, a row and a one-pixel divider, so
        // three options give six children, with a divider after the last row as well.
        for(int i = 0; i < contents.length; i++){
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(makeTextView(contents[i],qstId));
            layout.addView(makeImageView());

            layout.setTag(String.valueOf(i));
            layout.setLayoutParams(params);
            layout.setOnClickListener(optionClick);

            mAnswerOptionView.addView(layout);
            mAnswerOptionView.addView(makeDividerLine());
        }
    }

    private TextView makeTextView(String content,String qstId){
        TextView view = new TextView(this);
        // Zero width with weight 1 lets the text take all the space the check mark leaves, which
        // keeps the mark at the right edge.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginTopBottom = dip2px(15f);
        int marginLeftRight = dip2px(25f);
        params.setMargins(marginLeftRight,marginTopBottom,0,marginTopBottom);
        params.weight = 1;

        // setTextSize(float) uses scaled pixels, so 15 follows the user's font size setting.
        view.setTextSize(15f);
        view.setTextColor(0xFF7A7A7A);
        view.setText(content);
        view.setLayoutParams(params);
        view.setTag(qstId);

        return view;
    }

    private ImageView makeImageView(){
        ImageView view = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginRight = dip2px(15f);
        params.setMargins(0,0,marginRight,0);

        view.setBackgroundResource(R.drawable.list_item_selected);
        // Starts hidden; optionClick makes it visible only for the selected row.
        view.setVisibility(View.INVISIBLE);
        view.setLayoutParams(params);

        return view;
    }

    private View makeDividerLine(){
        View view = new View(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setBackgroundResource(R.color.mine_order_divider_line);
        view.setLayoutParams(params);

        return view;
    }

    @Override
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue,getResources().getDisplayMetrics());
    }
}
