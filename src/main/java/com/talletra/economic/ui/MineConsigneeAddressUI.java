/*
 * Lists the signed-in user's consignee addresses and lets the user manage them or pick one.
 * loadInBackground asks the server for the list, and onLoadFinished copies the reply into sModels,
 * which ConsigneeAdapter renders. onResume and an accepted edit result both call refresh. In
 * manager mode a row tap opens the editor, and each row's delete control removes the address on
 * the server and in the local database. Otherwise a row tap returns the chosen address to the
 * caller and closes the screen.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.ConsigneeModel;
import com.talletra.economic.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 收货地址
 */
public class MineConsigneeAddressUI extends AbsListPagerUI<Abs<List<ConsigneeModel.Item>>> {

    /**
     * Request code for the edit screen; onActivityResult refreshes only when this code returns
     * with RESULT_OK.
     */
    public static final int REQUES_CODE = 1;

    /**
     * Read in onCreate and defaults to true when absent; the KEY_USER_* extras carry the picked
     * address back when it is false.
     */
    public static final String KEY_IS_MANAGER = "key:is_manager";
    public static final String KEY_USER_NAME = "key:user_name";
    public static final String KEY_USER_TEL = "key:user_tel";
    public static final String KEY_USER_ADDRESS = "key:user_address";
    public static final String KEY_USER_ADDRESS_ID = "key:user_address_id";

    @InjectView(R.id.consignee) ListView mConsigneeList;

    private ConsigneeAdapter mAdapter;

    /**
     * Backs both the adapter and position lookups on clicks; it is refilled in place, so the
     * adapter sees new contents once notifyDataSetChanged runs.
     */
    private List<ConsigneeModel.Item> sModels = new ArrayList<>();

    /**
     * True lets rows be edited and deleted; false makes a tap pick the address and finish.
     */
    private boolean isManager = true;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee);
        ButterKnife.inject(this);
        setTitle(R.string.consignee_address);
        // Sent to the server as the request size, so one request asks for up to 2000 addresses.
        setPageSize(2000);

        // Must be set before the adapter draws rows, since getView uses it to show or hide delete
        // controls.
        isManager = getIntent().getBooleanExtra(KEY_IS_MANAGER, true);

        mAdapter = new ConsigneeAdapter();
        mConsigneeList.setAdapter(mAdapter);
    }

    @Override protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the foreground, which also covers coming back
        // from the add screen started without a result.
        refresh();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUES_CODE && resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override public void loadInBackground(int pageCount, int pageSize, retrofit.Callback<Abs<List<ConsigneeModel.Item>>> callback) {
        // Sends pageSize before pageCount, both as decimal strings.
        Api.get().getAddressList(getUser_2().uid, String.valueOf(pageSize), String.valueOf(pageCount), callback);
    }

    @Override public void onUpdate(String table, com.talletra.economic.data.sqlite.Callback.Type type) {

    }

    @Override public Class<ConsigneeModel.Item> observeTable() {
        return ConsigneeModel.Item.class;
    }

    /**
     * Replaces the list rather than appending, even when loadMore is true; a null or empty data
     * list leaves the list empty.
     */
    @Override public void onLoadFinished(Abs<List<ConsigneeModel.Item>> abs, boolean loadMore) {
        sModels.clear();
        if (abs.data != null && abs.data.size() > 0)
            sModels.addAll(abs.data);
        mAdapter.notifyDataSetChanged();
    }

    @Override public ListView bindListView() {
        return mConsigneeList;
    }

    @Override public LinearLayout bindLinearLayout() {
        return null;
    }

    @OnClick(R.id.add_address) void onClick(View view){
        switch (view.getId()){
            case R.id.add_address:
                Intent it = new Intent(this, AddConsigneeAddressUI.class);
                startActivity(it);
                break;
        }
    }

    /**
     * pos indexes sModels directly, the same list the adapter shows.
     */
    @OnItemClick(R.id.consignee) void onItemClick(int pos){
        ConsigneeModel.Item model = sModels.get(pos);

        if(!isManager){
            // Reuses the intent that started this screen as the result, so its original extras
            // travel back with the picked address.
            Intent it = getIntent();
            it.putExtra(KEY_USER_NAME, model.deliName);
            it.putExtra(KEY_USER_TEL, model.deliTel);
            // Area and street parts are joined with no separator here, while getView shows them
            // with a space between.
            it.putExtra(KEY_USER_ADDRESS, model.deliAreaAddr + model.deliAddr);
            it.putExtra(KEY_USER_ADDRESS_ID, model.deliId);
            setResult(RESULT_OK, it);
            finish();
        }else {
            Intent intent = new Intent(this, AddConsigneeAddressUI.class);
            // The whole item goes under "item", so ConsigneeModel.Item must be a type that
            // putExtra accepts.
            intent.putExtra("item", model);
            startActivityForResult(intent, REQUES_CODE);
        }
    }

    /**
     * One holder is made per inflated row and stored in the row's tag, so recycled rows skip the
     * id lookups.
     */
    class ViewHolder {
        @InjectView(R.id.user_name) TextView mUserNameView;
        @InjectView(R.id.user_phone) TextView mUserPhoneView;
        @InjectView(R.id.user_address) TextView mUserAddressView;
        @InjectView(R.id.delete_consignee) LinearLayout mDeleteConsigneeView;

        public ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }

    private class ConsigneeAdapter extends BaseAdapter {

        @Override public int getCount() {
            return sModels.size();
        }

        @Override public ConsigneeModel.Item getItem(int position) {
            return sModels.get(position);
        }

        @Override public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView and its tagged holder when one is given; list_item_consignee is
         * inflated only for new rows.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MineConsigneeAddressUI.this).inflate(R.layout.list_item_consignee, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ConsigneeModel.Item model = getItem(position);

            holder.mUserNameView.setText(model.deliName);
            holder.mUserPhoneView.setText(model.deliTel);
            holder.mUserAddressView.setText(model.deliAreaAddr + " " + model.deliAddr);
            // Visibility follows isManager; in manager mode a fresh listener replaces any left on
            // a recycled row.
            holder.mDeleteConsigneeView.setVisibility(isManager ? View.VISIBLE : View.GONE);

            if(isManager)
                holder.mDeleteConsigneeView.setOnClickListener(new DeleteConsigneeClick(position));
            return convertView;
        }
    }

    /**
     * One instance is made per bound row. onClick sends a delete request for the item at the
     * captured position, and the same object receives the reply as its Retrofit callback. mModel
     * keeps that item so success can remove the matching local row.
     */
    private class DeleteConsigneeClick implements View.OnClickListener, retrofit.Callback<Abs> {

        LoadingDialog mDialog;
        int position;
        ConsigneeModel.Item mModel;

        public DeleteConsigneeClick(int pos){
            position = pos;
            // A loading dialog is built for each row at bind time, not when the delete is clicked.
            mDialog = new LoadingDialog(MineConsigneeAddressUI.this);
        }

        @Override public void onClick(View v) {
            ConsigneeModel.Item model = sModels.get(position);
            mModel = model;
            mDialog.show();
            Api.get().delAddress(model.deliId, this);
        }

        @Override public void success(Abs abs, Response response) {
            if(abs.isSuccess()){
                ConsigneeModel.Item model = mModel;
                // Deletes the cached copy by cid; the following refresh then reloads the list from
                // the server.
                getDb().delete(ConsigneeModel.Item.class, "cid = " + model.cid);
                makeToast("收货地址删除成功");
                refresh();
            }

            // The dialog closes whether or not the server reports success. A failed request shows
            // a failure message.
            if(mDialog != null)mDialog.dismiss();
        }

        /**
         * Reached on network or conversion errors; the dialog closes before the failure toast.
         */
        @Override public void failure(RetrofitError error) {
            if(mDialog != null)mDialog.dismiss();
            makeToast("收货地址删除失败");
        }
    }
}
