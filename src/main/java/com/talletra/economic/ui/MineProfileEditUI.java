/*
 * Edits one profile value in a screen chosen by an integer type extra, then returns the new value
 * to the caller under VALUE in the launching intent, finishing with RESULT_OK. onCreate reads the
 * type, current value and title from the intent and fills the local area and gender lists. It then
 * shows text input, a date picker, one of those local lists, or a list loaded from the catalog
 * API. done, itemClick and the address button each build the returned string in the form their
 * mode needs, and the two adapters mark the row that matches the current value.
 */
package com.talletra.economic.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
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
import com.talletra.economic.data.FirstCatalogModel;
import com.talletra.economic.util.Holder;
import com.talletra.economic.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineProfileEditUI extends AbsActionUI {

    /**
     * Intent extra keys read in onCreate; VALUE is also the key under which the result is sent
     * back.
     */
    public static final String TYPE = "key:type";
    public static final String VALUE = "key:value";
    public static final String TITLE = "key:title";
    @InjectView(R.id.edit)
    ClearEditText mEdit;
    @InjectView(R.id.list)
    ListView mList;
    @InjectView(R.id.date)
    DatePicker mDate;
    @InjectView(R.id.done)
    TextView mDone;
    @InjectView(R.id.ll_one)
    LinearLayout ll_one;
    @InjectView(R.id.address_done)
    TextView maddressDone;
    @InjectView(R.id.address_edit)
    ClearEditText mAddressEdit;
    /**
     * Selects the mode: 0 and 4 text input, 1 gender, 2, 7, 8 and 9 date, 3 area or address, 5
     * catalog; for any other value no case matches and the layout is left as inflated.
     */
    private int mType;
    /**
     * Current value, used to prefill the text input and to mark the matching list row; for gender
     * it is compared as a row index in text form, for the catalog as a catalog id.
     */
    private String mValue;
    private String mTitle;
    // 只有type为1和3时才会有本地的资源列表
    private List<String> mArea;
    private List<String> mGender;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_profile_edit);
        ButterKnife.inject(this);
        mType = getIntent().getIntExtra(TYPE, 0);
        mValue = getIntent().getStringExtra(VALUE);
        mTitle = getIntent().getStringExtra(TITLE);
        setTitle(mTitle);
        // Must run before the switch, because the gender and area cases hand these lists to their
        // adapters.
        initData();
        switch (mType) {
            case 0://单行输入，继续执行多行输入的逻辑
                mEdit.setSingleLine();
            case 4://输入
                mEdit.setText(mValue);
                if (!TextUtils.isEmpty(mValue)) {
                    mEdit.setSelection(mValue.length());
                }
                break;
            case 1://选择性别
                mEdit.setVisibility(View.GONE);
                mDone.setVisibility(View.GONE);
                mList.setVisibility(View.VISIBLE);
                mList.setAdapter(new ItemAdapter(this, mGender));
                break;
            case 2://选择日期
            case 7:
            case 8:
            case 9:
                mEdit.setVisibility(View.GONE);
                mDate.setVisibility(View.VISIBLE);
                break;
            case 3://选择地区或输入地址
                mEdit.setVisibility(View.GONE);
                mDone.setVisibility(View.GONE);
                ll_one.setVisibility(View.VISIBLE);
                mList.setVisibility(View.VISIBLE);
                mList.setAdapter(new ItemAdapter(this, mArea));
                maddressDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String address = mAddressEdit.getText().toString();
                        if (address.isEmpty()){
                            makeToast("请输入地址");
                        }else {
                            // The typed address replaces the value in the launching intent, which
                            // is then returned as the result.
                            getIntent().putExtra(VALUE,address);
                            setResult(RESULT_OK, getIntent());
                            finish();
                        }

                    }
                });
                break;
            case 5://选择一级商品目录
                mEdit.setVisibility(View.GONE);
                mDone.setVisibility(View.GONE);
                mList.setVisibility(View.VISIBLE);
                // The list stays empty until the request succeeds; a response that is not a
                // success changes nothing and shows no message, while a network failure only shows
                // a toast.
                Api.get().mallFirstCatalog("normal", "list", new Callback<Abs<List<FirstCatalogModel.Item>>>() {
                    @Override
                    public void success(Abs<List<FirstCatalogModel.Item>> i, Response response) {
                        if (i.isSuccess()) {
                            mEdit.setVisibility(View.GONE);
                            mDone.setVisibility(View.GONE);
                            mList.setVisibility(View.VISIBLE);
                            mList.setAdapter(new TypeAdapter(MineProfileEditUI.this, i.data));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        makeToast("网络异常");
                    }
                });
        }

    }

    @OnClick(R.id.done)
    void done() {
        String data;
        // Text modes return the typed text; every other mode that keeps the done button visible
        // returns the picker's date.
        if (mType == 0 || mType == 4) {
            // Concatenating with an empty string turns the editable text into a String.
            data = "" + mEdit.getText();
            if (TextUtils.isEmpty(data)) {
                mEdit.anim();
                makeToast("请输入" + mTitle);
                return;
            }
        } else {
            // DatePicker months start at 0, so one is added, and month and day are padded to two
            // digits: month index 2 and day 5 become 03 and 05, giving year-03-05.
            int m = mDate.getMonth() + 1;
            String month;
            if (m < 10) {
                month = "0" + m;
            } else {
                month = String.valueOf(m);
            }
            int d = mDate.getDayOfMonth();
            String day;
            if (d < 10) {
                day = "0" + d;
            } else {
                day = String.valueOf(d);
            }
            data = mDate.getYear() + "-" + month + "-" + day;
        }
        // Overwrites VALUE in the launching intent and returns that same intent, so the caller's
        // other extras come back with it.
        getIntent().putExtra(VALUE, data);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @OnItemClick(R.id.list)
    void itemClick(int position) {
        // Gender returns the row index as text, 0 or 1 for the two entries, which is the form
        // ItemAdapter compares against mValue.
        if (mType == 1) {
            getIntent().putExtra(VALUE, "" + position);
        }else if (mType == 5){
            // Catalog returns id and name joined by an ampersand, for example id 12 and name Food
            // give 12&Food.
            FirstCatalogModel.Item item = ((TypeAdapter) mList.getAdapter()).getItem(position);
            getIntent().putExtra(VALUE, item.getCatalogId()+ "&"+ item.getCatalogName());
        }else {
            // The area mode is the only other one that shows the list, so it returns the chosen
            // district name itself.
            getIntent().putExtra(VALUE, mArea.get(position));
        }
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Shows plain strings in one row layout and marks the row equal to the current value.
     */
    public class ItemAdapter extends AbsAdapter<String> {

        public ItemAdapter(Context context, List<String> data) {
            super(context, data);
        }

        public ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public int newView(int position) {
            return R.layout.list_item_edit;
        }

        @Override
        public void bindView(Holder holder, String item) {
            holder.setText(R.id.item_value, item);
            int position = holder.getPosition();
            // Gender values are held as indices, so the row position is compared instead of the
            // text; every other list compares the text itself.
            if (mType == 1) {
                if (("" + position).equals(mValue)) {
                    holder.setVisibility(R.id.item_selected, View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the marker's space, so row contents stay
                    // aligned whether or not they are selected.
                    holder.setVisibility(R.id.item_selected, View.INVISIBLE);
                }
            } else {
                if (item.equals(mValue)) {
                    holder.setVisibility(R.id.item_selected, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.item_selected, View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Shows catalog items by name and marks the one whose id equals the current value.
     */
    public class TypeAdapter extends AbsAdapter<FirstCatalogModel.Item> {

        public TypeAdapter(Context context, List<FirstCatalogModel.Item> data) {
            super(context, data);
        }

        public TypeAdapter(Context context) {
            super(context);
        }

        @Override
        public int newView(int position) {
            return R.layout.list_item_edit;
        }

        @Override
        public void bindView(Holder holder, FirstCatalogModel.Item item) {
            holder.setText(R.id.item_value, item.getCatalogName());
            // The catalog id is stored as a tag on the name view.
            holder.getView(R.id.item_value).setTag(item.getCatalogId());
            int position = holder.getPosition();
            if (item.getCatalogId().equals(mValue)) {
                holder.setVisibility(R.id.item_selected, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.item_selected, View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the fixed lists used by the area and gender modes; the order of mGender defines the
     * indices 0 and 1 that the gender mode returns and matches against.
     */
    public void initData() {
        mArea = new ArrayList<String>();
        mArea.add("渝中区");
        mArea.add("渝北区");
        mArea.add("江北区");
        mArea.add("沙坪坝区");
        mArea.add("九龙坡区");
        mArea.add("大渡口区");
        mArea.add("巴南区");
        mArea.add("南岸区");
        mArea.add("万州区");
        mArea.add("涪陵区");
        mArea.add("北碚区");
        mArea.add("綦江区");
        mArea.add("大足区");
        mArea.add("黔江区");
        mArea.add("长寿区");
        mArea.add("江津区");
        mArea.add("合川区");
        mArea.add("永川区");
        mArea.add("南川区");
        mArea.add("潼南县");
        mArea.add("铜梁县");
        mArea.add("荣昌县");
        mArea.add("璧山县");
        mArea.add("梁平县");
        mArea.add("城口县");
        mArea.add("丰都县");
        mArea.add("垫江县");
        mArea.add("武隆县");
        mArea.add("忠县");
        mArea.add("开县");
        mArea.add("云阳县");
        mArea.add("奉节县");
        mArea.add("巫山县");
        mArea.add("巫溪县");
        mArea.add("石柱土家族自治县");
        mArea.add("秀山土家族苗族自治县");
        mArea.add("酉阳土家族苗族自治县");
        mArea.add("彭水苗族土家族自治县");
        mGender = new ArrayList<String>();
        mGender.add("男");
        mGender.add("女");
    }

}
