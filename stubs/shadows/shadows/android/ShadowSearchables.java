/*
 * Reads the searchable XML only from the named activity's own meta-data and returns null without
 * it, whereas a device's search service also follows android.app.default_searchable.
 */
package shadows.android;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

/**
 * Robolectric's SearchManager, but getSearchableInfo reads the named activity's searchable
 * meta-data (android.app.searchable) from the manifest, as a device's search service does;
 * Robolectric's own answers null. Listed in robolectric.properties.
 */
@Implements(SearchManager.class)
public class ShadowSearchables extends ShadowSearchManager {
    @Implementation
    protected SearchableInfo getSearchableInfo(ComponentName component) {
        Context context = RuntimeEnvironment.getApplication();
        try {
            ActivityInfo activity = context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
            XmlResourceParser xml = activity.loadXmlMetaData(context.getPackageManager(), "android.app.searchable");
            if (xml == null)
                return null;
            return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData", ClassParameter.from(Context.class, context),
                    ClassParameter.from(XmlPullParser.class, xml), ClassParameter.from(ComponentName.class, component));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
