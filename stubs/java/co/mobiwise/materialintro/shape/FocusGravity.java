// Stand-in for the material intro overlay library (co.mobiwise.materialintro; not served): where in the target the focus sits.
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    LEFT, CENTER, RIGHT
}
