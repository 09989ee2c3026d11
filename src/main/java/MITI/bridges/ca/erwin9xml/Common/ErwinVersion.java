/*
 * Defines integer version identifiers that compare in release order: the 9.x values run from 900
 * to 980, every later one is 20180 or above, and VERSION_ANY at -1 is below all of them, so a
 * range check such as version >= VERSION_950 works with plain int comparison.
 */
package MITI.bridges.ca.erwin9xml.Common;

public class ErwinVersion
{
    public static final int VERSION_ANY = -1;

    public static final int VERSION_900 = 900;
    public static final int VERSION_910 = 910;
    public static final int VERSION_920 = 920;
    public static final int VERSION_950 = 950;
    public static final int VERSION_952 = 952;
    public static final int VERSION_960 = 960;
    public static final int VERSION_970 = 970;
    public static final int VERSION_980 = 980;
    public static final int VERSION_2018 = 20180;
    public static final int VERSION_2019 = 20191;
    public static final int VERSION_2019_R2 = 20192;
    public static final int VERSION_2020_R1 = 20201;
    public static final int VERSION_2021_R1 = 20211;

    /**
     * At 20220, VERSION_12_0 stays above VERSION_2021_R1 at 20211, so the ordering still holds
     * after the change in naming.
     */
    public static final int VERSION_12_0 = 20220;
    public static final int VERSION_12_1 = 20221;
}
