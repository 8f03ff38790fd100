/*
 * Resolves Android resources by their string names at run time instead of through compile-time
 * constants. Each id getter passes a decrypted resource-type string and the name to
 * Resources.getIdentifier via one of two private getResourceId helpers: one uses the caller's
 * Context, the other uses the static sContext. The inflate, find, string and drawable helpers all
 * turn names into ids that way first. getAttr is separate: it reads one named attribute from an
 * AttributeSet and converts it to a String, Boolean, Drawable or inflated View.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;

/**
 * 资源加载工具类
 *
 * 1.加载自定义布局
 * 2.获取drawable 资源
 * 3.获取 style 资源
 * 4.获取 id 资源
 */

public class ResourcesUtil {
    /**
     * Captured once when the class initializes; every overload without a Context parameter reads
     * it, so those calls depend on AppGlobals having returned a non-null application at that
     * moment.
     */
    public static volatile Context sContext = AppGlobals.getApplication();

    /**
     * LayoutInflater.inflate(id, root) attaches the new view when group is non-null and then
     * returns group itself rather than the inflated view, so T must match the root in that case.
     */
    public static <T extends View> T inflateLayoutByName(Context context, String name, ViewGroup group) {
        return inflateById(context, getLayoutId(context, name), group);
    }
    public static <T extends View> T inflateLayoutByName(String name, ViewGroup group) {
        return inflateById(getLayoutId(name), group);
    }

    public static <T extends View> T findViewByName(View view, String idName) {
        return view.findViewById(getId(view.getContext(), idName));
    }

    public static String getStringByName(Context context, String stringName) {
        int stringId = getStringId(context, stringName);
        // getIdentifier yields 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException rather than returning null.
        return context.getResources().getString(stringId);

    }
    public static String getStringByName(String stringName) {
        int stringId = getStringId(sContext, stringName);
        return sContext.getResources().getString(stringId);
    }

    public static Drawable getDrawableByName(Context context, String drawableName) {
        int drawableId = getDrawableId(context, drawableName);
        // An unknown name gives id 0 here too, which makes the drawable lookup throw instead of
        // returning null.
        return context.getResources().getDrawable(drawableId);
    }
    public static Drawable getDrawableByName(String drawableName) {
        int drawableId = getDrawableId(sContext, drawableName);
        return sContext.getResources().getDrawable(drawableId);
    }

    public static int getLayoutId(Context context, String name) {
        // The id getters differ only in the decrypted type passed as defType; none caches its
        // result, so every call repeats the reflective name lookup.
        return getResourceId(context, XhString.decrypt("", ""), name);
    }
    public static int getLayoutId(String name) {
        return getResourceId( XhString.decrypt("", ""),  name);
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }
    public static int getId(String name) {
        return getResourceId(sContext, XhString.decrypt("", ""), name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }
    public static int getDrawableId(String name) {
        return getResourceId(XhString.decrypt("", ""), name);
    }

    public static int getMipmapId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getColorResource(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getAttrId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getDimenId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    public static int getAnimId(Context context, String name) {
        return getResourceId(context, XhString.decrypt("", ""), name);
    }

    /**
     * Attributes are scanned in order and the first whose name equals attr decides the result;
     * defStyle comes back when none match or dataType is not one of the four handled classes.
     * Boolean.valueOf gives true only for "true" in any case, and false for anything else.
     */
    public static <T> T getAttr(Context context, AttributeSet set, String attr, Class<T> dataType, T defStyle) {
        T value;
        int resourceId;
        int attrCount = set.getAttributeCount();
        for (int i = 0; i < attrCount; ++i) {
            if (!set.getAttributeName(i).equals(attr)) continue;
            String attrOutValue = set.getAttributeValue(i);
            if (dataType.equals(String.class)) {
                // A String value starting with the decrypted prefix is treated as a resource
                // reference: every occurrence of that text is removed and the remainder is parsed
                // as an int id.
                if (attrOutValue.startsWith(XhString.decrypt("", ""))) {
                    resourceId = Integer.parseInt(attrOutValue.replace(XhString.decrypt("", ""), ""));
                    value = (T) context.getResources().getString(resourceId);

                } else {
                    value = (T) attrOutValue;

                }
            } else if (dataType.equals(Boolean.class)) {
                value = (T) Boolean.valueOf(attrOutValue);

            } else if (dataType.equals(Drawable.class)) {
                // The Drawable and View branches parse unconditionally, so a literal value whose
                // remainder is not numeric throws NumberFormatException.
                resourceId = Integer.parseInt(attrOutValue.replace(XhString.decrypt("", ""), ""));
                value = (T) context.getResources().getDrawable(resourceId);

            } else if (dataType.equals(View.class)) {
                resourceId = Integer.parseInt(attrOutValue.replace(XhString.decrypt("", ""), ""));
                // Inflated with a null root, so the XML root's layout params are not applied and
                // the view is attached to nothing.
                value = (T) LayoutInflater.from(context).inflate(resourceId, null);

            } else {
                value = defStyle;
            }
            return value;
        }
        return defStyle;

    }

    private static int getResourceId(Context context, String res, String name) {
        // Returns 0 when no resource of that name and type exists in the app's own package;
        // callers pass that 0 on unchecked.
        return context.getResources().getIdentifier(name, res, context.getPackageName());
    }

    private static int getResourceId( String res, String name) {
        return sContext.getResources().getIdentifier(name, res, sContext.getPackageName());
    }

    private static <T extends View> T inflateById(Context context, int resId, ViewGroup group) {
        // The inflater is fetched as a system service under a decrypted name and cast, so a
        // service of another type would throw ClassCastException.
        return (T) ((LayoutInflater) context.getSystemService(XhString.decrypt("", ""))).inflate(resId, group);
    }
    private static <T extends View>T inflateById(int resId, ViewGroup group){
        return (T) ((LayoutInflater) sContext.getSystemService(XhString.decrypt("", ""))).inflate(resId, group);

    }
}
