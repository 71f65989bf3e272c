package com.meldara.communication.File;

import android.content.Context;

/**
 * Looks up a string resource by its name.
 */
public class ResourcesUtils {
    /** The id of the string resource with this name, 0 when there is none. */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
