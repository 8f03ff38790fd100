/*
 * Contract that an Android Activity calls into: init with a result callback, then login, logout,
 * pay and role-data submission, plus forwarding of Activity lifecycle, new-intent, configuration,
 * activity-result and permission-result events to the implementation.
 */
package xh.overseas.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import xh.overseas.base.bean.XHPayInfo;
import xh.overseas.base.bean.XHRoleData;
import xh.overseas.base.callback.XHResultCallback;

public interface XHBaseSdk {

  /**
   * The only entry point that takes a callback; login, logout, pay and the other methods return
   * nothing and report no result through their parameters.
   */
  void init(Activity activity, XHResultCallback callback);

  void login(Activity activity);

  void logout(Activity activity);

  void pay(Activity activity, XHPayInfo payInfo);

  void submitACHV(XHRoleData roleData);

  void exitApp(Activity activity);

  void onStart(Activity activity);

  void onRestart(Activity activity);

  void onResume(Activity activity);

  void onPause(Activity activity);

  void onStop(Activity activity);

  void onDestroy(Activity activity);

  void onNewIntent(Intent intent);

  void onConfigurationChanged(Configuration newConfig);

  void onActivityResult(int requestCode, int resultCode, Intent data);

  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

  void onCreate(Activity activity, Bundle savedInstanceState);
}
