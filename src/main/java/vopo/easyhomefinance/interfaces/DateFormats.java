/*
 * Shared SimpleDateFormat instances live here as interface constants, so classes can use a ready
 * formatter without building their own. The patterns with no locale argument take the device
 * default locale when the interface is initialized, and that locale decides the day names from
 * EEEE and the month names from MMMM and MMM.
 */
package vopo.easyhomefinance.interfaces;

import java.text.SimpleDateFormat;
import java.util.Locale;

public interface DateFormats {
    SimpleDateFormat yyyy = new SimpleDateFormat("yyyy");
    /**
     * The ForDB variants fix Locale.ENGLISH, so their output does not change with the device
     * locale the way the plain yyyy formatter above can.
     */
    SimpleDateFormat yyyyForDB = new SimpleDateFormat("yyyy", Locale.ENGLISH);
    SimpleDateFormat yyyyMM = new SimpleDateFormat("yyyy-MM");
    SimpleDateFormat yyyyMMForDB = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
    SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat yyyyMMddForDB = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat yyyyMMddComp = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat eeee = new SimpleDateFormat("EEEE");
    SimpleDateFormat showingddMMyyyy = new SimpleDateFormat("dd.MM.yyyy");
    SimpleDateFormat showingMMyyyy = new SimpleDateFormat("MM/yyyy");
    SimpleDateFormat MMMM = new SimpleDateFormat("MMMM");
    SimpleDateFormat MMM = new SimpleDateFormat("MMM");
    SimpleDateFormat MM = new SimpleDateFormat("MM");
    SimpleDateFormat dd = new SimpleDateFormat("dd");
    SimpleDateFormat ddForDB = new SimpleDateFormat("dd", Locale.ENGLISH);
}
