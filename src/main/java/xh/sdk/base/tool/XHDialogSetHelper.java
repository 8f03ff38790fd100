/*
 * Singleton registry of dialogs kept in insertion order, which isShow scans to report whether any
 * registered dialog is currently showing. Callers add and remove entries directly through the
 * returned mutable set, which has no synchronization.
 */
package xh.sdk.base.tool;

import java.util.LinkedHashSet;
import java.util.Set;

import xh.sdk.base.dialog.XhBaseDialog;

/**
 * 弹窗管理工具类
 */

public class XHDialogSetHelper {


    private final Set<XhBaseDialog> mSet;

    private XHDialogSetHelper() {
        mSet = new LinkedHashSet<>();
    }

    public static XHDialogSetHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * 检查是否有 弹窗正在展示
     *
     * @return boolean
     */
    public boolean isShow() {
        // Returns on the first showing dialog; an empty set yields false.
        for (XhBaseDialog baseDialog : mSet) {
            if (baseDialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public Set<XhBaseDialog> getBaseDialogSet(){
        return mSet;
    }



    private static class InnerHolder {
        private static final XHDialogSetHelper sInstance = new XHDialogSetHelper();
    }
}
