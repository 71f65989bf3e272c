package shadows.android;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The real TabHost and TabSpec, as a device runs them: Robolectric's own shadows put each tab's
 * indicator on the TabHost itself and switch no page, so every page shows at once and no tab can
 * be tapped. Listed in robolectric.properties.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
