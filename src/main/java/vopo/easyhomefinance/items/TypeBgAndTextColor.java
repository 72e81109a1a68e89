/*
 * Plain holder pairing a background color and a text color as public Strings.
 */
package vopo.easyhomefinance.items;

public class TypeBgAndTextColor {
    public String typeBgColor;
    public String typeTextColor;
}
