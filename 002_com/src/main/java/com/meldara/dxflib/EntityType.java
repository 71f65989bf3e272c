/*
 * Class-based enumeration of entity kinds: each constant carries a name and an int, and swigToEnum
 * turns an int from native calls back into its constant. The numbers come from a static counter
 * during class initialization, so the textual order of the constants fixes them. The lookup table
 * lists the constants in the same order, so that array index and value line up.
 */
package com.meldara.dxflib;

public final class EntityType  {
  /**
   * Static initializers run top to bottom, so these constants get 0, 1, 2 and so on in the order
   * written: POINT_DATA is 0, ELLIPSE_DATA is 6 and DICTIONARY_ENTRY_DATA is 36. Inserting or
   * reordering a line renumbers every constant after it.
   */
  public final static EntityType POINT_DATA = new EntityType("POINT_DATA");
  public final static EntityType LINE_DATA = new EntityType("LINE_DATA");
  public final static EntityType ARC_DATA = new EntityType("ARC_DATA");
  public final static EntityType CIRCLE_DATA = new EntityType("CIRCLE_DATA");
  public final static EntityType POLYLINE_DATA = new EntityType("POLYLINE_DATA");
  public final static EntityType SPLINE_DATA = new EntityType("SPLINE_DATA");
  public final static EntityType ELLIPSE_DATA = new EntityType("ELLIPSE_DATA");
  public final static EntityType TEXT_DATA = new EntityType("TEXT_DATA");
  public final static EntityType MTEXT_DATA = new EntityType("MTEXT_DATA");
  public final static EntityType INSERT_DATA = new EntityType("INSERT_DATA");
  public final static EntityType ATTRIBUTE_DATA = new EntityType("ATTRIBUTE_DATA");
  public final static EntityType SOLID_DATA = new EntityType("SOLID_DATA");
  public final static EntityType TRACE_DATA = new EntityType("TRACE_DATA");
  public final static EntityType XLINE_DATA = new EntityType("XLINE_DATA");
  public final static EntityType RAY_DATA = new EntityType("RAY_DATA");
  public final static EntityType LAYER_DATA = new EntityType("LAYER_DATA");
  public final static EntityType BLOCK_DATA = new EntityType("BLOCK_DATA");
  public final static EntityType LINETYPE_DATA = new EntityType("LINETYPE_DATA");
  public final static EntityType STYLE_DATA = new EntityType("STYLE_DATA");
  public final static EntityType THREE_D_FACE_DATA = new EntityType("THREE_D_FACE_DATA");
  public final static EntityType DIMENSION_DATA = new EntityType("DIMENSION_DATA");
  public final static EntityType DIMALIGNED_DATA = new EntityType("DIMALIGNED_DATA");
  public final static EntityType DIMLINEAR_DATA = new EntityType("DIMLINEAR_DATA");
  public final static EntityType DIMRADIAL_DATA = new EntityType("DIMRADIAL_DATA");
  public final static EntityType DIMDIAMETRIC_DATA = new EntityType("DIMDIAMETRIC_DATA");
  public final static EntityType DIMANGULAR_DATA = new EntityType("DIMANGULAR_DATA");
  public final static EntityType DIMANGULAR_THREE_P_DATA = new EntityType("DIMANGULAR_THREE_P_DATA");
  public final static EntityType DIMORDINATE_DATA = new EntityType("DIMORDINATE_DATA");
  public final static EntityType LEADER_DATA = new EntityType("LEADER_DATA");
  public final static EntityType LEADER_VERTEX_DAA = new EntityType("LEADER_VERTEX_DAA");
  public final static EntityType HATCH_DATA = new EntityType("HATCH_DATA");
  public final static EntityType HATCH_LOOP_DATA = new EntityType("HATCH_LOOP_DATA");
  public final static EntityType HATCH_EDGE_DATA = new EntityType("HATCH_EDGE_DATA");
  public final static EntityType IMAGE_DATA = new EntityType("IMAGE_DATA");
  public final static EntityType IMAGE_DEF_DATA = new EntityType("IMAGE_DEF_DATA");
  public final static EntityType DICTIONARY_DATA = new EntityType("DICTIONARY_DATA");
  public final static EntityType DICTIONARY_ENTRY_DATA = new EntityType("DICTIONARY_ENTRY_DATA");

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the name exactly as declared, for example ELLIPSE_DATA.
   */
  public String toString() {
    return swigName;
  }

  /**
   * First tries the table slot equal to the value, which hits whenever values run consecutively
   * from 0, as they do here. For example, swigToEnum(6) checks swigValues[6], finds ELLIPSE_DATA
   * with value 6 and returns it. Otherwise it scans the whole table. swigToEnum(37) or
   * swigToEnum(-1) fail the bounds test, match nothing in the scan and throw
   * IllegalArgumentException.
   */
  public static EntityType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + EntityType.class + " with value " + swigValue);
  }

  /**
   * Takes the next counter value and advances the counter. swigNext still holds its default 0 when
   * the first constant is built.
   */
  private EntityType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Pins an explicit value and makes the next auto-numbered constant follow it: a value of 10
   * gives the next one 11.
   */
  private EntityType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Reuses another constant's value, so two names can share one number, and the counter continues
   * after it.
   */
  private EntityType(String swigName, EntityType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Built after all constants exist and in declaration order, so entry i has value i for every
   * entry.
   */
  private static EntityType[] swigValues = { POINT_DATA, LINE_DATA, ARC_DATA, CIRCLE_DATA, POLYLINE_DATA, SPLINE_DATA, ELLIPSE_DATA, TEXT_DATA, MTEXT_DATA, INSERT_DATA, ATTRIBUTE_DATA, SOLID_DATA, TRACE_DATA, XLINE_DATA, RAY_DATA, LAYER_DATA, BLOCK_DATA, LINETYPE_DATA, STYLE_DATA, THREE_D_FACE_DATA, DIMENSION_DATA, DIMALIGNED_DATA, DIMLINEAR_DATA, DIMRADIAL_DATA, DIMDIAMETRIC_DATA, DIMANGULAR_DATA, DIMANGULAR_THREE_P_DATA, DIMORDINATE_DATA, LEADER_DATA, LEADER_VERTEX_DAA, HATCH_DATA, HATCH_LOOP_DATA, HATCH_EDGE_DATA, IMAGE_DATA, IMAGE_DEF_DATA, DICTIONARY_DATA, DICTIONARY_ENTRY_DATA };
  /**
   * This initializer runs only after every constant above has been created, so resetting the
   * counter to 0 here leaves their values unchanged.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
