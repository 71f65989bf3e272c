package com.meldara.peripheral.util;

import android.hardware.Camera;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Reads the supported picture and preview sizes of camera parameters by reflection, so that a
 * device lacking the getter gives null instead of failing.
 */
public class SupportedSizesReflect {

    public static List<Camera.Size> getSupportedPreviewSizes(Camera.Parameters parameters) {
        return getSupportedSizes(parameters, "getSupportedPreviewSizes");
    }

    public static List<Camera.Size> getSupportedPictureSizes(Camera.Parameters parameters) {
        return getSupportedSizes(parameters, "getSupportedPictureSizes");
    }

    @SuppressWarnings("unchecked")
    private static List<Camera.Size> getSupportedSizes(Camera.Parameters parameters, String methodName) {
        if (parameters == null) {
            return null;
        }
        try {
            Method method = Camera.Parameters.class.getMethod(methodName);
            return (List<Camera.Size>) method.invoke(parameters);
        } catch (Exception e) {
            return null;
        }
    }
}
