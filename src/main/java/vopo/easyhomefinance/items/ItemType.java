/*
 * Mutable bean for one type entry: id, owning user, sort order, name, background and text colors,
 * and a hidden flag. All are Strings behind plain getters and setters, and none is checked or
 * converted.
 */
package vopo.easyhomefinance.items;

public class ItemType {
    private String typeId;
    private String typeUserId;
    private String typeOrder;
    private String typeName;
    /**
     * Colors are kept as raw text. No format is enforced, so a value a caller cannot parse as a
     * color fails only at that caller.
     */
    private String typeBgColor;
    private String typeTextColor;
    private String typeHidden;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeUserId() {
        return typeUserId;
    }

    public void setTypeUserId(String typeUserId) {
        this.typeUserId = typeUserId;
    }

    public String getTypeOrder() {
        return typeOrder;
    }

    public void setTypeOrder(String typeOrder) {
        this.typeOrder = typeOrder;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeBgColor() {
        return typeBgColor;
    }

    public void setTypeBgColor(String typeBgColor) {
        this.typeBgColor = typeBgColor;
    }

    public String getTypeTextColor() {
        return typeTextColor;
    }

    public void setTypeTextColor(String typeTextColor) {
        this.typeTextColor = typeTextColor;
    }

    public String getTypeHidden() {
        return typeHidden;
    }

    public void setTypeHidden(String typeHidden) {
        this.typeHidden = typeHidden;
    }
}
