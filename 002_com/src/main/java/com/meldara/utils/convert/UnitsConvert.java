/*
 * Converts lengths and areas between fixed units by multiplying the input by one factor looked up
 * in a hard-coded table. Each public method hands its pair of units to a private lookup, which
 * walks an else-if chain and returns a factor, and then multiplies that factor by the value. A
 * stored factor is the size of one end unit measured in start units, so the product re-expresses a
 * count of end units as start units. The shorter overloads fix one side of the pair to Metre or
 * SquareMeter. No state is kept, so calls need no order. A pair with no table entry gives a factor
 * of 0, so any finite input comes back as 0.
 */
package com.meldara.utils.convert;

/**
 * Only static methods and two nested enums live here. Nothing is created or cached, so every call
 * computes its factor afresh by scanning the matching chain from the top.
 */
public class UnitsConvert {

    /**
     * The area units known to the area table. The lookup compares constants with == and never uses
     * ordinal or name, so reordering these constants does not change any result computed in this
     * class.
     */
    public enum AreaUnits{
        /**
         * The table sets one of these to 1000000 SquareMeter units, and one SquareMeter to
         * 0.000001 of these.
         */
        SquareKilometer,
        /**
         * Serves as the fixed side in both short area overloads: the start unit in AreaConvertPFM
         * and the end unit in the two-argument AreaUnitConvert.
         */
        SquareMeter,
        /**
         * The table sets one SquareMeter to 100 of these and one SquareKilometer to 100000000 of
         * these.
         */
        SquareDecimeter,
        /**
         * The table sets one SquareMeter to 10000 of these and one SquareInch to 6.4516 of these.
         */
        SquareCentimeter,
        /**
         * The table sets one SquareMeter to 1000000 of these and one SquareCentimeter to 100 of
         * these.
         */
        SquareMillimeter,
        /**
         * Tabled as 10000 SquareMeter units, or 0.01 SquareKilometer units, per one.
         */
        Hectare,
        /**
         * Tabled as 666.6666666667 SquareMeter units per one, with 15 of these to one Hectare.
         * Factors that involve it are rounded decimals rather than exact thirds.
         */
        Mu,
        /**
         * Tabled as 100 SquareMeter units per one, with 100 of these to one Hectare.
         */
        Are,
        /**
         * Tabled as 4046.8564 SquareMeter units, 43560 SquareFoot units or 4840 SquareYard units
         * per one.
         */
        Acre,
        /**
         * Tabled as 640 Acre units and 2589988.1 SquareMeter units per one, which makes this the
         * largest area unit in the table.
         */
        SquareMile,
        /**
         * Tabled as 9 SquareFoot units and 0.83612736 SquareMeter units per one.
         */
        SquareYard,
        /**
         * Tabled as 144 SquareInch units and 0.09290304 SquareMeter units per one.
         */
        SquareFoot,
        /**
         * Tabled as 0.00064516 SquareMeter units per one, the smallest non-metric area here.
         */
        SquareInch,
        /**
         * The table puts 160 of these in one Acre and 272.25 SquareFoot units in one of these.
         */
        SquareRod,
        /**
         * Has no table entry against any other unit, so converting to or from it gives 0. Only
         * None paired with None reaches the final equality branch, and that returns the value
         * unchanged.
         */
        None
    }

    /**
     * The length units known to the length table. As with the area enum, the lookup matches
     * constants with ==, so their order and ordinals play no part in conversion results here.
     */
    public enum LengthUnits{
        /**
         * Tabled as 1000 Metre units per one, and one Metre as 0.001 of these.
         */
        Kilometre,
        /**
         * The two-argument LengthUnitConvert always uses this as the end unit, so its input is
         * read as metres.
         */
        Metre,
        /**
         * The table sets one Metre to 10 of these and one of these to 0.1 Metre units.
         */
        Decimetre,
        /**
         * The table sets one Inch to 2.54 of these and one Metre to 100 of these.
         */
        Centimetre,
        /**
         * The table sets one Metre to 1000 of these and one Inch to 25.4 of these.
         */
        Millimeter,
        /**
         * Tabled as 0.0254 Metre units per one, with 12 of these to one Foot and 36 to one Yard.
         */
        Inch,
        /**
         * Tabled as 0.3048 Metre units per one, with 3 of these to one Yard and 5280 to one Mile.
         */
        Foot,
        /**
         * Tabled as 0.9144 Metre units per one, with 1760 of these to one Mile.
         */
        Yard,
        /**
         * Tabled as 1609.344 Metre units per one, with 8 Furlong units to one of these.
         */
        Mile,
        /**
         * Tabled as 1.8288 Metre units per one, equal to 6 Foot units or 2 Yard units.
         */
        Fathom,
        /**
         * Tabled as 201.168 Metre units per one, equal to 220 Yard units or 660 Foot units.
         */
        Furlong,
        /**
         * Tabled as 1852 Metre units and 6076.1154856 Foot units per one.
         */
        Nmi,
        /**
         * Has no entry against any other length unit, so pairing it with a real unit gives 0. None
         * with None falls to the equality branch and returns the value as is.
         */
        None
    }

    // 长度转换
    public static double LengthUnitConvert(LengthUnits lengthUnits, double vlaue){
        // Fixes the end unit to Metre, so the value is read as metres and comes back in the given
        // unit. With Kilometre and 1500 the factor 0.001 gives 1.5. With Mile and 2 the factor
        // 0.00062137119 gives about 0.0012427. With Metre itself the equality branch gives factor
        // 1.
        return LengthUnitConvert(lengthUnits , LengthUnits.Metre, vlaue );
    }

    // 长度单位转换
    public static double LengthUnitConvert(LengthUnits StartUnit, LengthUnits EndUnit, double vlaue)
    {
        // The result is the factor times the value, with no rounding, clamping or range check.
        // Because the factor is the size of one EndUnit in StartUnit units, the value is read as a
        // count of EndUnit units: with Foot, Yard and 2 the factor 3 gives 6. A pair with no entry
        // gives 0 for any finite value. It gives NaN for an infinite or NaN value, since 0 times
        // those is NaN in double arithmetic.
        return GetLengthConvertParameters(StartUnit, EndUnit) * vlaue;
    }

    /**
     * Returns how many startUnit units make one endUnit, as a hard-coded decimal. Entries are
     * rounded to differing numbers of digits, so a pair and its reverse are not exact reciprocals.
     * Yard to Foot is stored as 0.33333333 and Foot to Yard as 3, so feeding 1 through the first
     * pair and then the second gives 0.99999999 rather than 1.
     */
    private static double GetLengthConvertParameters(LengthUnits startUnit, LengthUnits endUnit){
        // Starts at 0, so a pair matched by no branch, including any pair of None with another
        // unit, returns 0 instead of raising an error.
        double ret = 0;
        // Branches are grouped by start unit, and each tests one ordered pair of distinct units,
        // so at most one branch can match. Their order changes only how many comparisons run, not
        // the answer: a pair near the end, such as Furlong to Fathom, first tests all the earlier
        // pairs. A null argument does not throw here because == on enum references accepts null.
        // It falls through to the equality test, where null with null gives 1.
        if (startUnit == LengthUnits.Kilometre && endUnit == LengthUnits.Metre)
            ret= 0.001;
        else if (startUnit == LengthUnits.Kilometre && endUnit == LengthUnits.Decimetre)
            ret = 0.0001;
        else if (startUnit == LengthUnits.Kilometre && endUnit == LengthUnits.Centimetre)
            ret= 0.00001;
        else if (startUnit == LengthUnits.Kilometre && endUnit == LengthUnits.Millimeter)
            ret= 0.000001;

        else if (startUnit == LengthUnits.Kilometre && endUnit == LengthUnits.Foot)
            ret= 0.0003048;
        else if (startUnit == LengthUnits.Kilometre && endUnit == LengthUnits.Inch)
            ret= 0.0000254;
        else if (startUnit == LengthUnits.Kilometre && endUnit == LengthUnits.Yard)
            ret= 0.0009144;
        else if (startUnit == LengthUnits.Kilometre && endUnit == LengthUnits.Mile)
            ret= 1.609344;
        else if (startUnit == LengthUnits.Kilometre && endUnit == LengthUnits.Fathom)
            ret= 0.0018288;
        else if (startUnit == LengthUnits.Kilometre && endUnit == LengthUnits.Furlong)
            ret= 0.201168;
        else if (startUnit == LengthUnits.Kilometre && endUnit == LengthUnits.Nmi)
            ret= 1.852;

        else if (startUnit == LengthUnits.Metre && endUnit == LengthUnits.Kilometre)
            ret= 1000;
        else if (startUnit == LengthUnits.Metre && endUnit == LengthUnits.Decimetre)
            ret= 0.1;
        else if (startUnit == LengthUnits.Metre && endUnit == LengthUnits.Centimetre)
            ret= 0.01;
        else if (startUnit == LengthUnits.Metre && endUnit == LengthUnits.Millimeter)
            ret= 0.001;

        else if (startUnit == LengthUnits.Metre && endUnit == LengthUnits.Foot)
            ret= 0.3048;
        else if (startUnit == LengthUnits.Metre && endUnit == LengthUnits.Inch)
            ret= 0.0254;
        else if (startUnit == LengthUnits.Metre && endUnit == LengthUnits.Yard)
            ret= 0.9144;
        else if (startUnit == LengthUnits.Metre && endUnit == LengthUnits.Mile)
            ret= 1609.344;
        else if (startUnit == LengthUnits.Metre && endUnit == LengthUnits.Fathom)
            ret= 1.8288;
        else if (startUnit == LengthUnits.Metre && endUnit == LengthUnits.Furlong)
            ret= 201.168;
        else if (startUnit == LengthUnits.Metre && endUnit == LengthUnits.Nmi)
            ret= 1852;

        else if (startUnit == LengthUnits.Decimetre && endUnit == LengthUnits.Kilometre)
            ret= 10000;
        else if (startUnit == LengthUnits.Decimetre && endUnit == LengthUnits.Metre)
            ret= 10;
        else if (startUnit == LengthUnits.Decimetre && endUnit == LengthUnits.Centimetre)
            ret= 0.1;
        else if (startUnit == LengthUnits.Decimetre && endUnit == LengthUnits.Millimeter)
            ret= 0.01;

        else if (startUnit == LengthUnits.Decimetre && endUnit == LengthUnits.Foot)
            ret= 3.048;
        else if (startUnit == LengthUnits.Decimetre && endUnit == LengthUnits.Inch)
            ret= 0.254;
        else if (startUnit == LengthUnits.Decimetre && endUnit == LengthUnits.Nmi)
            ret= 18520;
        else if (startUnit == LengthUnits.Decimetre && endUnit == LengthUnits.Yard)
            ret= 9.144;
        else if (startUnit == LengthUnits.Decimetre && endUnit == LengthUnits.Mile)
            ret= 16093.44;
        else if (startUnit == LengthUnits.Decimetre && endUnit == LengthUnits.Fathom)
            ret= 18.288;
        else if (startUnit == LengthUnits.Decimetre && endUnit == LengthUnits.Furlong)
            ret= 2011.68;

        else if (startUnit == LengthUnits.Centimetre && endUnit == LengthUnits.Kilometre)
            ret= 100000;
        else if (startUnit == LengthUnits.Centimetre && endUnit == LengthUnits.Metre)
            ret= 100;
        else if (startUnit == LengthUnits.Centimetre && endUnit == LengthUnits.Decimetre)
            ret= 10;
        else if (startUnit == LengthUnits.Centimetre && endUnit == LengthUnits.Millimeter)
            ret= 0.1;

        else if (startUnit == LengthUnits.Centimetre && endUnit == LengthUnits.Foot)
            ret= 30.48;
        else if (startUnit == LengthUnits.Centimetre && endUnit == LengthUnits.Inch)
            ret= 2.54;
        else if (startUnit == LengthUnits.Centimetre && endUnit == LengthUnits.Nmi)
            ret= 185200;
        else if (startUnit == LengthUnits.Centimetre && endUnit == LengthUnits.Yard)
            ret= 91.44;
        else if (startUnit == LengthUnits.Centimetre && endUnit == LengthUnits.Mile)
            ret= 160934.4;
        else if (startUnit == LengthUnits.Centimetre && endUnit == LengthUnits.Fathom)
            ret= 182.88;
        else if (startUnit == LengthUnits.Centimetre && endUnit == LengthUnits.Furlong)
            ret= 20116.8;

        else if (startUnit == LengthUnits.Millimeter && endUnit == LengthUnits.Kilometre)
            ret= 1000000;
        else if (startUnit == LengthUnits.Millimeter && endUnit == LengthUnits.Metre)
            ret= 1000;
        else if (startUnit == LengthUnits.Millimeter && endUnit == LengthUnits.Decimetre)
            ret= 100;
        else if (startUnit == LengthUnits.Millimeter && endUnit == LengthUnits.Centimetre)
            ret= 10;

        else if (startUnit == LengthUnits.Millimeter && endUnit == LengthUnits.Foot)
            ret= 304.8;
        else if (startUnit == LengthUnits.Millimeter && endUnit == LengthUnits.Inch)
            ret= 25.4;
        else if (startUnit == LengthUnits.Millimeter && endUnit == LengthUnits.Nmi)
            ret= 1852000;
        else if (startUnit == LengthUnits.Millimeter && endUnit == LengthUnits.Yard)
            ret= 914.4;
        else if (startUnit == LengthUnits.Millimeter && endUnit == LengthUnits.Mile)
            ret= 1609344;
        else if (startUnit == LengthUnits.Millimeter && endUnit == LengthUnits.Fathom)
            ret= 1828.8;
        else if (startUnit == LengthUnits.Millimeter && endUnit == LengthUnits.Furlong)
            ret= 201168;

        else if (startUnit == LengthUnits.Foot && endUnit == LengthUnits.Kilometre)
            ret= 3280.839895;
        else if (startUnit == LengthUnits.Foot && endUnit == LengthUnits.Metre)
            ret= 3.280839895013123;
        else if (startUnit == LengthUnits.Foot && endUnit == LengthUnits.Decimetre)
            ret= 0.32808398950131235;
        else if (startUnit == LengthUnits.Foot && endUnit == LengthUnits.Centimetre)
            ret= 0.03280839895013123;
        else if (startUnit == LengthUnits.Foot && endUnit == LengthUnits.Millimeter)
            ret= 0.0032808398950131233;

        else if (startUnit == LengthUnits.Foot && endUnit == LengthUnits.Inch)
            ret= 0.08333333333333333;
        else if (startUnit == LengthUnits.Foot && endUnit == LengthUnits.Nmi)
            ret= 6076.1154856;
        else if (startUnit == LengthUnits.Foot && endUnit == LengthUnits.Yard)
            ret= 3;
        else if (startUnit == LengthUnits.Foot && endUnit == LengthUnits.Mile)
            ret= 5280;
        else if (startUnit == LengthUnits.Foot && endUnit == LengthUnits.Fathom)
            ret= 6;
        else if (startUnit == LengthUnits.Foot && endUnit == LengthUnits.Furlong)
            ret= 660;

        else if (startUnit == LengthUnits.Inch && endUnit == LengthUnits.Kilometre)
            ret= 39370.0787402;
        else if (startUnit == LengthUnits.Inch && endUnit == LengthUnits.Metre)
            ret= 39.3700787;
        else if (startUnit == LengthUnits.Inch && endUnit == LengthUnits.Decimetre)
            ret= 3.937007874015748;
        else if (startUnit == LengthUnits.Inch && endUnit == LengthUnits.Centimetre)
            ret= 0.39370078740157477;
        else if (startUnit == LengthUnits.Inch && endUnit == LengthUnits.Millimeter)
            ret= 0.03937007874015748;

        else if (startUnit == LengthUnits.Inch && endUnit == LengthUnits.Foot)
            ret= 12;
        else if (startUnit == LengthUnits.Inch && endUnit == LengthUnits.Nmi)
            ret= 72913.3858268;
        else if (startUnit == LengthUnits.Inch && endUnit == LengthUnits.Yard)
            ret= 36;
        else if (startUnit == LengthUnits.Inch && endUnit == LengthUnits.Mile)
            ret= 63360;
        else if (startUnit == LengthUnits.Inch && endUnit == LengthUnits.Fathom)
            ret= 72;
        else if (startUnit == LengthUnits.Inch && endUnit == LengthUnits.Furlong)
            ret= 7920;

        else if (startUnit == LengthUnits.Nmi && endUnit == LengthUnits.Kilometre)
            ret= 0.5399568034557235;
        else if (startUnit == LengthUnits.Nmi && endUnit == LengthUnits.Metre)
            ret= 0.0005399568034557236;
        else if (startUnit == LengthUnits.Nmi && endUnit == LengthUnits.Decimetre)
            ret= 0.000053995680345572353;
        else if (startUnit == LengthUnits.Nmi && endUnit == LengthUnits.Centimetre)
            ret= 0.000005399568034557236;
        else if (startUnit == LengthUnits.Nmi && endUnit == LengthUnits.Millimeter)
            ret= 0.0000005399568034557235;

        else if (startUnit == LengthUnits.Nmi && endUnit == LengthUnits.Foot)
            ret= 0.00016460000000000000;
        else if (startUnit == LengthUnits.Nmi && endUnit == LengthUnits.Inch)
            ret= 0.00001370000000000000;
        else if (startUnit == LengthUnits.Nmi && endUnit == LengthUnits.Yard)
            ret= 0.00049373650000000000;
        else if (startUnit == LengthUnits.Nmi && endUnit == LengthUnits.Mile)
            ret= 0.86897624000000000000;
        else if (startUnit == LengthUnits.Nmi && endUnit == LengthUnits.Fathom)
            ret= 0.00098747300000000000;
        else if (startUnit == LengthUnits.Nmi && endUnit == LengthUnits.Furlong)
            ret= 0.10862203000000000000;

        else if (startUnit == LengthUnits.Yard && endUnit == LengthUnits.Kilometre)
            ret= 1093.6133;
        else if (startUnit == LengthUnits.Yard && endUnit == LengthUnits.Metre)
            ret= 1.0936133;
        else if (startUnit == LengthUnits.Yard && endUnit == LengthUnits.Decimetre)
            ret= 0.10936133;
        else if (startUnit == LengthUnits.Yard && endUnit == LengthUnits.Centimetre)
            ret= 0.010936133;
        else if (startUnit == LengthUnits.Yard && endUnit == LengthUnits.Millimeter)
            ret= 0.0010936133;

        else if (startUnit == LengthUnits.Yard && endUnit == LengthUnits.Foot)
            ret= 0.33333333;
        else if (startUnit == LengthUnits.Yard && endUnit == LengthUnits.Inch)
            ret= 0.027777778;
        else if (startUnit == LengthUnits.Yard && endUnit == LengthUnits.Nmi)
            ret= 2025.3718;
        else if (startUnit == LengthUnits.Yard && endUnit == LengthUnits.Mile)
            ret= 1760;
        else if (startUnit == LengthUnits.Yard && endUnit == LengthUnits.Fathom)
            ret= 2;
        else if (startUnit == LengthUnits.Yard && endUnit == LengthUnits.Furlong)
            ret= 220;

        else if (startUnit == LengthUnits.Mile && endUnit == LengthUnits.Kilometre)
            ret= 0.62137119;
        else if (startUnit == LengthUnits.Mile && endUnit == LengthUnits.Metre)
            ret= 0.00062137119;
        else if (startUnit == LengthUnits.Mile && endUnit == LengthUnits.Decimetre)
            ret= 0.000062137119;
        else if (startUnit == LengthUnits.Mile && endUnit == LengthUnits.Centimetre)
            ret= 0.0000062137119;
        else if (startUnit == LengthUnits.Mile && endUnit == LengthUnits.Millimeter)
            ret= 0.00000062137119;

        else if (startUnit == LengthUnits.Mile && endUnit == LengthUnits.Foot)
            ret= 0.00018939394;
        else if (startUnit == LengthUnits.Mile && endUnit == LengthUnits.Inch)
            ret= 0.000015782828;
        else if (startUnit == LengthUnits.Mile && endUnit == LengthUnits.Nmi)
            ret= 1.1507794;
        else if (startUnit == LengthUnits.Mile && endUnit == LengthUnits.Yard)
            ret= 0.00056818182;
        else if (startUnit == LengthUnits.Mile && endUnit == LengthUnits.Fathom)
            ret= 0.0011363636;
        else if (startUnit == LengthUnits.Mile && endUnit == LengthUnits.Furlong)
            ret= 0.125;

        else if (startUnit == LengthUnits.Fathom && endUnit == LengthUnits.Kilometre)
            ret= 546.80665;
        else if (startUnit == LengthUnits.Fathom && endUnit == LengthUnits.Metre)
            ret= 0.54680665;
        else if (startUnit == LengthUnits.Fathom && endUnit == LengthUnits.Decimetre)
            ret= 0.054680665;
        else if (startUnit == LengthUnits.Fathom && endUnit == LengthUnits.Centimetre)
            ret= 0.0054680665;
        else if (startUnit == LengthUnits.Fathom && endUnit == LengthUnits.Millimeter)
            ret= 0.00054680665;

        else if (startUnit == LengthUnits.Fathom && endUnit == LengthUnits.Foot)
            ret= 0.16666667;
        else if (startUnit == LengthUnits.Fathom && endUnit == LengthUnits.Inch)
            ret= 0.013888889;
        else if (startUnit == LengthUnits.Fathom && endUnit == LengthUnits.Nmi)
            ret= 1012.6859;
        else if (startUnit == LengthUnits.Fathom && endUnit == LengthUnits.Yard)
            ret= 0.5;
        else if (startUnit == LengthUnits.Fathom && endUnit == LengthUnits.Mile)
            ret= 880;
        else if (startUnit == LengthUnits.Fathom && endUnit == LengthUnits.Furlong)
            ret= 110;

        else if (startUnit == LengthUnits.Furlong && endUnit == LengthUnits.Kilometre)
            ret= 4.9709695;
        else if (startUnit == LengthUnits.Furlong && endUnit == LengthUnits.Metre)
            ret= 0.0049709695;
        else if (startUnit == LengthUnits.Furlong && endUnit == LengthUnits.Decimetre)
            ret= 0.00049709695;
        else if (startUnit == LengthUnits.Furlong && endUnit == LengthUnits.Centimetre)
            ret= 0.000049709695;
        else if (startUnit == LengthUnits.Furlong && endUnit == LengthUnits.Millimeter)
            ret= 0.0000049709695;

        else if (startUnit == LengthUnits.Furlong && endUnit == LengthUnits.Foot)
            ret= 0.0015151515;
        else if (startUnit == LengthUnits.Furlong && endUnit == LengthUnits.Inch)
            ret= 0.00012626263;
        else if (startUnit == LengthUnits.Furlong && endUnit == LengthUnits.Nmi)
            ret= 9.2062356;
        else if (startUnit == LengthUnits.Furlong && endUnit == LengthUnits.Yard)
            ret= 0.0045454545;
        else if (startUnit == LengthUnits.Furlong && endUnit == LengthUnits.Mile)
            ret= 8;
        else if (startUnit == LengthUnits.Furlong && endUnit == LengthUnits.Fathom)
            ret= 0.0090909091;

        else if (startUnit == endUnit)
            ret = 1;

        // Holds the factor from whichever single branch matched, 1 from the equality branch, or
        // the starting 0. Equal units always take the equality branch, because no pair branch
        // tests a unit against itself, so a same-unit conversion returns the input unchanged.
        return ret;
    }

    // 面积  平方米  单位转换
    public static double AreaConvertPFM(AreaUnits AreaUnits, double vlaue ){
        // Fixes the start unit to SquareMeter, so the factor is one given unit measured in square
        // metres and the value comes back as square metres. Hectare and 3 use the factor 10000 and
        // give 30000. The parameter named AreaUnits hides the enum type's name, so
        // AreaUnits.SquareMeter is read as a static constant through that parameter. It still
        // resolves to the SquareMeter constant and does not throw when the argument is null.
        return AreaUnitConvert(AreaUnits.SquareMeter, AreaUnits, vlaue );
    }

    /**
     * Works the opposite way from AreaConvertPFM: the end unit is fixed to SquareMeter, so the
     * value is read as square metres and comes back in the given unit. With Acre and 8093.7128 the
     * factor 0.00024710538 gives about 2. With SquareMeter itself the equality branch returns the
     * value unchanged.
     */
    public static double AreaUnitConvert(AreaUnits areaUnits, double vlaue){
        // Here AreaUnits names the enum type, because the parameter is spelled areaUnits, so no
        // hiding occurs.
        return AreaUnitConvert( areaUnits,AreaUnits.SquareMeter, vlaue);
    }

    // 面积单位转换
    public static double AreaUnitConvert(AreaUnits FromUnit, AreaUnits ToUnit, double Value){
        // Follows the same rule as the length version: the factor times Value, where the factor is
        // one ToUnit measured in FromUnit units. With SquareFoot, SquareYard and 5 the factor 9
        // gives 45. With Hectare, SquareKilometer and 2 the factor 100 gives 200. An untabled pair
        // yields 0 for any finite Value and NaN for an infinite one.
        return GetAreaConvertParameters(FromUnit, ToUnit) * Value;
    }

    /**
     * Returns how many startUnit units make one EndUnit. Many literals carry long runs of trailing
     * zeros, but a double keeps only about 15 to 17 significant digits, so the zeros add no
     * precision. Reverse pairs are rounded separately: Acre to SquareMeter, 0.00024710538, times
     * SquareMeter to Acre, 4046.8564, comes out just above 1 rather than exactly 1, so round trips
     * drift slightly.
     */
    private static double GetAreaConvertParameters(AreaUnits startUnit, AreaUnits EndUnit){
        // Default factor for pairs absent from the chain. Together with the multiply in
        // AreaUnitConvert, an unknown pair turns any finite input into 0 with no error, so a
        // caller cannot tell it from a real zero area.
        double ret = 0;
        // Each branch tests one ordered pair of distinct units, grouped by start unit, so at most
        // one can match and the branch order affects only speed. The factors range from
        // 0.000000000001 for SquareKilometer to SquareMillimeter up to 2589988100000 for
        // SquareMillimeter to SquareMile. Both sit well inside double range, so the multiply
        // overflows to infinity only for values already near the double limit.
        if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.SquareMeter)
            ret = 0.000001;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.Hectare)
            ret = 0.01;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.Mu)
            ret = 0.000666666667;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.Are)
            ret = 0.0001;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.SquareDecimeter)
            ret = 0.00000001;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.0000000001;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.000000000001;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.Acre)
            ret = 0.0040468564;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.SquareMile)
            ret = 2.5899881;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.SquareYard)
            ret = 0.00000083612736;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.SquareFoot)
            ret = 0.00000009290304;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.SquareInch)
            ret = 0.00000000064516;
        else if (startUnit == AreaUnits.SquareKilometer && EndUnit == AreaUnits.SquareRod)
            ret = 0.000025292853;

        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.SquareKilometer)
            ret = 1000000;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.Hectare)
            ret = 10000;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.Mu)
            ret = 666.6666666667;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.Are)
            ret = 100;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.SquareDecimeter)
            ret = 0.01;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.0001;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.000001;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.Acre)
            ret = 4046.8564;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.SquareMile)
            ret = 2589988.1;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.SquareYard)
            ret = 0.83612736;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.SquareFoot)
            ret = 0.09290304;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.SquareInch)
            ret = 0.00064516;
        else if (startUnit == AreaUnits.SquareMeter && EndUnit == AreaUnits.SquareRod)
            ret = 25.292853;

        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.SquareKilometer)
            ret = 100;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.SquareMeter)
            ret = 0.0001;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.Mu)
            ret = 0.066666666667;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.Are)
            ret = 0.01;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.SquareDecimeter)
            ret = 0.000001;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.00000001;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.000000000100;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.Acre)
            ret = 0.40468564000000000000;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.SquareMile)
            ret = 258.99881000000000000000;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.SquareYard)
            ret = 0.00008361273600000000;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.SquareFoot)
            ret = 0.00000929030400000000;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.SquareInch)
            ret = 0.00000006451600000000;
        else if (startUnit == AreaUnits.Hectare && EndUnit == AreaUnits.SquareRod)
            ret = 0.00252928530000000000;

        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.SquareKilometer)
            ret = 1500;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.SquareMeter)
            ret = 0.0015;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.Hectare)
            ret = 15;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.Are)
            ret = 0.15;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.SquareDecimeter)
            ret = 0.000015;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.0000001500;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.00000000150;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.Acre)
            ret = 6.07028460000000000000;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.SquareMile)
            ret = 3884.98220000000000000000;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.SquareYard)
            ret = 0.00125419100000000000;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.SquareFoot)
            ret = 0.00013935456000000000;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.SquareInch)
            ret = 0.00000096774000000000;
        else if (startUnit == AreaUnits.Mu && EndUnit == AreaUnits.SquareRod)
            ret = 0.03793927900000000000;

        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.SquareKilometer)
            ret = 10000;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.SquareMeter)
            ret = 0.01;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.Hectare)
            ret = 100;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.Mu)
            ret = 6.666666666667;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.SquareDecimeter)
            ret = 0.0001;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.000001;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.00000001;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.Acre)
            ret = 40.46856400000000000000;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.SquareMile)
            ret = 25899.88100000000000000000;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.SquareYard)
            ret = 0.00836127360000000000;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.SquareFoot)
            ret = 0.00092903040000000000;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.SquareInch)
            ret = 0.00000645160000000000;
        else if (startUnit == AreaUnits.Are && EndUnit == AreaUnits.SquareRod)
            ret = 0.25292853000000000000;

        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.SquareKilometer)
            ret = 100000000;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.SquareMeter)
            ret = 100;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.Hectare)
            ret = 1000000;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.Mu)
            ret = 66666.667;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.Are)
            ret = 10000;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.01;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.0001;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.Acre)
            ret = 404685.64000000000000000000;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.SquareMile)
            ret = 258998810.00000000000000000000;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.SquareYard)
            ret = 83.61273600000000000000;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.SquareFoot)
            ret = 9.29030400000000000000;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.SquareInch)
            ret = 0.06451600000000000000;
        else if (startUnit == AreaUnits.SquareDecimeter && EndUnit == AreaUnits.SquareRod)
            ret = 2529.28530000000000000000;

        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.SquareKilometer)
            ret = 10000000000.0;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.SquareMeter)
            ret = 10000;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.Hectare)
            ret = 100000000;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.Mu)
            ret = 6666666.7;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.Are)
            ret = 1000000;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.SquareDecimeter)
            ret = 100;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.01;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.Acre)
            ret = 40468564.00000000000000000000;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.SquareMile)
            ret = 25899881000.00000000000000000000;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.SquareYard)
            ret = 8361.27360000000000000000;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.SquareFoot)
            ret = 929.03040000000000000000;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.SquareInch)
            ret = 6.45160000000000000000;
        else if (startUnit == AreaUnits.SquareCentimeter && EndUnit == AreaUnits.SquareRod)
            ret = 252928.53000000000000000000;

        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.SquareKilometer)
            ret = 1000000000000.0;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.SquareMeter)
            ret = 1000000;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.Hectare)
            ret = 10000000000.0;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.Mu)
            ret = 666666670.0000000000000000;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.Are)
            ret = 100000000.0000000000000000;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.SquareDecimeter)
            ret = 10000.0000000000000000;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.SquareCentimeter)
            ret = 100.0000000000000000;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.Acre)
            ret = 4046856400.0000000000000000;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.SquareMile)
            ret = 2589988100000.0000000000000000;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.SquareYard)
            ret = 836127.360000000000000000;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.SquareFoot)
            ret = 92903.0400000000000000;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.SquareInch)
            ret = 645.160000000000000000;
        else if (startUnit == AreaUnits.SquareMillimeter && EndUnit == AreaUnits.SquareRod)
            ret = 25292853.0000000000000000;

        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.SquareKilometer)
            ret = 247.10538000000000000000;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.SquareMeter)
            ret = 0.0002471053800;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.Hectare)
            ret = 2.47105380000000000000;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.Mu)
            ret = 0.1647369200000000;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.Are)
            ret = 0.0247105380000000;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.SquareDecimeter)
            ret = 0.0000024710538000;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.0000000247105380;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.0000000002471053800;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.SquareMile)
            ret = 640;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.SquareYard)
            ret = 0.0002066115700;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.SquareFoot)
            ret = 0.0000229568410;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.SquareInch)
            ret = 0.0000001594225100;
        else if (startUnit == AreaUnits.Acre && EndUnit == AreaUnits.SquareRod)
            ret = 0.00625000000;

        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.SquareKilometer)
            ret = 0.38610216000000000000;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.SquareMeter)
            ret = 0.00000038610216000;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.Hectare)
            ret = 0.00386102160000;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.Mu)
            ret = 0.00025740144000;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.Are)
            ret = 0.00003861021600;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.SquareDecimeter)
            ret = 0.00000000386102160;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.00000000003861021600;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.00000000000038610216000;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.Acre)
            ret = 0.00156250000;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.SquareYard)
            ret = 0.00000032283058000;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.SquareFoot)
            ret = 0.00000003587006400;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.SquareInch)
            ret = 0.00000000024909767000;
        else if (startUnit == AreaUnits.SquareMile && EndUnit == AreaUnits.SquareRod)
            ret = 0.00000976562500;

        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.SquareKilometer)
            ret = 1195990;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.SquareMeter)
            ret = 1.1959900000000000000000;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.Hectare)
            ret = 11959.90000000000000000000;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.Mu)
            ret = 797.32670000000000000000;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.Are)
            ret = 119.59900000000000000000;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.SquareDecimeter)
            ret = 0.0119599000000000;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.0001195990000000;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.0000011959900000;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.Acre)
            ret = 4840;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.SquareMile)
            ret = 3097600;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.SquareFoot)
            ret = 0.1111111100;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.SquareInch)
            ret = 0.0007716049400;
        else if (startUnit == AreaUnits.SquareYard && EndUnit == AreaUnits.SquareRod)
            ret = 30.25000000;

        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.SquareKilometer)
            ret = 10763910;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.SquareMeter)
            ret = 10.7639100000000000000000;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.Hectare)
            ret = 107639.10000000000000000000;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.Mu)
            ret = 7175.94030000000000000000;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.Are)
            ret = 1076.39100000000000000000;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.SquareDecimeter)
            ret = 0.1076391000000000;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.0010763910000000;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.0000107639100000;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.Acre)
            ret = 43560;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.SquareMile)
            ret = 27878400;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.SquareYard)
            ret = 9;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.SquareInch)
            ret = 0.0069444444;
        else if (startUnit == AreaUnits.SquareFoot && EndUnit == AreaUnits.SquareRod)
            ret = 272.25000;

        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.SquareKilometer)
            ret = 1550003100;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.SquareMeter)
            ret = 1550.00310000000000000000;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.Hectare)
            ret = 15500031.00000000000000000000;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.Mu)
            ret = 1033335.4000000000000000000;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.Are)
            ret = 155000.31000000000000000000;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.SquareDecimeter)
            ret = 15.5000310000000000;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.1550003100000000;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.0015500031000000;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.Acre)
            ret = 6272640;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.SquareMile)
            ret = 4014489600.0;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.SquareYard)
            ret = 1296;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.SquareFoot)
            ret = 144;
        else if (startUnit == AreaUnits.SquareInch && EndUnit == AreaUnits.SquareRod)
            ret = 39204.00;

        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.SquareKilometer)
            ret = 39536.861000000000000000;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.SquareMeter)
            ret = 0.0395368610000;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.Hectare)
            ret = 395.36861000000000000000;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.Mu)
            ret = 26.3579070000000000;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.Are)
            ret = 3.9536861000000000;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.SquareDecimeter)
            ret = 0.0003953686100000;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.SquareCentimeter)
            ret = 0.0000039536861000;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.SquareMillimeter)
            ret = 0.0000000395368610;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.Acre)
            ret = 160;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.SquareMile)
            ret = 102400;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.SquareYard)
            ret = 0.0330578510000;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.SquareFoot)
            ret = 0.00367309460;
        else if (startUnit == AreaUnits.SquareRod && EndUnit == AreaUnits.SquareInch)
            ret = 0.0000255076010;
        else if (startUnit == EndUnit)
            ret = 1;

        // Holds the factor from the one matching pair branch, 1 when the units are equal (None
        // with None and null with null included), or 0 when nothing matched. That 0 then zeroes
        // the caller's product.
        return  ret;
    }
}
