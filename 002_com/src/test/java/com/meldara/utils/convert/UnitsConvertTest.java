package com.meldara.utils.convert;

import static org.junit.Assert.assertEquals;

import com.meldara.utils.U;
import com.meldara.utils.convert.UnitsConvert.AreaUnits;
import com.meldara.utils.convert.UnitsConvert.LengthUnits;

import org.junit.Test;

public class UnitsConvertTest {

    @Test
    public void lengthIsGivenInSecondUnitAndReturnedInFirst() {
        assertEquals(2.5, UnitsConvert.LengthUnitConvert(LengthUnits.Kilometre, 2500), 1e-12);
        assertEquals(6.5617, UnitsConvert.LengthUnitConvert(LengthUnits.Foot, 2), 1e-4);
        assertEquals(3.048, UnitsConvert.LengthUnitConvert(LengthUnits.Metre, LengthUnits.Foot, 10), 1e-12);
        assertEquals(7, UnitsConvert.LengthUnitConvert(LengthUnits.Mile, LengthUnits.Mile, 7), 0);
        assertEquals(0, UnitsConvert.LengthUnitConvert(LengthUnits.None, LengthUnits.Metre, 7), 0);
    }

    @Test
    public void areaHectareAndSquareMetre() {
        assertEquals(1, UnitsConvert.AreaUnitConvert(AreaUnits.Hectare, AreaUnits.SquareMeter, 10000), 1e-9);
        assertEquals(0, UnitsConvert.AreaUnitConvert(AreaUnits.None, AreaUnits.SquareMeter, 5), 0);
    }

    @Test
    public void decimalsAndSymbols() {
        assertEquals("1.5", U.replaceSymbol("1,5"));
        assertEquals(0.1, U.subtract(0.3, 0.2), 0);
        assertEquals("1,234,567.5000", U.largeFormat().format(1234567.5));
        assertEquals("3.142", U.numFormat().format(3.14159));
    }
}
