/*
 * Shop map screen. On create it initialises the map SDK, zooms to level 15 and starts a location
 * request. The first usable fix centres the map and asks the server for shops near it, and each
 * shop is added as a marker. mMarkers and mShops are filled together, so a tapped marker's index
 * in mMarkers picks its shop, whose id opens the detail screen. After onDestroy mMapView is null,
 * and the location and network callbacks check this before touching the map.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.MerchantInfo;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shop map: the shops near the user's location as markers; a marker opens MerChantDetailedUI.
 */
public class BaiDuMapUI extends AbsActionUI implements BDLocationListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private BitmapDescriptor mShopIcon;
    /**
     * Parallel to mShops: entry i of each belongs to the same shop, and only the server callback
     * appends, to both at once.
     */
    private List<Marker> mMarkers = new ArrayList<>();
    private List<MerchantInfo> mShops = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK has to be initialised before a MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_baidu_map);
        setTitle("美食地图");
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
        mShopIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A marker not added by this screen gives -1; returning false leaves the click
                // unconsumed.
                int i = mMarkers.indexOf(marker);
                if (i < 0) {
                    return false;
                }
                Intent intent = new Intent(BaiDuMapUI.this, MerChantDetailedUI.class);
                intent.putExtra("shopID", mShops.get(i).getId());
                startActivity(intent);
                return true;
            }
        });
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        mLocClient.setLocOption(option);
        // Fixes arrive through onReceiveLocation, registered as the listener above.
        mLocClient.start();
    }

    /**
     * One fix is enough: the map centres on it and the shops around it are loaded.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored and the client keeps running; a null map view means the screen is
        // already destroyed.
        if (location == null || mMapView == null) {
            return;
        }
        // Stopping after the first usable fix keeps later fixes from re-centring the map and
        // loading the shops again.
        mLocClient.stop();
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
        Api.get().getInfo(getUserId_2(), location.getLatitude(), location.getLongitude(), new Callback<Abs<List<MerchantInfo>>>() {
            @Override
            public void success(Abs<List<MerchantInfo>> listAbs, Response response) {
                // The reply may arrive after onDestroy, when mMapView is null and the map must not
                // be touched.
                if (listAbs.data == null || mMapView == null) {
                    return;
                }
                for (MerchantInfo shop : listAbs.data) {
                    LatLng point = new LatLng(shop.getLat(), shop.getLng());
                    // The returned overlay is kept so the click listener can find it in mMarkers
                    // at the same index as its shop.
                    mMarkers.add((Marker) mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(mShopIcon).zIndex(9)));
                    mShops.add(shop);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                makeToast("网络连接失败，请检查网络设置");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped again in case no fix arrived before the screen closed. mMapView is
        // then cleared for any late callbacks.
        mLocClient.stop();
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
