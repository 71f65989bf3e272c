// Stand-in for the material intro overlay library (co.mobiwise.materialintro; not served): told when the user taps an intro overlay.
package co.mobiwise.materialintro.animation;

public interface MaterialIntroListener {
    void onUserClicked(String materialIntroViewId);
}
