package shadows.android;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Stand-in fix for Robolectric's asset manager: lists an asset folder the way a device does, its
 * direct entries only (the resource apk otherwise lists every file below the folder), as the
 * predefined coordinate systems' folder list reads it. Listed in robolectric.properties.
 */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class ShadowAssetFolder extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
        if (all == null)
            return null;
        LinkedHashSet<String> direct = new LinkedHashSet<String>();
        for (String entry : all) {
            int slash = entry.indexOf('/');
            direct.add(slash < 0 ? entry : entry.substring(0, slash));
        }
        return direct.toArray(new String[0]);
    }
}
