// Stand-in for the material intro overlay library (co.mobiwise.materialintro; not served): how much of the target the overlay's focus covers.
package co.mobiwise.materialintro.shape;

public enum Focus {
    ALL, MINIMUM, NORMAL
}
