/*
 * Shows a paged list of radio items of one type, loaded through Api.getRadioList, and opens
 * RadioDetailUI with the tapped item's title, description and thumbnail. get(type) puts the type
 * into the arguments, and onCreate reads it into mType and starts the first load. Pull-down and
 * pull-up responses both arrive in success. After a pull-down it replaces resultObject.data;
 * otherwise it appends to it. The whole list then goes to the adapter, so taps can index
 * resultObject.data directly.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.RadioModel;
import com.talletra.economic.ui.RadioDetailUI;
import com.talletra.economic.util.Holder;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.client.Response;

/**
 * A radio tab: the station's convenience entries of one type ("1", "2"), paged; an entry opens
 * RadioDetailUI. Rows stay in memory, since both tabs share the item type.
 */
public class SearchPeopleFragment extends AbsListFragment<RadioModel.Item> {

    private String mType;

    /**
     * Arguments are the only way the type reaches the fragment, so onCreate relies on it being
     * built here rather than with a bare constructor.
     */
    public static SearchPeopleFragment get(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        SearchPeopleFragment fragment = new SearchPeopleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionViewGone();
        mType = getArguments().getString("type");
        // mType is assigned just above because the request needs it; this first load uses the base
        // class's initial page and size.
        onPullDownToRefresh();
        // Positions include the header row, while resultObject.data does not, so position 3 maps
        // to data index 2; this holds because the adapter is always refreshed with that same list.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh header is row 0.
                RadioModel.Item item = resultObject.data.get(position - 1);
                Intent intent = new Intent(mContext, RadioDetailUI.class);
                intent.putExtra(RadioDetailUI.KEY_RADIO_NAME, item.getTitle());
                intent.putExtra(RadioDetailUI.KEY_RADIO_DESC, item.getDesct());
                intent.putExtra(RadioDetailUI.KEY_RADIO_IMG, item.getThumb());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPullDownToRefresh() {
        // A pull-down asks for the initial page again; when isPulltoDown is set, success drops the
        // old rows before adding these.
        Api.get().getRadioList(mType, getInitPage(), getInitSize(), this);
    }

    @Override
    public void onPullUPToRefresh(int page, int size) {
        // Later pages come from the base class's page and size and are appended in success.
        Api.get().getRadioList(mType, page, size, this);
    }

    @Override
    public void success(Abs<List<RadioModel.Item>> abs, Response response) {
        // The refresh indicator is stopped before the result is checked, so it ends even for
        // failed or empty responses.
        mListView.onRefreshComplete();
        if (abs.isSuccess() && abs.data != null) {
            // After a pull-down, the flag is cleared, downPage goes back to 0 and old rows are
            // removed, so the fresh first page replaces the list instead of being added to it.
            if (isPulltoDown) {
                isPulltoDown = false;
                downPage = 0;
                resultObject.data.clear();
            }
            resultObject.data.addAll(abs.data);
            // The adapter receives the full accumulated list, not just the new page.
            getListAdapter().refresh(resultObject.data);
            // With no rows at all, the spinner is hidden and a no-data message takes its place.
            if (getListAdapter().getCount() == 0) {
                mLoadingBar.setVisibility(View.GONE);
                mLoadingTxt.setText("暂无数据");
            }
        }
    }

    @Override
    public Class<RadioModel.Item> self() {
        return RadioModel.Item.class;
    }

    @Override
    public boolean hasLoadLocal() {
        // Rows come only from the network, never from local storage.
        return false;
    }

    @Override
    public int newItemView(int position) {
        return R.layout.list_item_news;
    }

    @Override
    public void bindItemView(Holder holder, RadioModel.Item item) {
        holder.setText(R.id.item_name, item.getTitle());
        holder.setText(R.id.item_des, item.getDesct());
        // The image view is set to a square of adapterSize(242) so that fit() below has a known
        // size to scale into.
        holder.getView(R.id.item_img).setLayoutParams(new LinearLayout.LayoutParams(mUI.adapterSize(242.0F), mUI.adapterSize(242.0F)));
        // Thumbnails are relative paths, so a fixed server prefix is added; the placeholder shows
        // until Picasso finishes loading.
        holder.setImageBuilder(R.id.item_img, Picasso.with(mContext)
                .load("http://media.example:8090" + item.getThumb()).fit().placeholder(R.drawable.video_default));
    }
}
