/*
 * Checks UnitsConvert's length and area conversions: the value is read in the second unit and
 * returned in the first, and a None target unit gives 0.
 */
package com.meldara.utils.convert;

import static org.junit.Assert.assertEquals;

import com.meldara.utils.convert.UnitsConvert.AreaUnits;
import com.meldara.utils.convert.UnitsConvert.LengthUnits;

import org.junit.Test;

public class UnitsConvertTest {

    @Test
    public void lengthIsGivenInSecondUnitAndReturnedInFirst() {
        // The one-unit form reads its value as metres, so 2500 m comes back as 2.5 km.
        assertEquals(2.5, UnitsConvert.LengthUnitConvert(LengthUnits.Kilometre, 2500), 1e-12);
        // 2 m / 0.3048 = 6.5617 ft, checked to four decimals.
        assertEquals(6.5617, UnitsConvert.LengthUnitConvert(LengthUnits.Foot, 2), 1e-4);
        // 10 ft × 0.3048 = 3.048 m.
        assertEquals(3.048, UnitsConvert.LengthUnitConvert(LengthUnits.Metre, LengthUnits.Foot, 10), 1e-12);
        assertEquals(7, UnitsConvert.LengthUnitConvert(LengthUnits.Mile, LengthUnits.Mile, 7), 0);
        assertEquals(0, UnitsConvert.LengthUnitConvert(LengthUnits.None, LengthUnits.Metre, 7), 0);
    }

    @Test
    public void areaHectareAndSquareMetre() {
        assertEquals(1, UnitsConvert.AreaUnitConvert(AreaUnits.Hectare, AreaUnits.SquareMeter, 10000), 1e-9);
        assertEquals(0, UnitsConvert.AreaUnitConvert(AreaUnits.None, AreaUnits.SquareMeter, 5), 0);
    }
}
