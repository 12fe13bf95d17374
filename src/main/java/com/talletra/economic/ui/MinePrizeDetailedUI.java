/*
 * Shows one prize in full and lets the user delete it. onCreate inflates the layout, injects the
 * views, adds a white delete action to the title bar and reads the prize passed in the intent;
 * initView then fills every view from that object. Choosing the action opens a confirmation
 * dialog. Its positive button asks the server to delete the prize by its exchId, and on reported
 * success the screen returns RESULT_OK and closes.
 */
package com.talletra.economic.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.DisplayImageOptionSetting;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.PrizeModel;
import com.talletra.economic.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MinePrizeDetailedUI extends AbsActionUI {

    /**
     * Despite its name, this key carries the whole serialized PrizeModel.Item, not an id.
     */
    public static final String KEY_MINE_PRIZE_ID = "key:prize_id";

    @InjectView(R.id.mine_prize_detailed_image) ImageView mPrizeDetailedImageView;
    @InjectView(R.id.mine_prize_detailed_name) TextView mPrizeDetailedNameView;
    @InjectView(R.id.mine_prize_detailed_code) TextView mPrizeDetailedCodeView;
    @InjectView(R.id.prize_user_info_name) TextView mPrizeUserInfoNameView;
    @InjectView(R.id.prize_user_info_phone) TextView mPrizeUserInfoPhone;
    @InjectView(R.id.prize_user_info_phone_2) TextView mPrizePhoneView;
    @InjectView(R.id.prize_user_info_address) TextView mPrizeAddressView;
    @InjectView(R.id.prize_valid_time) TextView mPrizeValidTimeView;

    private PrizeModel.Item mPrize;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_prize_detailed);
        ButterKnife.inject(this);

        setTitle(R.string.mine_prize_detailed);
        setMoreText("删除");
        setMoreTextColor(Color.WHITE);

        // The starting intent must hold an item under this key, as MinePrizeUI.orderItemClick
        // supplies. initView reads its fields straight away, so a missing extra fails at that
        // point.
        mPrize = (PrizeModel.Item) getIntent().getSerializableExtra(KEY_MINE_PRIZE_ID);
        initView();
    }

    @Override
    public void onMore() {
        super.onMore();
        new AlertDialog.Builder(this)
            .setTitle("确认删除奖品")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The request is asynchronous: nothing on this screen changes until one of the
                    // two callbacks below runs.
                    Api.get().delPrizeInfo(mPrize.exchId, new Callback<Abs>() {
                        @Override
                        public void success(Abs abs, Response response) {
                            // A reply counts as a deletion only when its body reports success.
                            // Otherwise, as with a network error, the user sees the failure toast
                            // and stays on this screen.
                            if(abs.isSuccess()){
                                makeToast("删除成功");
                                // RESULT_OK tells MinePrizeUI, which started this screen with
                                // request code 10086, to reload its list.
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                makeToast("删除失败");
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            makeToast("删除失败");
                        }
                    });
                }
            })
            .setNegativeButton("取消", null)
            .show();
    }

    private void initView(){
        // prizeUrl is appended to a fixed server prefix to form the image address.
        ImageLoader.getInstance().displayImage("http://app-server.example:8090" + mPrize.prizeUrl, mPrizeDetailedImageView, DisplayImageOptionSetting.options);
        mPrizeDetailedNameView.setText(mPrize.prizeName);
        mPrizeDetailedCodeView.setText("兑奖编码:" + mPrize.exchId);

        mPrizeUserInfoNameView.setText(mPrize.name);
        mPrizeUserInfoPhone.setText(mPrize.getPhone);
        mPrizePhoneView.setText(mPrize.phone);
        mPrizeAddressView.setText(mPrize.address);
        // lastTime is a timestamp, which DateUtil turns into display text.
        mPrizeValidTimeView.setText(DateUtil.parseTimestamp(mPrize.lastTime));
    }
}
