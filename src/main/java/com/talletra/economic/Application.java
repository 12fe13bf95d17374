/*
 * Sets up process-wide services when the app process starts. It stores itself in a static so other
 * code can reach the Application without a Context. It initialises the Universal Image Loader
 * singleton with disc-cached default display options and builds one shared BitmapUtils. The
 * database helper is built lazily on first request, and the version name and code are read from
 * the package manager on every call.
 */
package com.talletra.economic;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talletra.economic.afinal.db.sqlite.SQLHelper;
import com.talletra.economic.util.BitmapHelp;

/**
 * 应用入口：图片加载器、数据库帮助类、版本信息与全局状态
 */
public class Application extends android.app.Application {

    private static Application sInstance;

    /** 当前频道名称 */
    public static String mCurrentChannel;

    public static BitmapUtils mbitmapUtils;

    public static ViewPager staticViewPager;

    private SQLHelper mSQLHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the loaders are built; until onCreate has run, getAppContext returns
        // null and the version getters throw a NullPointerException.
        sInstance = this;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(DisplayImageOptionSetting.optionsCacheInDisc())
                .build();
        ImageLoader.getInstance().init(config);
        mbitmapUtils = BitmapHelp.getBitmapUtils(this);
    }

    public static Application getAppContext() {
        return sInstance;
    }

    /**
     * Builds the helper on the first call and returns that same instance afterwards.
     */
    public SQLHelper getSQLHelper() {
        if (mSQLHelper == null) {
            mSQLHelper = new SQLHelper(this);
        }
        return mSQLHelper;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return sInstance.getPackageManager().getPackageInfo(sInstance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is looked up, so this is not expected to happen; it is
            // rethrown unchecked so callers need no try block.
            throw new RuntimeException(e);
        }
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }
}
