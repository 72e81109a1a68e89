/*
 * Mutable bean for one repeating entry: note, amount, start and end dates, interval, type, on/off
 * state, source and target accounts, a fixed day and an unconfirmed-payment marker. All of these
 * are Strings behind plain getters and setters. Nothing is checked or parsed here, so a date or
 * amount in an unexpected form is only caught where a caller converts it.
 */
package vopo.easyhomefinance.items;

public class ItemRepeat {
    private String repeatId;
    private String repeatCategoryUserId;
    private String repeatOrder;
    private String repeatNote;
    /**
     * The amount; repeatDayFixed, kept in the repeat_amount column, is the day of the month.
     */
    private String repeatAmountCopied;
    /**
     * Start and end dates (see repeatDateEnd) are plain text. Comparing them as strings orders
     * them correctly only if both use a zero-padded year-month-day layout such as the yyyy-MM-dd
     * formats. A dd.MM.yyyy layout would sort by day first.
     */
    private String repeatDate;
    private String repeatOnOff;
    private String repeatInterval;
    private String repeatAccount;
    private String repeatDateEnd;
    private String repeatType;
    /**
     * The target account is held separately from repeatAccount. This bean does not require either
     * one to be set, or the two to differ.
     */
    private String repeatAccountTo;
    private String repeatDayFixed;
    private String repeatUnconfirmedPayment;

    public String getRepeatId() {
        return repeatId;
    }

    public void setRepeatId(String repeatId) {
        this.repeatId = repeatId;
    }

    public String getRepeatCategoryUserId() {
        return repeatCategoryUserId;
    }

    public void setRepeatCategoryUserId(String repeatCategoryUserId) {
        this.repeatCategoryUserId = repeatCategoryUserId;
    }

    public String getRepeatOrder() {
        return repeatOrder;
    }

    public void setRepeatOrder(String repeatOrder) {
        this.repeatOrder = repeatOrder;
    }

    public String getRepeatNote() {
        return repeatNote;
    }

    public void setRepeatNote(String repeatNote) {
        this.repeatNote = repeatNote;
    }

    public String getRepeatAmountCopied() {
        return repeatAmountCopied;
    }

    public void setRepeatAmountCopied(String repeatAmountCopied) {
        this.repeatAmountCopied = repeatAmountCopied;
    }

    public String getRepeatDate() {
        return repeatDate;
    }

    public void setRepeatDate(String repeatDate) {
        this.repeatDate = repeatDate;
    }

    public String getRepeatOnOff() {
        return repeatOnOff;
    }

    public void setRepeatOnOff(String repeatOnOff) {
        this.repeatOnOff = repeatOnOff;
    }

    public String getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(String repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public String getRepeatAccount() {
        return repeatAccount;
    }

    public void setRepeatAccount(String repeatAccount) {
        this.repeatAccount = repeatAccount;
    }

    public String getRepeatDateEnd() {
        return repeatDateEnd;
    }

    public void setRepeatDateEnd(String repeatDateEnd) {
        this.repeatDateEnd = repeatDateEnd;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public String getRepeatAccountTo() {
        return repeatAccountTo;
    }

    public void setRepeatAccountTo(String repeatAccountTo) {
        this.repeatAccountTo = repeatAccountTo;
    }

    public String getRepeatDayFixed() {
        return repeatDayFixed;
    }

    /**
     * Stored exactly as passed in. Nothing here limits the text to the range of days a month
     * actually has.
     */
    public void setRepeatDayFixed(String repeatDayFixed) {
        this.repeatDayFixed = repeatDayFixed;
    }

    public String getRepeatUnconfirmedPayment() {
        return repeatUnconfirmedPayment;
    }

    public void setRepeatUnconfirmedPayment(String repeatUnconfirmedPayment) {
        this.repeatUnconfirmedPayment = repeatUnconfirmedPayment;
    }
}
