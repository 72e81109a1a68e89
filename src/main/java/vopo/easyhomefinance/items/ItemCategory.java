/*
 * Holds one category row as plain text, with a getter and setter for each field. Nothing is
 * checked, converted or copied, so each getter returns the reference last given to its setter. No
 * constructor sets the fields, so each value is null until its setter runs, and a caller must set
 * every field it later reads.
 */
package vopo.easyhomefinance.items;

/**
 * One EHF_CATEGORIES row; all fields are Strings set as given.
 */
public class ItemCategory {
    /**
     * Kept as text, so a caller that needs the id as a number must parse it itself.
     */
    private String categoryId;
    private String categoryUserId;
    /**
     * Because the order is a String, comparing two orders as Strings compares text: "10" comes
     * before "9" unless the caller parses them first.
     */
    private String categoryOrder;
    private String categoryName;
    private String categoryImage;
    /**
     * No colour format is checked here; any text, including an empty string or null, is stored as
     * given.
     */
    private String categoryColor;
    private String categoryInOut;
    private String categoryImageColor;
    /**
     * No flag values are enforced here; any text, including null, is kept as given.
     */
    private String categoryHidden;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryUserId() {
        return categoryUserId;
    }

    public void setCategoryUserId(String categoryUserId) {
        this.categoryUserId = categoryUserId;
    }

    public String getCategoryOrder() {
        return categoryOrder;
    }

    public void setCategoryOrder(String categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public String getCategoryInOut() {
        return categoryInOut;
    }

    public void setCategoryInOut(String categoryInOut) {
        this.categoryInOut = categoryInOut;
    }

    public String getCategoryImageColor() {
        return categoryImageColor;
    }

    public void setCategoryImageColor(String categoryImageColor) {
        this.categoryImageColor = categoryImageColor;
    }

    public String getCategoryHidden() {
        return categoryHidden;
    }

    public void setCategoryHidden(String categoryHidden) {
        this.categoryHidden = categoryHidden;
    }
}
