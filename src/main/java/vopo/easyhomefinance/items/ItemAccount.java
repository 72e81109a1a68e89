/*
 * Mutable bean for one account: id, owning user, sort order, name, budget, currency, period day
 * and month, budget transfer, and active and hidden flags. Each is a String behind a plain getter
 * and setter. Nothing is validated or converted here, so callers that need numbers or flags parse
 * the text themselves. Every getter returns null until its setter has run.
 */
package vopo.easyhomefinance.items;

public class ItemAccount {
    private String accountId;
    private String accountUserId;
    /**
     * Order is kept as text, so comparing two values as strings puts "10" before "9". Convert the
     * values to numbers before sorting on them.
     */
    private String accountOrder;
    private String accountName;
    /**
     * The budget is stored as given. An empty or non-numeric value passes through this bean
     * unchanged and only fails where a caller parses it.
     */
    private String accountBudget;
    private String accountActive;
    private String accountCurrency;
    private String accountPeriodDay;
    private String accountPeriodMonth;
    private String accountBudgetTransfer;
    private String accountHidden;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountUserId() {
        return accountUserId;
    }

    public void setAccountUserId(String accountUserId) {
        this.accountUserId = accountUserId;
    }

    public String getAccountOrder() {
        return accountOrder;
    }

    public void setAccountOrder(String accountOrder) {
        this.accountOrder = accountOrder;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountBudget() {
        return accountBudget;
    }

    public void setAccountBudget(String accountBudget) {
        this.accountBudget = accountBudget;
    }

    public String getAccountActive() {
        return accountActive;
    }

    public void setAccountActive(String accountActive) {
        this.accountActive = accountActive;
    }

    public String getAccountCurrency() {
        return accountCurrency;
    }

    public void setAccountCurrency(String accountCurrency) {
        this.accountCurrency = accountCurrency;
    }

    public String getAccountPeriodDay() {
        return accountPeriodDay;
    }

    public void setAccountPeriodDay(String accountPeriodDay) {
        this.accountPeriodDay = accountPeriodDay;
    }

    public String getAccountPeriodMonth() {
        return accountPeriodMonth;
    }

    public void setAccountPeriodMonth(String accountPeriodMonth) {
        this.accountPeriodMonth = accountPeriodMonth;
    }

    public String getAccountBudgetTransfer() {
        return accountBudgetTransfer;
    }

    public void setAccountBudgetTransfer(String accountBudgetTransfer) {
        this.accountBudgetTransfer = accountBudgetTransfer;
    }

    public String getAccountHidden() {
        return accountHidden;
    }

    public void setAccountHidden(String accountHidden) {
        this.accountHidden = accountHidden;
    }
}
