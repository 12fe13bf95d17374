/*
 * Shows the user's own hostess list for mUI.getUserId_2() as a paged pull-to-refresh list whose
 * rows show name, title, fan count and image. Loading goes through Api.myHostessList with this
 * fragment as callback; a hostessChange preference event empties the current data and reloads the
 * first page, and tapping a row opens HostessDetailUI with the chosen item.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.talletra.economic.R;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.Hostess;
import com.talletra.economic.ui.HostessDetailUI;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Preference;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MineHostessFragment extends AbsListFragment<Hostess> {
    public static int detailRequestCode = 1;

    /**
     * Stores the title in the arguments; onCreate falls back to the default title when it is
     * empty.
     */
    public static MineHostessFragment get(String baseTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("title", baseTitle);
        MineHostessFragment fragment = new MineHostessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    public void onEvent(Preference.ChangeEvent event) {
        if (event.equals("hostessChange")) {
            ((List) resultObject.data).clear();
            load();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String baseTitle = getArguments().getString("title");
        if (TextUtils.isEmpty(baseTitle)) {
            baseTitle = getResources().getString(R.string.home_my_hostess);
        }
        setTitle(baseTitle);
        ButterKnife.inject(this, getContainer());
        load();
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, HostessDetailUI.class);
                // The click position is reduced by one before the adapter lookup, and the item
                // must be Parcelable to travel in the intent.
                intent.putExtra("data", (Parcelable) getListAdapter().getItem(position - 1));
                // Marks the intent with a string flag keyed by this class's name.
                intent.putExtra("MineHostessFragment", "true");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPullDownToRefresh() {
        // Pull-down restarts from the first page, the same request as load.
        load();
    }

    @Override
    public void onPullUPToRefresh(int index, int pagerSize) {
        Api.get().myHostessList(index, pagerSize, mUI.getUserId_2(), this);
    }

    public void load() {
        // First page: index 0 with 15 rows for the current user id.
        Api.get().myHostessList(0, 15, mUI.getUserId_2(), this);
    }

    @Override
    public boolean hasLoadLocal() {
        return false;
    }

    @Override
    public Class<Hostess> self() {
        return Hostess.class;
    }

    @Override
    public int newItemView(int viewType) {
        return R.layout.list_item_hostess;
    }

    @Override
    public void bindItemView(Holder holder, Hostess item) {
        holder.setText(R.id.item_name, item.name);
        holder.setText(R.id.item_title, item.title);
        holder.setText(R.id.item_fans, "粉丝:" + item.fans);
        // Forces the image view to 200 by 200 before loading; Picasso shows the placeholder until
        // the thumb, joined to the fixed server prefix, arrives.
        setViewWH(holder.getView(R.id.item_img), 200, 200);
        holder.setImageBuilder(R.id.item_img,
                Picasso.with(mContext).load("http://api.example:8090" + item.thumb).placeholder(R.drawable.video_default));
    }
}
