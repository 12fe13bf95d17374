/*
 * Screen that shows an about text fetched through the Api. onCreate lays out the view, injects
 * fields and then starts the request. On success it shows the first returned entry and caches it
 * under the preference key key:about. When the list is null or empty, it shows the cached text, or
 * the bundled about_us_info string if nothing was cached.
 */
package com.talletra.economic.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.api.About;
import com.talletra.economic.api.Api;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AboutUsUI extends AbsActionUI implements retrofit.Callback<List<About>> {


    @InjectView(R.id.about_info)
    TextView aboutInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must come after setContentView, since the injected view is looked up in the layout just
        // set.
        ButterKnife.inject(this);
        setTitle(R.string.about_us);
        Api.get().about(this);
    }

    @Override
    public void success(List<About> about, Response response) {
        if(about!=null&&about.size()>0){
            aboutInfo.setText(about.get(0).content);
            getPreference().put("key:about",about.get(0).content);
        }
        else{
            aboutInfo.setText(getPreference().getString("key:about",getString(R.string.about_us_info)));
        }
    }

    /**
     * A failed request changes nothing, so the text view keeps whatever the layout gave it.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
