package com.meldara.controlset.view.recyclerView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * <p>
 * Compatible with lower than version {@link android.os.Build.VERSION_CODES#JELLY_BEAN}.
 * </p>
 */

public class ResCompat {

    /**
     * Version {@link android.os.Build.VERSION_CODES#LOLLIPOP}.
     *
     * @param context {@link Context}.
     * @param id      res id.
     * @return Drawable.
     */
    public static Drawable getDrawable(Context context, int id) {
        // Passes a null theme.
        return getDrawable(context, id, null);
    }

    /**
     * Version {@link android.os.Build.VERSION_CODES#LOLLIPOP}.
     *
     * @param context {@link Context}.
     * @param id      res id.
     * @return Drawable.
     */
    public static Drawable getDrawable(Context context, int id, Resources.Theme theme) {
        Resources resources = context.getResources();
        // Runtime class of the Resources object. getMethod also finds public methods inherited
        // from Resources.
        Class clazz = resources.getClass();

        // Stays null when the lookup or the call throws, so callers get null rather than an
        // exception.
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // getDrawable(int, Theme) exists from LOLLIPOP. Older versions use the
                // one-argument form below.
                Method method = clazz.getMethod("getDrawable", int.class, Resources.Theme.class);
                method.setAccessible(true);

                // A missing resource id is caught by the Throwable handler and leaves drawable
                // null.
                drawable = (Drawable) method.invoke(resources, id, theme);
            } catch (Throwable ignored) {
            }
        } else {
            try {
                Method method = clazz.getMethod("getDrawable", int.class);
                method.setAccessible(true);

                drawable = (Drawable) method.invoke(resources, id);
            } catch (Throwable ignored) {
            }
        }
        return drawable;
    }

    /**
     * Version {@link Build.VERSION_CODES#M}.
     *
     * @param context {@link Context}.
     * @param id      res id.
     * @return int.
     */
    public static int getColor(Context context, int id) {
        return getColor(context, id, null);
    }

    /**
     * Version {@link Build.VERSION_CODES#M}.
     *
     * @param context {@link Context}.
     * @param id      res id.
     * @return int.
     */
    public static int getColor(Context context, int id, Resources.Theme theme) {
        Resources resources = context.getResources();
        Class clazz = resources.getClass();

        // Fallback value. If the lookup or the call fails, for example for an unknown id, the
        // result is opaque black.
        int color = Color.BLACK;
        // getColor(int, Theme) exists from M. Older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                @SuppressWarnings("JavaReflectionMemberAccess")
                Method method = clazz.getMethod("getColor", int.class, Resources.Theme.class);
                method.setAccessible(true);

                // The boxed Integer returned by invoke is unboxed here.
                color = (int) method.invoke(resources, id, theme);
            } catch (Throwable ignored) {
            }
        } else {
            try {
                Method method = clazz.getMethod("getColor", int.class);
                method.setAccessible(true);

                color = (int) method.invoke(resources, id);
            } catch (Throwable ignored) {
            }
        }
        return color;
    }

    /**
     * Version {@link android.os.Build.VERSION_CODES#JELLY_BEAN}.
     *
     * @param view {@link View}.
     * @param id   res id.
     */
    public static void setBackground(View view, int id) {
        // If the drawable cannot be loaded, null is passed on and the setter receives null.
        setBackground(view, getDrawable(view.getContext(), id));
    }

    /**
     * Version {@link android.os.Build.VERSION_CODES#JELLY_BEAN}.
     *
     * @param view     {@link View}.
     * @param drawable {@link Drawable}.
     */
    public static void setBackground(View view, Drawable drawable) {
        // setBackground exists from JELLY_BEAN. setBackgroundDrawable is the older setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground("setBackground", view, drawable);
        } else {
            setBackground("setBackgroundDrawable", view, drawable);
        }
    }

    /**
     * Invokes the named background setter on the view by reflection.
     *
     * @param methodName method name.
     * @param view       {@link View}.
     * @param drawable   {@link Drawable}.
     */
    public static void setBackground(String methodName, View view, Drawable drawable) {
        // Failures are swallowed, so no exception from lookup or invocation reaches the caller.
        try {
            Class clazz = view.getClass();
            Method method = clazz.getMethod(methodName, Drawable.class);
            method.setAccessible(true);

            method.invoke(view, drawable);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Version {@link android.os.Build.VERSION_CODES#M}.
     *
     * @param view {@link TextView}.
     * @param resId res id.
     */
    public static void setTextAppearance(TextView view, int resId) {
        Class clazz = view.getClass();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Method method = clazz.getMethod("setTextAppearance", Context.class, int.class);
                method.setAccessible(true);

                method.invoke(view, view.getContext(), resId);
            } catch (Throwable ignored) {
            }
        } else {
            try {
                Method method = clazz.getMethod("setTextAppearance", int.class);
                method.setAccessible(true);

                method.invoke(view, resId);
            } catch (Throwable ignored) {
            }
        }
    }

}
