/*
 * Shows a paged, pull-to-refresh news list and opens a tapped item's detail page in WebViewUI. The
 * first page is requested in onCreate and again on pull-down using the base class's initial page
 * and size, while pull-up requests the page index and size the base class passes in, always with
 * this fragment as callback.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.News;
import com.talletra.economic.ui.WebViewUI;
import com.talletra.economic.util.Holder;
import com.squareup.picasso.Picasso;

public class NewsFragement extends AbsListFragment<News> {

    public static NewsFragement get(String baseTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("title", baseTitle);
        NewsFragement fragment = new NewsFragement();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty title argument falls back to the news string resource.
        String baseTitle = getArguments().getString("title");
        if (TextUtils.isEmpty(baseTitle)) {
            baseTitle = getResources().getString(R.string.home_news);
        }
        setTitle(baseTitle);
        ButterKnife.inject(this, getContainer());
        Api.get().getNews(getInitPage(), getInitSize(), this);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is reduced by one before the adapter lookup; the detail address
                // appends the item's id as the news_id query value to the fixed server prefix.
                String mCurrentLoadUrl = "http://api.example:8090/news/detail?news_id=" + ((News) getListAdapter().getItem(position - 1)).getId();
                Intent intent = new Intent(mContext, WebViewUI.class);
                // Passes the detail address and the item's name as extras.
                intent.putExtra("key:load_url", mCurrentLoadUrl);
                intent.putExtra("key:cntent_name", ((News) getListAdapter().getItem(position - 1)).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBack() {
        // Back pops this fragment manager's back stack instead of closing the activity.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onPullDownToRefresh() {
        Api.get().getNews(getInitPage(), getInitSize(), this);
    }

    @Override
    public void onPullUPToRefresh(int index, int pagerSize) {
        Api.get().getNews(index, pagerSize, this);

    }

    @Override
    public Class<News> self() {
        return News.class;
    }

    @Override
    public int newItemView(int viewType) {
        return R.layout.list_item_news;
    }

    @Override
    public void bindItemView(Holder holder, News item) {
        holder.setText(R.id.item_name, item.name);
        holder.setText(R.id.item_des, item.des);
        // Sizes the image square at 242 units converted by adapterSize, using LinearLayout params,
        // so the image's parent in the row layout must be a LinearLayout.
        holder.getView(R.id.item_img).setLayoutParams(new LinearLayout.LayoutParams(mUI.adapterSize(242.0F), mUI.adapterSize(242.0F)));
        "http://api.example:8090".substring(0, "http://api.example:8090".length() - 1);
        // fit() scales the thumb to the view's measured size; the placeholder shows until it
        // loads.
        holder.setImageBuilder(R.id.item_img, Picasso.with(mContext).load("http://api.example:8090" + item.thumb).fit().placeholder(R.drawable.video_default));
    }
}
