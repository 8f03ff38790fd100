/*
 * Sets up the SDK when the application starts. The language helper gets the app context, then the
 * locale fields of XHBean are filled in. Storage, payment and Facebook login are then initialised
 * with this application.
 */
package xh.overseas.sdk;

import com.ano.gshell.AnoApplication;

import java.util.Locale;

import xh.overseas.base.bean.XHBean;
import xh.overseas.base.utils.XHSaveDataUtils;
import xh.overseas.sdk.login.XHFacebookLogin;
import xh.overseas.sdk.pay.XHPayConsole;
import xh.overseas.sdk.utils.XHLanguageHelper;

/**
 * @title: SDK中的Application
 */
public class XHApplication extends AnoApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        XHLanguageHelper.getInstance().setDefaultContext(this);
        initLanguage();
        XHSaveDataUtils.getInstance().init(this);
        XHPayConsole.getInstance().init(this);
        XHFacebookLogin.getInstance().application(this);
    }

    private static void initLanguage() {
        String language = Locale.getDefault().getLanguage();
        // Only Chinese keeps the country, e.g. zh with CN gives "zh-CN" while en with US gives
        // "en"; areaTag always gets the country.
        if ("zh".equals(language)) {
            XHBean.language = language + "-" + Locale.getDefault().getCountry();
        } else {
            XHBean.language = language;
        }
        XHBean.areaTag = Locale.getDefault().getCountry();
    }
}
