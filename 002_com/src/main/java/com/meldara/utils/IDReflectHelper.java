/*
 * Looks up resource IDs at runtime by name, always within the app's own package, through
 * Resources.getIdentifier. There is one getter per resource type, plus getResourceID, which parses
 * a "@type/name" reference and hands off to the matching getter.
 */
package com.meldara.utils;

import android.content.Context;

/**
 * 获取资源ID的帮助类.
 */
public class IDReflectHelper {

    /**
     * 获取布局文件.
     */
    public static int getLayoutId(Context context, String name) {
        // getIdentifier returns 0 when no resource of this type and name exists. The other type
        // getters behave the same way.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * 获取字符串.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * 获取Drawable文件.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 获取Style文件.
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * 获取控件ID.
     */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * 获取颜色.
     */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    /**
     * 获取Array文件.
     */
    public static int getArrayId(Context context, String name) {
        return context.getResources().getIdentifier(name, "array", context.getPackageName());
    }

    /**
     * 获取attr文件.
     */
    public static int getAttrsId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }


    /**
     * 获取dimen文件.
     */
    public static int getDimenId(Context context, String name) {
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }


    /**
     * 通过字符串路径来获取资源ID
     */
    public static int getResourceID(Context context, String name) {
        // -1 means the prefix was not recognised. A recognised prefix whose name does not exist
        // yields 0, so callers must check for both values. A null name throws at startsWith.
        int id = -1;
        // Each substring offset equals the prefix length. For example, "@drawable/ic_x" has a
        // 10-character prefix, so "ic_x" is looked up. Matching is case-sensitive, so
        // "@android:drawable/x" returns -1.
        if (name.startsWith("@drawable/")) {
            id = IDReflectHelper.getDrawableId(context, name.substring(10));
        } else if (name.startsWith("@id/")) {
            id = IDReflectHelper.getId(context, name.substring(4));
        } else if (name.startsWith("@string/")) {
            id = IDReflectHelper.getStringId(context, name.substring(8));
        } else if (name.startsWith("@layout/")) {
            id = IDReflectHelper.getLayoutId(context, name.substring(8));
        } else if (name.startsWith("@style/")) {
            id = IDReflectHelper.getStyleId(context, name.substring(7));
        } else if (name.startsWith("@color/")) {
            id = IDReflectHelper.getColorId(context, name.substring(7));
        } else if (name.startsWith("@array/")) {
            id = IDReflectHelper.getArrayId(context, name.substring(7));
        } else if (name.startsWith("@attrs/")) {
            // The "@attrs/" prefix is 7 characters and is looked up as type "attr".
            id = IDReflectHelper.getAttrsId(context, name.substring(7));
        } else if (name.startsWith("@dimen/")) {
            id = IDReflectHelper.getDimenId(context, name.substring(7));
        }
        return id;
    }
}
