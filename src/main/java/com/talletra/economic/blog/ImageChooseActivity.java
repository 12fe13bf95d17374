/*
 * Lets the user pick up to a given number of images from one album shown in a grid. onCreate reads
 * the album name, the image list and the remaining allowance from the intent, then builds the
 * views and listeners. onResume reloads all albums through ImageFetcher and swaps in the named
 * album's images, reversed. Grid taps toggle each item's isSelected flag together with the
 * selected list. The finish button returns that list as the result and also broadcasts it.
 */
package com.talletra.economic.blog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.ui.AbsActionUI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This activity is to show all of the images in the specified folder.
 *
 */
public class ImageChooseActivity extends AbsActionUI {

    public static final String KEY_PHOTO = "addPhoto";
    public static final String KEY_ADDRECEIVER = "adReceiver";

    private ImageGridAdapter mAdapter;

    private GridView mGridView;

    private Button mFinishBtn;

    private TextView mBucketNameTv;

    private TextView cancelTv;

    private ImageFetcher mHelper;

    private List<ImageItem> mDataList = new ArrayList<>();

    private List<ImageBucket> mList = new ArrayList<>();

    /**
     * 所有已选择的图片
     */
    private List<ImageItem> selectedImgsList = new ArrayList<>();

    /**
     * 还可以选择几张照片，总数-以选择的数目
     */
    private int availableSize;
    private String mBucketName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_image_choose);
        setMoreText("取消");

        mHelper = ImageFetcher.getInstance(getApplicationContext());

        // 得到数据
        mDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (mDataList == null)
            mDataList = new ArrayList<ImageItem>();

        mBucketName = getIntent().getStringExtra("buck_name");

        if (TextUtils.isEmpty(mBucketName)) {
            mBucketName = "请选择";
        }

        // Without the extra, 9 more picks are allowed.
        availableSize = getIntent().getIntExtra("can_add_image_size", CustomConstants.MAX_IMAGE_SIZE);

        // initView must run first, because initListener attaches to mFinishBtn and mGridView,
        // which initView looks up.
        initView();

        initListener();

    }

    /**
     * 初始化view视图
     */
    private void initView() {

        setTitle(mBucketName);

        mGridView = (GridView) findViewById(R.id.gridview);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new ImageGridAdapter(ImageChooseActivity.this, mDataList);
        mGridView.setAdapter(mAdapter);

         mFinishBtn = (Button) findViewById(R.id.finish_btn);
        // The label shows picked over allowed, for example 完成(0/9) at the start.
        mFinishBtn.setText("完成(" + selectedImgsList.size() + "/" + availableSize + ")");

        mAdapter.notifyDataSetChanged();


    }

    /**
     * 完成按钮和GridView点击监听器
     */
    private void initListener() {
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The same list is set as the activity result and sent in a broadcast with action
                // KEY_ADDRECEIVER under KEY_PHOTO. A caller waiting for a result and any receiver
                // registered for that action both get it.
                intent.putExtra("image_list", (Serializable) selectedImgsList);
                setResult(Activity.RESULT_OK, intent);
                ImageChooseActivity.this.finish();
                //发送广播，传递已选择的图片
                Application.getAppContext().sendBroadcast(new Intent(KEY_ADDRECEIVER).putExtra(KEY_PHOTO, (Serializable) selectedImgsList));


            }

        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // Indexes mDataList, which onResume replaces with the matched album's list and
                // passes to the adapter.
                ImageItem item = mDataList.get(position);
                if (item.isSelected) {

                    item.isSelected = false;
                    // The flag and the list change together, so the count on the button matches
                    // the number of flagged items.
                    selectedImgsList.remove(item);

                } else {


                    // Refuses a new pick once the list holds availableSize items. With
                    // availableSize 9, the tenth tap only shows a toast and leaves the selection
                    // unchanged.
                    if (selectedImgsList.size() >= availableSize) {
                        Toast.makeText(ImageChooseActivity.this, "最多选择" + availableSize + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    item.isSelected = true;
                    selectedImgsList.add(item);


                }
                mFinishBtn.setText("完成(" + selectedImgsList.size() + "/" + availableSize + ")");
                // Redraws the grid so the changed selection state is shown.
                mAdapter.notifyDataSetChanged();


            }
        });
    }


    @Override
    public void onMore() {
        super.onMore();


        Intent intent = new Intent(this, FabiaoUI.class);
        startActivity(intent);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the album contents are
        // fetched again each time the screen returns.
        mList = mHelper.getImagesBucketList(true);

        for (int i = 0; i < mList.size(); i++) {

            // Matches by exact name. If no album matches, for example the default 请选择, mDataList
            // keeps the list from the intent.
            if (mList.get(i).bucketName.equals(mBucketName)) {

                // The old list is cleared, and then the album's own list object is used. The
                // reverse below changes that list in place.
                mDataList.clear();
                mDataList = mList.get(i).imageList;
                Collections.reverse(mDataList);

            }
        }


        // Gives the adapter the current list. Without this call the grid would keep showing the
        // list it was built with in initView.
        mAdapter.refresh(mDataList);

    }


}
