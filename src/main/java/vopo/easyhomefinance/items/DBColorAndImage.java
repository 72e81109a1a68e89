/*
 * Plain holder of three public String fields, a color, an image and an image color, with no logic.
 */
package vopo.easyhomefinance.items;

public class DBColorAndImage {
    public String color;
    public String image;
    public String imageColor;
}
