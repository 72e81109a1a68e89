/*
 * Carries one record between a database cursor and the code that shows or edits it, with a plain
 * getter and setter for each column. Each field stays null until its setter runs, and no value is
 * parsed or checked here.
 */
package vopo.easyhomefinance.items;

/**
 * One record row as read from EASYHOMEFINANCE; all values are kept as the text the cursor gives.
 */
public class ItemRecord {
    private String id;
    private String date;
    private String desc;
    private String groupId;
    /**
     * The amount stays text: a value such as "12.50" is not parsed here, so an unreadable number
     * only fails when a caller parses it.
     */
    private String num;
    private String inOut;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getInOut() {
        return inOut;
    }

    public void setInOut(String inOut) {
        this.inOut = inOut;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
