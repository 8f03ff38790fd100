package com.calralix.game.sdkcommon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 广告接口
 */
public interface IAdvertiseImpl {

    /**
     * Application 创建时调用
     */
    public void onAppCreate(Context context);
    /**
     * 初始化广告SDK
     */
    public void initImpl(Context context);

    /**
     * Activity.onResume 中调用
     */
    public void onResume(Activity activity);
    /**
     * Activity. onPause 中调用
     */
    public void onPause(Activity activity);
    /**
     * Activity. onDestroy 中调用
     */
    public void onDestroy(Activity activity);

    /**
     * 打开广告中心
     */
    public void openCenter(Activity activity);

    /**
     * 预加载广告接口，传入广告规则json
     */
    public void preloadAds(Activity activity, JSONObject adRule, AdvertiseListener listener);
    /**
     * 检测广告是否已准备好
     */
    public void isAdsReady(String adPosition, AdvertiseListener listener);
    /**
     * 显示激励视频广告接口
     */
    public void showRewardAds(String adPosition, AdvertiseListener listener);
    /**
     * 显示Banner广告接口
     */
    public void showBannerAds(String adPosition);

    /**
     * 应用是否有广告进程
     */
    public boolean isInAdsProcess(Application application);



    /**
     * 某些广告SDK需要申请权限
     * @return 需要申请的权限
     */
    @Nullable
    public String[] getRequestPermission();
    /**
     * @return 请求权限时不允许后，需要展示给用户看的提示信息
     */
    public int getPermissionRationaleText();
}
