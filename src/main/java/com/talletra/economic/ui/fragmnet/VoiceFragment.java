/*
 * Shows an app grid screen: onCreate binds views, fills the title bar and version label, then
 * starts two Retrofit requests, load() for a Hostess record and loadButton() for the list of
 * ApplicationButton entries. loadButton fills the grid and installs a click listener that
 * dispatches on each entry's type string to open another screen, a web page or the scanner. The
 * Hostess from load() is kept in mHostess and handed to the friends and track screens, so both
 * requests share that field and nothing orders one before the other. loadButton runs again in
 * onResume, rebuilding the adapter each time the fragment returns.
 */
package com.talletra.economic.ui.fragmnet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.Config;
import com.talletra.economic.R;
import com.talletra.economic.adapter.Button_GirdAdpter;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.blog.Friend_circle;
import com.talletra.economic.blog.NoScrollGridView;
import com.talletra.economic.data.ApplicationButton;
import com.talletra.economic.data.Hostess;
import com.talletra.economic.scan.CaptureActivity;
import com.talletra.economic.ui.BaiDuMapUI;
import com.talletra.economic.ui.MineUI;
import com.talletra.economic.ui.SettingUI;
import com.talletra.economic.ui.SignInUI;
import com.talletra.economic.ui.VocieMessage1UI;
import com.talletra.economic.ui.VocieMessageUI;
import com.talletra.economic.ui.WebViewUI;
import com.talletra.economic.util.Log;
import com.talletra.economic.util.Network;
import com.talletra.economic.util.Preference;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VoiceFragment extends AbsActionFragment  {
    @InjectView(R.id.girdview)
    NoScrollGridView mgirdview;
    @InjectView(R.id.tv_veision_number)
    TextView mVerisionNumberTV;

    /**
     * Replaced by the server's list on each successful load; the click listener indexes it by grid
     * position, so it must stay the same list the adapter shows.
     */
    private ArrayList<ApplicationButton> buttonlist;
    private Button_GirdAdpter mButton_GirdAdpter;
    private Hostess mHostess;
    Bitmap btp;
    public int sdk = Build.VERSION.SDK_INT;
    /**
     * Holds the last URL built for a "url" entry; only that branch writes it.
     */
    private String path ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_voice);
        // Injection must follow setContentView and come before setVersionNumber and setSelector,
        // which read the injected fields.
        ButterKnife.inject(this, getContainer());
        setTitle("应用广场");
        setVersionNumber();
        setBack(R.drawable.action_me);
        setMore(R.drawable.action_setting);
        // A ColorDrawable of color 0 is fully transparent, so tapped cells show no highlight.
        mgirdview.setSelector(new ColorDrawable(0));

        setUser();
        load();
        loadButton();

    }
    public void loadButton(){
        // Sends the current user id; the callback runs later and acts only when isSuccess() is
        // true and the list has at least one entry, so an empty reply leaves any earlier adapter
        // in place.
        Api.get().getapplication(mUI.getUserId_2(), new Callback<Abs<List<ApplicationButton>>>() {
            @Override
            public void success(Abs<List<ApplicationButton>> listAbs, Response response) {
                if (listAbs.isSuccess()) {
                    if(listAbs.data.size()>0 ){
                        buttonlist=(ArrayList<ApplicationButton>)listAbs.data;
                        mButton_GirdAdpter=new Button_GirdAdpter(mContext,buttonlist);
                        mgirdview.setAdapter(mButton_GirdAdpter);

                        mgirdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Each branch compares the entry's type with a fixed string; a
                                // type matching none of them does nothing on tap.
                                if(buttonlist.get(position).getType().equals("friends")){
                                    // The friends and track entries need a connection, and without
                                    // one only a short toast appears. mHostess stays null until
                                    // load() succeeds, so an earlier tap passes null under "data".
                                    if(Network.isConnected(mContext)){
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("data", mHostess);
                                        mUI.signOrJump(Friend_circle.class, bundle);
                                    }else{
                                        Toast.makeText(mContext, "无网络访问，请打开网络连接！", Toast.LENGTH_SHORT).show();
                                    }

                                }else if(buttonlist.get(position).getType().equals("track")){
                                    if(Network.isConnected(mContext)){
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("data", mHostess);
                                        // Devices whose primary ABI is arm64-v8a open
                                        // VocieMessage1UI; every other ABI opens VocieMessageUI.
                                        if(Build.CPU_ABI.equals("arm64-v8a")){
                                            mUI.signOrJump(VocieMessage1UI.class, bundle);
                                        }else{
                                            mUI.signOrJump(VocieMessageUI.class, bundle);
                                        }
                                    }else{
                                        Toast.makeText(mContext, "无网络访问，请打开网络连接！", Toast.LENGTH_SHORT).show();
                                    }

                                }else if(buttonlist.get(position).getType().equals("erweima")){
                                    // The scanner opens directly, with no network check or bundle.
                                    Intent intent = new Intent(mContext,CaptureActivity.class);
                                    startActivity(intent);
                                }else if(buttonlist.get(position).getType().equals("url")){
                                    final Intent intent = new Intent(mContext, WebViewUI.class);
                                    // A URL starting with "http" is used as given; anything else
                                    // is treated as a path and prefixed with the media server
                                    // base, so "/news" becomes base plus "/news".
                                    if(buttonlist.get(position).getUrl().startsWith("http")){
                                        path =buttonlist.get(position).getUrl();
                                    }else {
                                        path ="http://media.example:8090"+buttonlist.get(position).getUrl();
                                    }
                                    intent.putExtra("key:load_url", path);
                                    intent.putExtra("key:cntent_name", buttonlist.get(position).getTitle());
                                    intent.putExtra("key:action", "false");
                                    startActivity(intent);
                                }else if(buttonlist.get(position).getType().equals("url_parm")){
                                    // A signed-in user is required: the user id is appended to the
                                    // end of the URL, and an empty id instead shows a login toast
                                    // and opens SignInUI.
                                    if(!mUI.getUserId_2().equals("")){
                                        final Intent intent = new Intent(mContext, WebViewUI.class);
                                        intent.putExtra("key:load_url", "http://media.example:8090"+buttonlist.get(position).getUrl()+mUI.getUserId_2());
                                        intent.putExtra("key:cntent_name", buttonlist.get(position).getTitle());
                                        intent.putExtra("key:action", "false");
                                        startActivity(intent);
                                    }else{
                                        Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(mContext, SignInUI.class);
                                        startActivity(intent);
                                    }

                                }else if(buttonlist.get(position).getType().equals("listen")){
                                    // This entry ignores its own URL and title, opens a fixed
                                    // audio page, and sets no "key:action" extra, unlike the other
                                    // web entries.
                                    final Intent intent = new Intent(mContext, WebViewUI.class);
                                        intent.putExtra("key:load_url", "http://media.example:8090/home/audioindex");
                                        intent.putExtra("key:cntent_name", "广播回听");
                                        startActivity(intent);
                                }else if(buttonlist.get(position).getType().equals("jxblbs")){
                                    Intent intent = new Intent(mContext,BaiDuMapUI.class);
                                    startActivity(intent);
                                }
                            }
                        });

                    }

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failed request only logs, so the grid keeps whatever it showed before.
                Log.v("'");
            }
        });
    }
    @Override
    public boolean hasEventBus() {
        return true;
    }

    public void onEvent(Preference.ChangeEvent event) {
        if (event.equals("key:user")) setUser();
    }
    private void setVersionNumber() {
        mVerisionNumberTV.setText("版本号：" + Config.versionNumber);
    }
    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }
    @Override
    public void onBack() {
        // The left title-bar button, set with the action_me icon in onCreate, goes to MineUI
        // through signOrJump with no bundle.
        mUI.signOrJump(MineUI.class, null);
    }
    @Override
    public void onMore() {
        // The right title-bar button runs the base handling first, then opens SettingUI.
        super.onMore();
        Intent i = new Intent(mContext, SettingUI.class);
        startActivity(i);
    }

    public void load() {
        // Requests the record with the fixed id "177" and the signed-in user's uid, or an empty
        // string when no user is set. Only a successful reply is stored in mHostess, and failures
        // are ignored.
        Api.get().videoDetail("177", mUI.getUser_2() == null ? "" : mUI.getUser_2().uid, new Callback<Abs<Hostess>>() {
            @Override
            public void success(Abs<Hostess> hostessAbs, Response response) {
                if (hostessAbs.isSuccess()) {
                    mHostess = hostessAbs.data;
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }
    @Override
    public void onResume() {

        // Refetches on every resume, including the first one after onCreate, so the list is
        // requested twice when the fragment first appears.
        loadButton();
        super.onResume();
    }
}
