/*
 * Stores personal-finance data in one SQLite database: transaction records in EASYHOMEFINANCE,
 * plus category, type, repeat, account and parameter tables, with calls that insert, filter,
 * total, look up, update and delete rows. open() must run before any other method, because it
 * creates the helper and sets the shared database field that every query and write goes through;
 * close() releases that connection. Filters are mostly written into the SQL text from the caller's
 * strings, with "%" acting as match-all for the LIKE columns, while search text and some name
 * lookups are bound through ? arguments. Many queries share one currency rule: a row counts when
 * its account's currency passes a three-way test (NULL, empty, or LIKE), or when the row's inOut
 * is '2', which is matched separately by source or target account. getRepeatToAdd books a due
 * repeat as a record through insertRecord and moves the repeat's next date forward by its stored
 * interval.
 */
package vopo.easyhomefinance.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import vopo.easyhomefinance.interfaces.DateFormats;
import vopo.easyhomefinance.items.DBColorAndImage;
import vopo.easyhomefinance.items.TypeBgAndTextColor;

public class DBManager {

    // Database fields
    private SQLiteDatabase database;
    /**
     * Created anew on every open() call; upgradeDatabase and executeTestDatabase call into it
     * again, so they also depend on open() having run first.
     */
    private DatabaseHelper dbHelper;
    /**
     * Kept from construction and handed to the helper both when the helper is created and when its
     * preferences are reloaded.
     */
    private Context context;

    /**
     * Only stores the context. No connection exists until open() is called, so every other method
     * would hit the still-null database field before that.
     */
    public DBManager(Context c) {
        context = c;
    }

    /**
     * Returns this so construction and opening can be chained. An SQLException from
     * getWritableDatabase propagates, and in that case the database field is left unset.
     */
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();

        // From API level 28 onward write-ahead logging is switched off on the opened connection;
        // on lower levels the connection keeps whatever journal mode the helper opened it with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            database.disableWriteAheadLogging();
        }

        return this;
    }

    /**
     * Closes only the connection; the helper field is left as it is, and a later open() replaces
     * both fields with fresh objects.
     */
    public void close() {
        database.close();
    }

    /**
     * Maps each argument onto one column of EASYHOMEFINANCE: the category uid goes into groupId
     * and the amount, as text, into number_copied. The row id returned by insert is discarded, so
     * the caller cannot tell here whether the insert succeeded. getRepeatToAdd books due repeats
     * through this method.
     */
    public void insertRecord(String date, String subject, String description, String number_copied, String categoryUID, String inOut, String account, String type, String accountTo, String unconfirmedFlag) {

        ContentValues values = new ContentValues();

        values.put("_date", date);
        values.put("subject", subject);
        values.put("description", description);
        values.put("number_copied", number_copied);
        values.put("groupId", categoryUID);
        values.put("inOut", inOut);
        values.put("account", account);
        values.put("type", type);
        values.put("account_to", accountTo);
        values.put("unconfirmed_flag", unconfirmedFlag);

        database.insert("EASYHOMEFINANCE", null, values);
        
    }   
       
    /**
     * Inserts one category row. Every value arrives as a string, including the order and the
     * hidden flag, which spinCategories later compares with NOT LIKE '1' and the fetch calls sort
     * by category_order.
     */
    public void insertCategory(String categoryUID, String categoryOrder, String categoryName, String categoryImage, String categoryColor,  String categoryInOut, String categoryImageColor, String categoryHidden) {

        ContentValues values = new ContentValues();

        values.put("category_uid", categoryUID);
        values.put("category_order", categoryOrder);
        values.put("category_name", categoryName);
        values.put("category_image", categoryImage);
        values.put("category_color", categoryColor);
        values.put("category_in_out", categoryInOut);
        values.put("category_image_color", categoryImageColor);
        values.put("category_hidden", categoryHidden);

        database.insert("EHF_CATEGORIES", null, values);
        
    }

    /**
     * Inserts one type row; type_hidden is later compared with NOT LIKE '1' by spinTypes, and
     * type_order drives the sort in fetchTypes and spinTypes.
     */
    public void insertType(String typeUID, String typeOrder, String typeName, String typeBgColor, String typeTextColor, String typeHidden) {

        ContentValues values = new ContentValues();

        values.put("type_uid", typeUID);
        values.put("type_order", typeOrder);
        values.put("type_name", typeName);
        values.put("type_bg_color", typeBgColor);
        values.put("type_text_color", typeTextColor);
        values.put("type_hidden", typeHidden);

        database.insert("EHF_TYPES", null, values);

    }

    /**
     * The category uid is stored in repeat_uid. repeatAmount lands in repeat_amount, the column
     * getRepeatToAdd later parses as a day of month for its day-pinned intervals, so for those
     * intervals it has to hold an integer.
     */
    public void insertRepeat(String repeatDate, String repeatNote, String repeatOrder, String repeatAmountCopied, String repeatCategoryUID, String repeatOnOff, String repeatInterval,  String repeatAccount, String repeatDateEnd, String repeatType, String repeatAccountTo, String repeatAmount, String repeatUnconfirmedFlag) {

        ContentValues values = new ContentValues();

        values.put("repeat_date", repeatDate);
        values.put("repeat_note", repeatNote);
        values.put("repeat_order", repeatOrder);
        values.put("repeat_amount_copied", repeatAmountCopied);
        values.put("repeat_uid", repeatCategoryUID);
        values.put("repeat_on_off", repeatOnOff);
        values.put("repeat_interval", repeatInterval);
        values.put("repeat_account", repeatAccount);
        values.put("repeat_date_end", repeatDateEnd);
        values.put("repeat_type", repeatType);
        values.put("repeat_account_to", repeatAccountTo);
        values.put("repeat_amount", repeatAmount);
        values.put("repeat_unconfirmed_flag", repeatUnconfirmedFlag);

        database.insert("EHF_REPEATS", null, values);

    }

    /**
     * account_active is read as '1' by the getActive... lookups, and account_currency drives the
     * currency test used across the fetch and sum queries.
     */
    public void insertAccount(String accountUID, String accountOrder, String accountName, String accountBudgetCopied, String accountActive, String accountCurrency, String accountPeriodDay, String accountPeriodMonth, String accountBudgetTransfer, String accountHidden) {

        ContentValues values = new ContentValues();

        values.put("account_uid", accountUID);
        values.put("account_order", accountOrder);
        values.put("account_name", accountName);
        values.put("account_budget_copied", accountBudgetCopied);
        values.put("account_active", accountActive);
        values.put("account_currency", accountCurrency);
        values.put("account_period_day", accountPeriodDay);
        values.put("account_period_month", accountPeriodMonth);
        values.put("account_budget_transfer", accountBudgetTransfer);
        values.put("account_hidden", accountHidden);


        database.insert("EHF_ACCOUNTS", null, values);

    }

    /**
     * Returns up to 1000 joined rows (record, its category, its account) for the filters.
     * accountId "%" expands to every account of the given currency through countAccountsAndMap;
     * any other value lists just that one account. Transfer rows (inOut '2') bypass the currency
     * test and are matched on account when inout is "0", on account_to otherwise. dateFrom and
     * dateTo are compared as text, both inclusive.
     */
    public Cursor fetchRecords(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String typeId, String what, String order, String accountCurrency) {

        // Fetched even when accountId names a single account, in which case the list is not used.
        List<String> accountList = countAccountsAndMap(accountCurrency);

        String accountString;
        // Builds an SQL list such as ('3', '7') for two accounts. With no account in that currency
        // the string stays "()", which SQLite accepts as an empty list that matches no row, so the
        // query then returns only what the other branches allow.
        if (accountId.equals("%")) {
                
            accountString = "(";
            int size = accountList.size();
            for (int i = 0; i < size; i++) {

                if (i == 0) {
                    accountString = accountString + "'" + accountList.get(i) + "'";
                }
                else {
                    accountString = accountString + ", '" + accountList.get(i) + "'";
                }

            }
            accountString = accountString + ")";
            
        }
        else {
            accountString = "('" + accountId + "')";
         }

        // NULL, empty and other currency values need three different tests, because a comparison
        // with NULL never matches in SQL. A non-empty currency is compared with LIKE, which
        // ignores ASCII case and treats % and _ as wildcards.
        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency " + "IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency " + "= ''";
        }
        else {
            accountAndCurrencyString = "account_currency " + "LIKE '" + accountCurrency + "'";
        }

        // Chooses which side of a transfer must belong to the selected accounts: the source column
        // account when listing inout "0", the target account_to for every other inout value.
        String accountAndAccountToString;
        if (inout.equals("0")) {
            accountAndAccountToString = "a.account IN " + accountString;
        }
        else {
            accountAndAccountToString = "a.account_to IN " + accountString;
        }

        // Sort codes "1" to "7" choose the ordering and any other code falls back to newest date
        // first. Codes "2" and "3" rank by ABS(number_copied), so an amount of -50 sorts above 20
        // under "2". Every ordering ends with _id as a tie-breaker.
        String orderString;
        if (order.equals("7")) {
            orderString = "a.unconfirmed_flag ASC, a._date ASC, a._id ASC";
        }
        else if (order.equals("6")) {
            orderString = "a.unconfirmed_flag DESC, a._date DESC, a._id DESC";
        }
        else if (order.equals("5")) {
            orderString = "b.category_order ASC, a._date ASC, a._id ASC";
        }
        else if (order.equals("4")) {
            orderString = "b.category_order DESC, a._date DESC, a._id DESC";
        }
        else if (order.equals("3")) {
            orderString = "ABS(a.number_copied) ASC, a._id DESC";
        }
        else if (order.equals("2")) {
            orderString = "ABS(a.number_copied) DESC, a._id DESC";
        }
        else if (order.equals("1")) {
            orderString = "a._date ASC, a._id ASC";
        }
        else {
            orderString = "a._date DESC, a._id DESC";
        }

        // The search text is bound twice as %what%: a row matches by subject, or, when its subject
        // is empty or NULL, by description. An empty what gives %%, which matches any non-NULL
        // value. The currency test reads c, the LEFT-joined account row, so a record whose account
        // has no row gets NULL currency and passes only as a transfer or under the IS NULL test.
        Cursor cursor = database.rawQuery("SELECT * FROM EASYHOMEFINANCE a LEFT JOIN EHF_CATEGORIES b ON a.groupId = b.category_uid LEFT JOIN EHF_ACCOUNTS c ON a.account = c.account_uid WHERE a._date >= '" + dateFrom + "' AND a._date <= '" + dateTo + "' AND (a.subject LIKE (?) OR ((a.subject LIKE '' OR a.subject IS NULL) AND a.description LIKE (?))) AND (c." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.groupId LIKE '" + categoryName + "' AND ((a.inOut LIKE '" + inout + "' AND a.account IN " + accountString + ") OR (a.inOut LIKE '2' AND " + accountAndAccountToString + ")) AND a.type LIKE '" + typeId + "' ORDER BY " + orderString + " LIMIT 1000", new String[]{"%" + what + "%", "%" + what + "%"});
        // The cursor is moved to the first row only when a row exists, so on an empty result it
        // stays before the first row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * Export variant over EASYHOMEFINANCE alone with a fixed column list, no joins and no currency
     * test. accountId is matched with LIKE, so "%" covers every account, and transfers are matched
     * on account or account_to with the same inout rule as fetchRecords. Rows come oldest first,
     * capped at 1000.
     */
    public Cursor fetchRecordsForExcel(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String typeId, String what) {

        String account;
        if (inout.equals("0")) {
            account = "account";
        }
        else {
            account = "account_to";
        }

        Cursor cursor = database.query("EASYHOMEFINANCE", new String[] { "_id", "_date", "subject", "description", "number_copied", "groupId", "inOut", "account", "type", "account_to"},
                "_date >= '" + dateFrom + "' AND _date <= '" + dateTo + "' AND (subject LIKE (?) OR ((subject LIKE '' OR subject IS NULL) AND description LIKE (?))) AND groupId LIKE '" + categoryName + "' AND ((inOut LIKE '" + inout + "' AND account LIKE '" + accountId + "') OR (inOut LIKE '2' AND " + account + " LIKE '" + accountId + "')) AND type LIKE '" + typeId + "'", new String[] {"%" + what + "%", "%" + what + "%"}, null, null, "_date ASC, _id ASC", "1000");

        // moveToFirst runs even on an empty result, where it just returns false and leaves the
        // cursor before the first row.
        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * Same export as fetchRecordsForExcel but transfer rows (inOut '2') are left out, so only rows
     * whose own inOut matches inout and whose account matches the accountId pattern are returned.
     */
    public Cursor fetchRecordsForExcelWithoutOwn(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String typeId, String what) {

        Cursor cursor = database.query("EASYHOMEFINANCE", new String[] { "_id", "_date", "subject", "description", "number_copied", "groupId", "inOut", "account", "type", "account_to"},
                "_date >= '" + dateFrom + "' AND _date <= '" + dateTo + "' AND (subject LIKE (?) OR ((subject LIKE '' OR subject IS NULL) AND description LIKE (?))) AND groupId LIKE '" + categoryName + "' AND inOut LIKE '" + inout + "' AND account LIKE '" + accountId + "' AND inOut NOT LIKE '2' AND type LIKE '" + typeId + "'", new String[] {"%" + what + "%", "%" + what + "%"}, null, null, "_date ASC, _id ASC", "1000");

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * inout is matched with LIKE, so "%" lists categories of every direction, grouped by
     * category_in_out and then by their order; for equal order the higher category_id comes first.
     */
    public Cursor fetchCategories(String inout) {

        Cursor cursor = database.query("EHF_CATEGORIES", new String[] { "category_id", "category_uid", "category_order", "category_name", "category_image", "category_color", "category_in_out", "category_image_color", "category_hidden"},
                "category_in_out LIKE '" + inout + "'", null, null, null, "category_in_out ASC, category_order ASC, category_id DESC", "1000");

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * All types, hidden ones included, sorted by type_order; among equal orders the higher type_id
     * comes first.
     */
    public Cursor fetchTypes() {

        Cursor cursor = database.query("EHF_TYPES", new String[] { "type_id", "type_uid", "type_order", "type_name", "type_bg_color", "type_text_color", "type_hidden"},
                null, null, null, null, "type_order ASC, type_id DESC", "1000");

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * Repeats whose repeat_account matches the LIKE pattern; "%" returns the repeats of every
     * account.
     */
    public Cursor fetchRepeats(String repeatAccount) {

        Cursor cursor = database.query("EHF_REPEATS", new String[] { "repeat_id", "repeat_uid", "repeat_order", "repeat_note", "repeat_amount_copied", "repeat_date", "repeat_on_off", "repeat_interval", "repeat_account", "repeat_date_end", "repeat_type", "repeat_account_to", "repeat_amount", "repeat_unconfirmed_flag"},
                "repeat_account LIKE '" + repeatAccount + "'", null, null, null, "repeat_order ASC, repeat_id DESC", "1000");

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * Every account, hidden and inactive ones included, in stored order, capped at 1000 rows.
     */
    public Cursor fetchAccounts() {

        Cursor cursor = database.query("EHF_ACCOUNTS", new String[] { "account_id", "account_uid", "account_order", "account_name", "account_budget_copied", "account_active", "account_currency", "account_period_day", "account_period_month", "account_budget_transfer", "account_hidden"},
                null, null, null, null, "account_order ASC, account_id DESC", "1000");

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * Returns one row per category (GROUP BY a.groupId) for chart display, with transfers left
     * out. The INNER JOIN drops records whose groupId has no category row. No SUM is selected, so
     * the record columns of each row come from one record SQLite picks within its group.
     */
    public Cursor fetchGraphsWithoutOwn(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String accountCurrency, String typeId) {
        
        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency " + "IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency " + "= ''";
        }
        else {
            accountAndCurrencyString = "account_currency " + "LIKE '" + accountCurrency + "'";
        }

        // The Sorting column maps category_in_out 0, 2 and 1 to '0', '1' and '2' (anything else to
        // '3'), so directions appear in the order 0, 2, 1 before the usual category_order. Because
        // inOut '2' rows are excluded here, the OR branch of the currency test cannot apply and
        // the account's currency always decides.
        Cursor cursor = database.rawQuery("SELECT *, CASE WHEN category_in_out = 0 THEN '0' WHEN category_in_out = 1 THEN '2' WHEN category_in_out = 2 THEN '1' ELSE '3' END AS Sorting FROM EASYHOMEFINANCE a INNER JOIN EHF_CATEGORIES b ON a.groupId = b.category_uid LEFT JOIN EHF_ACCOUNTS c ON a.account = c.account_uid WHERE a._date >= '" + dateFrom + "' AND a._date <= '" + dateTo + "' AND a.groupId LIKE '" + categoryName + "' AND a.inOut LIKE '" + inout + "' AND a.account LIKE '" + accountId + "' AND (c." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.inOut NOT LIKE '2' AND a.type LIKE '" + typeId + "' GROUP BY a.groupId ORDER BY Sorting ASC, b.category_in_out ASC, b.category_order ASC LIMIT 1000", null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * Same grouping and filters as fetchGraphsWithoutOwn, but sorted only by category_in_out and
     * category_order, without the Sorting remap, so directions appear as 0, 1, 2.
     */
    public Cursor fetchGraphsInOrOutWithoutOwn(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String accountCurrency, String typeId) {
        
        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency " + "IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency " + "= ''";
        }
        else {
            accountAndCurrencyString = "account_currency " + "LIKE '" + accountCurrency + "'";
        }

        Cursor cursor = database.rawQuery("SELECT * FROM EASYHOMEFINANCE a INNER JOIN EHF_CATEGORIES b ON a.groupId = b.category_uid LEFT JOIN EHF_ACCOUNTS c ON a.account = c.account_uid WHERE a._date >= '" + dateFrom + "' AND a._date <= '" + dateTo + "' AND a.groupId LIKE '" + categoryName + "' AND a.inOut LIKE '" + inout + "' AND a.account LIKE '" + accountId + "' AND (c." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.inOut NOT LIKE '2' AND a.type LIKE '" + typeId + "' GROUP BY a.groupId ORDER BY b.category_in_out ASC, b.category_order ASC LIMIT 1000", null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * Per-category chart rows with transfers included: builds the account list and transfer side
     * the same way as fetchRecords, then groups by category and sorts with the Sorting order used
     * in fetchGraphsWithoutOwn.
     */
    public Cursor fetchGraphs(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String accountCurrency, String typeId) {
            
        List<String> accountList = countAccountsAndMap(accountCurrency);

        String accountString;
        if (accountId.equals("%")) {
                
            accountString = "(";
            int size = accountList.size();
            for (int i = 0; i < size; i++) {

                if (i == 0) {
                    accountString = accountString + "'" + accountList.get(i) + "'";
                }
                else {
                    accountString = accountString + ", '" + accountList.get(i) + "'";
                }

            }
            accountString = accountString + ")";
            
        }
        else {
            accountString = "('" + accountId + "')";
        }

        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency " + "IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency " + "= ''";
        }
        else {
            accountAndCurrencyString = "account_currency " + "LIKE '" + accountCurrency + "'";
        }

        String accountAndAccountToString;
        if (inout.equals("0")) {
            accountAndAccountToString = "a.account IN " + accountString;
        }
        else {
            accountAndAccountToString = "a.account_to IN " + accountString;
        }

        // Unlike fetchRecords there is no text search, and the INNER JOIN keeps only records that
        // have a category row; the LEFT JOIN on accounts still keeps records whose account row is
        // missing.
        Cursor cursor = database.rawQuery("SELECT *, CASE WHEN category_in_out = 0 THEN '0' WHEN category_in_out = 1 THEN '2' WHEN category_in_out = 2 THEN '1' ELSE '3' END AS Sorting FROM EASYHOMEFINANCE a INNER JOIN EHF_CATEGORIES b ON a.groupId = b.category_uid LEFT JOIN EHF_ACCOUNTS c ON a.account = c.account_uid WHERE a._date >= '" + dateFrom + "' AND a._date <= '" + dateTo + "' AND a.groupId LIKE '" + categoryName + "' AND (c." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.groupId LIKE '" + categoryName + "' AND ((a.inOut LIKE '" + inout + "' AND a.account IN " + accountString + ") OR (a.inOut LIKE '2' AND " + accountAndAccountToString + ")) AND a.type LIKE '" + typeId + "' GROUP BY a.groupId ORDER BY Sorting ASC, b.category_in_out ASC, b.category_order ASC LIMIT 1000", null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * Month view: records whose _date text contains monthYear anywhere, so the match depends on
     * monthYear being a substring of the stored date layout. Transfers are matched by side as in
     * fetchRecords, and the currency test sits only inside the non-transfer branch.
     */
    public Cursor fetchMonthGraph(String monthYear, String categoryName, String inout, String accountId, String accountCurrency, String typeId) {
            
        List<String> accountList = countAccountsAndMap(accountCurrency);

        String accountString;
        if (accountId.equals("%")) {
                
            accountString = "(";
            int size = accountList.size();
            for (int i = 0; i < size; i++) {

                if (i == 0) {
                    accountString = accountString + "'" + accountList.get(i) + "'";
                }
                else {
                    accountString = accountString + ", '" + accountList.get(i) + "'";
                }

            }
            accountString = accountString + ")";
             
        }
        else {
            accountString = "('" + accountId + "')";
        }

        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency " + "IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency " + "= ''";
        }
        else {
            accountAndCurrencyString = "account_currency " + "LIKE '" + accountCurrency + "'";
        }

        String accountAndAccountToString;
        if (inout.equals("0")) {
            accountAndAccountToString = "a.account IN " + accountString;
        }
        else {
            accountAndAccountToString = "a.account_to IN " + accountString;
        }

        // Rows are ordered newest first and, within one date, by category order. The LEFT JOINs
        // keep records that have no category or no account row.
        Cursor cursor = database.rawQuery("SELECT * FROM EASYHOMEFINANCE a LEFT JOIN EHF_CATEGORIES b ON a.groupId = b.category_uid LEFT JOIN EHF_ACCOUNTS c ON a.account = c.account_uid WHERE a._date LIKE '%" + monthYear + "%' AND groupId LIKE '" + categoryName + "' AND ((a.inOut LIKE '" + inout + "' AND (c." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.account IN " + accountString + ") OR (a.inOut LIKE '2' AND " + accountAndAccountToString + ")) AND a.type LIKE '" + typeId + "' ORDER BY _date DESC, b.category_order ASC LIMIT 1000", null);

        // Only a non-empty result is moved to its first row, matching fetchRecords.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        return cursor;

    }

    /**
     * Month view without transfers. accountId is a LIKE pattern here rather than an expanded list,
     * so "%" matches every account and the currency test alone narrows rows to the chosen
     * currency.
     */
    public Cursor fetchMonthGraphWithoutOwn(String monthYear, String categoryName, String inout, String accountId, String accountCurrency, String typeId) {
        
        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency " + "IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency " + "= ''";
        }
        else {
            accountAndCurrencyString = "account_currency " + "LIKE '" + accountCurrency + "'";
        }

        Cursor cursor = database.rawQuery("SELECT * FROM EASYHOMEFINANCE a LEFT JOIN EHF_CATEGORIES b ON a.groupId = b.category_uid LEFT JOIN EHF_ACCOUNTS c ON a.account = c.account_uid WHERE a._date LIKE '%" + monthYear + "%' AND groupId LIKE '" + categoryName + "' AND a.inOut LIKE '" + inout + "' AND a.account LIKE '" + accountId + "' AND (c." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.inOut NOT LIKE '2' AND a.type LIKE '" + typeId + "' ORDER BY _date DESC, b.category_order ASC LIMIT 1000", null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * Same as fetchMonthGraph but bounded by an inclusive dateFrom..dateTo text range instead of a
     * month substring.
     */
    public Cursor fetchYearGraph(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String accountCurrency, String typeId) {
            
        List<String> accountList = countAccountsAndMap(accountCurrency);

        String accountString;
        if (accountId.equals("%")) {
                
            accountString = "(";
            int size = accountList.size();
            for (int i = 0; i < size; i++) {

                if (i == 0) {
                    accountString = accountString + "'" + accountList.get(i) + "'";
                }
                else {
                    accountString = accountString + ", '" + accountList.get(i) + "'";
                }

            }
            accountString = accountString + ")";
            
        }
        else {
            accountString = "('" + accountId + "')";
        }

        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency " + "IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency " + "= ''";
        }
        else {
            accountAndCurrencyString = "account_currency " + "LIKE '" + accountCurrency + "'";
        }

        String accountAndAccountToString;
        if (inout.equals("0")) {
            accountAndAccountToString = "a.account IN " + accountString;
        }
        else {
            accountAndAccountToString = "a.account_to IN " + accountString;
        }

        Cursor cursor = database.rawQuery("SELECT * FROM EASYHOMEFINANCE a LEFT JOIN EHF_CATEGORIES b ON a.groupId = b.category_uid LEFT JOIN EHF_ACCOUNTS c ON a.account = c.account_uid WHERE a._date >= '" + dateFrom + "' AND a._date <= '" + dateTo + "' AND groupId LIKE '" + categoryName + "' AND ((a.inOut LIKE '" + inout + "' AND (c." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.account IN " + accountString + ") OR (a.inOut LIKE '2' AND " + accountAndAccountToString + ")) AND a.type LIKE '" + typeId + "' ORDER BY _date DESC, b.category_order ASC LIMIT 1000", null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;

    }

    /**
     * Year-range counterpart of fetchMonthGraphWithoutOwn: transfers left out, accountId as a LIKE
     * pattern, currency test on the joined account row.
     */
    public Cursor fetchYearGraphWithoutOwn(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String accountCurrency, String typeId) {
        
        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency " + "IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency " + "= ''";
        }
        else {
            accountAndCurrencyString = "account_currency " + "LIKE '" + accountCurrency + "'";
        }

        Cursor cursor = database.rawQuery("SELECT * FROM EASYHOMEFINANCE a LEFT JOIN EHF_CATEGORIES b ON a.groupId = b.category_uid LEFT JOIN EHF_ACCOUNTS c ON a.account = c.account_uid WHERE a._date >= '" + dateFrom + "' AND a._date <= '" + dateTo + "' AND groupId LIKE '" + categoryName + "' AND a.inOut LIKE '" + inout + "' AND a.account LIKE '" + accountId + "' AND (c." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.inOut NOT LIKE '2' AND a.type LIKE '" + typeId + "' ORDER BY _date DESC, b.category_order ASC LIMIT 1000", null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        return cursor;

    }

    /**
     * Returns the account_uid of every account in the given currency, in the table's own order, or
     * an empty list when none. fetchRecords, fetchGraphs, fetchMonthGraph and fetchYearGraph turn
     * this list into their IN clause.
     */
    public List<String> countAccountsAndMap(String accountCurrency) {

        List<String> array = new ArrayList<>();

        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency = ''";
        }
        else {
            accountAndCurrencyString = "account_currency LIKE '" + accountCurrency + "'";
        }

        Cursor cursor = database.rawQuery("SELECT account_uid FROM EHF_ACCOUNTS WHERE " + accountAndCurrencyString, null);

        // The do-while after moveToFirst reads each row once and skips the loop entirely on an
        // empty result; the cursor is closed before returning because only the copied strings
        // leave the method.
        if (cursor.moveToFirst()) {

            do {

                array.add(cursor.getString(0));

            } while (cursor.moveToNext());

        }

        cursor.close();

        return array;

    }
    
    /**
     * Names of visible categories for a picker: direction matched by inout, direction '2' always
     * left out, and rows whose category_hidden is '1' skipped, in category order with the higher
     * id first on ties.
     */
    public List<String> spinCategories(String inout) {

        List<String> array = new ArrayList<>();

        String getCategories = "SELECT * FROM EHF_CATEGORIES WHERE category_in_out LIKE '" + inout + "' AND category_in_out NOT LIKE '2'  AND category_hidden NOT LIKE '1' ORDER BY category_order ASC, category_id DESC";
        Cursor cursor = database.rawQuery(getCategories, null);

        if (cursor.moveToFirst()) {

            do {

                // Reads the fourth column of SELECT *, so the result depends on the table's
                // declared column order placing category_name there.
                array.add(cursor.getString(3));

            } while (cursor.moveToNext());

        }

        cursor.close();

        return array;

    }

    /**
     * Names of types not marked hidden, in type order; like spinCategories it reads the fourth
     * column of SELECT *.
     */
    public List<String> spinTypes() {

        List<String> array = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM EHF_TYPES WHERE type_hidden NOT LIKE '1' ORDER BY type_order ASC, type_id DESC", null);

        if (cursor.moveToFirst()) {

            do {

                array.add(cursor.getString(3));

            } while (cursor.moveToNext());

        }

        cursor.close();

        return array;

    }

    /**
     * Names of visible accounts in account order. spinAccountsUserId runs the same WHERE and ORDER
     * BY, so the same index in both lists refers to the same account.
     */
    public List<String> spinAccounts() {

        List<String> array = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM EHF_ACCOUNTS WHERE account_hidden NOT LIKE '1' ORDER BY account_order ASC, account_id DESC", null);

        if (cursor.moveToFirst()) {

            do {

                array.add(cursor.getString(3));

            } while (cursor.moveToNext());

        }

        cursor.close();

        return array;
        
    }
    
    /**
     * Same rows and order as spinAccounts, but reads the second column of SELECT * instead of the
     * fourth.
     */
    public List<String> spinAccountsUserId() {

        List<String> array = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM EHF_ACCOUNTS WHERE account_hidden NOT LIKE '1' ORDER BY account_order ASC, account_id DESC", null);

        if (cursor.moveToFirst()) {

            do {

                array.add(cursor.getString(1));

            } while (cursor.moveToNext());

        }

        cursor.close();

        return array;

    }

    /**
     * Visible account names, leaving out accounts whose uid matches active with NOT LIKE; an empty
     * active string excludes nothing but rows with an empty uid.
     */
    public List<String> spinAccountsTo(String active) {

        List<String> array = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM EHF_ACCOUNTS WHERE account_uid NOT LIKE '" + active + "' AND account_hidden NOT LIKE '1' ORDER BY account_order ASC, account_id DESC", null);

        if (cursor.moveToFirst()) {

            do {

                array.add(cursor.getString(3));

            } while (cursor.moveToNext());

        }

        cursor.close();

        return array;

    }

    /**
     * Distinct non-empty subjects used in one category and account, most frequent first. Ties are
     * broken by the _date and _id of the row SQLite picks for each subject group, and both ids are
     * LIKE patterns, so "%" widens the search.
     */
    public List<String> spinFavoriteRecordNotes(String getUserIDCategory, String getUserIDAccount) {

        List<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT subject FROM EASYHOMEFINANCE WHERE subject IS NOT NULL AND subject <> '' AND groupId LIKE '" + getUserIDCategory + "' AND account LIKE '" + getUserIDAccount + "' GROUP BY subject ORDER BY COUNT(subject) DESC, _date DESC, _id DESC", null);

        if (cursor.moveToFirst()) {

            do {

                list.add(cursor.getString(0));

            } while (cursor.moveToNext());

        }

        cursor.close();

        return list;

    }

    /**
     * Sums number_copied under the same filters as fetchRecords, except that accountId is matched
     * with LIKE against a single column instead of an expanded list. A SUM without GROUP BY always
     * yields exactly one row, so the count check passes even when no record matches, and positive
     * is read from that single row.
     */
    public double getTotalPayedForCategory(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String typeId, String what, String accountCurrency) {

        double positive = 0.0;

        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency " + "IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency " + "= ''";
        }
        else {
            accountAndCurrencyString = "account_currency " + "LIKE '" + accountCurrency + "'";
        }

        // For transfers the column to match is chosen by inout: listing "0" matches the source
        // account, any other value matches account_to, so a transfer adds to the total of
        // whichever side is being listed.
        String account;
        if (inout.equals("0")) {
            account = "account";
        }
        else {
            account = "account_to";
        }

        Cursor cursor = database.rawQuery("SELECT SUM(number_copied) FROM EASYHOMEFINANCE a LEFT JOIN EHF_CATEGORIES b ON a.groupId = b.category_uid LEFT JOIN EHF_ACCOUNTS c ON a.account = c.account_uid WHERE a._date >= '" + dateFrom + "' AND a._date <= '" + dateTo + "' AND (a.subject LIKE (?) OR ((a.subject LIKE '' OR a.subject IS NULL) AND a.description LIKE (?))) AND (c." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.groupId LIKE '" + categoryName + "' AND ((a.inOut LIKE '" + inout + "' AND a.account LIKE '" + accountId + "') OR (a.inOut LIKE '2' AND a." + account + " LIKE '" + accountId + "')) AND a.type LIKE '" + typeId + "'", new String[]{"%" + what + "%", "%" + what + "%"});

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            positive = cursor.getDouble(0);

        }

        cursor.close();

        return positive;

    }

    /**
     * Sums EASYHOMEFINANCE alone with transfers excluded and no currency test; accountId,
     * categoryName, inout and typeId are all LIKE patterns.
     */
    public double getTotalPayedForCategoryWithoutOwn(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String typeId, String what) {

        double positive = 0.0;

        Cursor cursor = database.rawQuery("SELECT SUM(number_copied) FROM EASYHOMEFINANCE WHERE _date >= '" + dateFrom + "' AND _date <= '" + dateTo + "' AND (subject LIKE (?) OR ((subject LIKE '' OR subject IS NULL) AND description LIKE (?))) AND groupId LIKE '" + categoryName + "' AND inOut LIKE '" + inout + "' AND account LIKE '" + accountId + "' AND inOut NOT LIKE '2' AND type LIKE '" + typeId + "'", new String[]{"%" + what + "%", "%" + what + "%"});

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            positive = cursor.getDouble(0);

        }

        cursor.close();

        return positive;

    }

    /**
     * Like getTotalPayedForCategory but with a different date window: dateFrom is used as a text
     * prefix of _date, and dateTo gets "-31" appended as an inclusive upper bound. If dateTo is a
     * year and month in the stored layout, "-31" compares at or above every day of that month, so
     * the whole month is included.
     */
    public double getTotalPayedForCategoryTransferred(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String typeId, String what, String accountCurrency) {

        double positive = 0.0;

        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency " + "IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency " + "= ''";
        }
        else {
            accountAndCurrencyString = "account_currency " + "LIKE '" + accountCurrency + "'";
        }

        String account;
        if (inout.equals("0")) {
            account = "account";
        }
        else {
            account = "account_to";
        }

        Cursor cursor = database.rawQuery("SELECT SUM(number_copied) FROM EASYHOMEFINANCE a LEFT JOIN EHF_CATEGORIES b ON a.groupId = b.category_uid LEFT JOIN EHF_ACCOUNTS c ON a.account = c.account_uid WHERE a._date LIKE '" + dateFrom + "%' AND a._date <= '" + dateTo + "-31' AND (a.subject LIKE (?) OR ((a.subject LIKE '' OR a.subject IS NULL) AND a.description LIKE (?))) AND (c." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.groupId LIKE '" + categoryName + "' AND ((a.inOut LIKE '" + inout + "' AND a.account LIKE '" + accountId + "') OR (a.inOut LIKE '2' AND a." + account + " LIKE '" + accountId + "')) AND a.type LIKE '" + typeId + "'", new String[]{"%" + what + "%", "%" + what + "%"});

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            positive = cursor.getDouble(0);

        }

        cursor.close();

        return positive;

    }

    /**
     * Adds up getTotalPayedForCategory for each account of the currency, with match-all filters
     * and a date window wide enough to take in every stored record, giving the all-time total for
     * inout. Each account costs one more SUM query.
     */
    public double countAccountsAndSum(String accountCurrency, String inout) {

        double sumAll = 0.0;
        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency = ''";
        }
        else {
            accountAndCurrencyString = "account_currency LIKE '" + accountCurrency + "'";
        }

        Cursor cursor = database.rawQuery("SELECT account_uid FROM EHF_ACCOUNTS WHERE " + accountAndCurrencyString, null);

        if (cursor.moveToFirst()) {

            do {

                // The empty search text becomes %%, which still skips a record whose subject and
                // description are both NULL. Example: two accounts with sums 120.5 and -20 give
                // sumAll 100.5.
                double one = getTotalPayedForCategory("1000-01-31", "3000-01-31", "%", inout, cursor.getString(0), "%", "", accountCurrency);
                sumAll += one;

            } while (cursor.moveToNext());

        }

        cursor.close();

        return sumAll;

    }

    /**
     * When accountId is "%" the total is built account by account over the given currency;
     * otherwise one sum is taken for that account alone. Both paths call getTotalPayedForCategory
     * with the same remaining filters, so the "%" result equals the sum of each account's
     * single-account result.
     */
    public double countAccountsAndSumInHeader(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String typeId, String what, String accountCurrency) {

        double sumAll = 0.0;

        if (accountId.equals("%")) {

            String accountAndCurrencyString;
            if (accountCurrency == null) {
                accountAndCurrencyString = "account_currency IS NULL";
            }
            else if (accountCurrency.isEmpty()) {
                accountAndCurrencyString = "account_currency = ''";
            }
            else {
                accountAndCurrencyString = "account_currency LIKE '" + accountCurrency + "'";
            }

            Cursor cursor = database.rawQuery("SELECT account_uid FROM EHF_ACCOUNTS WHERE " + accountAndCurrencyString, null);

            if (cursor.moveToFirst()) {

                do {

                    double one = getTotalPayedForCategory(dateFrom, dateTo, categoryName, inout, cursor.getString(0), typeId, what, accountCurrency);
                    sumAll += one;

                } while (cursor.moveToNext());

            }

            cursor.close();

        }
        else {

            sumAll = getTotalPayedForCategory(dateFrom, dateTo, categoryName, inout, accountId, typeId, what, accountCurrency);

        }

        return sumAll;

    }

    /**
     * Same per-account summing as countAccountsAndSumInHeader, but each part uses the
     * prefix-and-month-end date window of getTotalPayedForCategoryTransferred.
     */
    public double countAccountsAndSumInHeaderTransferred(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String typeId, String what, String accountCurrency) {

        double sumAll = 0.0;

        if (accountId.equals("%")) {

            String accountAndCurrencyString;
            if (accountCurrency == null) {
                accountAndCurrencyString = "account_currency IS NULL";
            }
            else if (accountCurrency.isEmpty()) {
                accountAndCurrencyString = "account_currency = ''";
            }
            else {
                accountAndCurrencyString = "account_currency LIKE '" + accountCurrency + "'";
            }

            Cursor cursor = database.rawQuery("SELECT account_uid FROM EHF_ACCOUNTS WHERE " + accountAndCurrencyString, null);

            if (cursor.moveToFirst()) {

                do {

                    double one = getTotalPayedForCategoryTransferred(dateFrom, dateTo, categoryName, inout, cursor.getString(0), typeId, what, accountCurrency);
                    sumAll += one;

                } while (cursor.moveToNext());

            }

            cursor.close();

        }
        else {

            sumAll = getTotalPayedForCategoryTransferred(dateFrom, dateTo, categoryName, inout, accountId, typeId, what, accountCurrency);

        }

        return sumAll;

    }

    /**
     * Chart total: "%" sums getTotalPayedForCategoryChart over every account of the currency, and
     * any other accountId takes that single account's sum.
     */
    public double countAccountsAndSumForChart(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String accountCurrency, String typeId) {

        double sumAll = 0.0;

        if (accountId.equals("%")) {

            String accountAndCurrencyString;
            if (accountCurrency == null) {
                accountAndCurrencyString = "account_currency IS NULL";
            }
            else if (accountCurrency.isEmpty()) {
                accountAndCurrencyString = "account_currency = ''";
            }
            else {
                accountAndCurrencyString = "account_currency LIKE '" + accountCurrency + "'";
            }

            Cursor cursor = database.rawQuery("SELECT account_uid FROM EHF_ACCOUNTS WHERE " + accountAndCurrencyString, null);

            if (cursor.moveToFirst()) {

                do {

                    double one = getTotalPayedForCategoryChart(dateFrom, dateTo, categoryName, inout, cursor.getString(0), accountCurrency, typeId);
                    sumAll += one;

                } while (cursor.moveToNext());

            }

            cursor.close();

        }
        else {

            sumAll = getTotalPayedForCategoryChart(dateFrom, dateTo, categoryName, inout, accountId, accountCurrency, typeId);

        }

        return sumAll;

    }

    /**
     * Chart sum with transfers included by side, as in getTotalPayedForCategory, but with no text
     * search and only the account table joined, aliased b here. The aggregate yields one row
     * whenever the query runs, so the guards only decide whether that row is read.
     */
    public double getTotalPayedForCategoryChart(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String accountCurrency, String typeId) {

        double positive = 0.0;

        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency = ''";
        }
        else {
            accountAndCurrencyString = "account_currency LIKE '" + accountCurrency + "'";
        }

        String account;
        if (inout.equals("0")) {
            account = "account";
        }
        else {
            account = "account_to";
        }

        Cursor cursor = database.rawQuery("SELECT SUM(number_copied) FROM EASYHOMEFINANCE a LEFT JOIN EHF_ACCOUNTS b ON a.account = b.account_uid WHERE a._date >= '" + dateFrom + "' AND a._date <= '" + dateTo + "' AND a.groupId LIKE '" + categoryName + "' AND ((a.inOut LIKE '" + inout + "' AND a.account LIKE '" + accountId + "') OR (a.inOut LIKE '2' AND a." + account + " LIKE '" + accountId + "')) AND (b." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.type LIKE '" + typeId + "'", null);

        if (cursor != null) {

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                positive = cursor.getDouble(0);

            }

            cursor.close();

        }

        return positive;

    }

    /**
     * Chart sum without transfers: rows whose inOut matches inout, whose account matches the
     * accountId pattern and whose account currency passes the three-way test.
     */
    public double getTotalPayedForCategoryChartWithoutOwn(String dateFrom, String dateTo, String categoryName, String inout, String accountId, String accountCurrency, String typeId) {

        double positive = 0.0;

        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency = ''";
        }
        else {
            accountAndCurrencyString = "account_currency LIKE '" + accountCurrency + "'";
        }

        Cursor cursor = database.rawQuery("SELECT SUM(number_copied) FROM EASYHOMEFINANCE a LEFT JOIN EHF_ACCOUNTS b ON a.account = b.account_uid WHERE a._date >= '" + dateFrom + "' AND a._date <= '" + dateTo + "' AND a.groupId LIKE '" + categoryName + "' AND a.inOut LIKE '" + inout + "' AND a.account LIKE '" + accountId + "' AND (b." + accountAndCurrencyString + " OR a.inOut LIKE '2') AND a.inOut NOT LIKE '2' AND a.type LIKE '" + typeId + "'", null);

        if (cursor != null) {

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                positive = cursor.getDouble(0);

            }

            cursor.close();

        }

        return positive;

    }

    /**
     * Adds account_budget_copied over every account in the currency; hidden and inactive accounts
     * are included because the query filters on currency alone.
     */
    public double getTotalAccountBudgets(String accountCurrency) {

        double positive = 0.0;

        String accountAndCurrencyString;
        if (accountCurrency == null) {
            accountAndCurrencyString = "account_currency IS NULL";
        }
        else if (accountCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency = ''";
        }
        else {
            accountAndCurrencyString = "account_currency LIKE '" + accountCurrency + "'";
        }

        Cursor cursor = database.rawQuery("SELECT SUM(account_budget_copied) FROM EHF_ACCOUNTS WHERE " + accountAndCurrencyString, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            positive = cursor.getDouble(0);

        }

        cursor.close();

        return positive;

    }

    /**
     * Looks up a category's colour, image and image colour by exact uid. The starting values are
     * returned when no row matches; when a row matches, its columns replace them even if they are
     * NULL.
     */
    public DBColorAndImage checkCategoryColorAndImage(String categoryID) {

        String color = "#4CAF50";
        String image = "123456";
        String imageColor = "";

        Cursor cursor = database.rawQuery("SELECT category_color, category_image, category_image_color FROM EHF_CATEGORIES WHERE category_uid = '" + categoryID + "'", null);

        if (cursor != null) {

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                color = cursor.getString(0);
                image = cursor.getString(1);
                imageColor = cursor.getString(2);

            }

            cursor.close();

        }

        DBColorAndImage item = new DBColorAndImage();
        item.color = color;
        item.image = image;
        item.imageColor = imageColor;

        return item;

    }

    /**
     * Returns 1 when a category other than row categoryID already uses categoryUID, otherwise 0.
     * Passing a row's own id lets that row keep its uid, while an id that no row has makes the
     * check cover every category.
     */
    public int checkExistingCategoryId(String categoryUID, String categoryID) {

        boolean isUsed = false;
        Cursor cursor = database.rawQuery("SELECT category_uid FROM EHF_CATEGORIES WHERE category_uid LIKE '" + categoryUID + "' AND category_id NOT LIKE '" + categoryID + "'", null);
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            isUsed = true;

        }

        cursor.close();

        if (isUsed) {
            return 1;
        }

        return 0;

    }

    /**
     * Same uniqueness check for type uids: 1 when another type row already holds typeUID, 0
     * otherwise.
     */
    public int checkExistingTypeId(String typeUID, String typeID) {

        boolean isUsed = false;
        Cursor cursor = database.rawQuery("SELECT type_uid FROM EHF_TYPES WHERE type_uid LIKE '" + typeUID + "' AND type_id NOT LIKE '" + typeID + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            isUsed = true;

        }

        cursor.close();

        if (isUsed) {
            return 1;
        }

        return 0;

    }

    /**
     * Name clash within one direction: another category whose name matches the bound value with
     * LIKE (ASCII case ignored) and whose category_in_out matches inout, not counting row
     * categoryID. Returns 1 on a clash, 0 otherwise.
     */
    public int checkExistingCategoryName(String category, String categoryID, String inout) {

        boolean isUsed = false;
        Cursor cursor = database.rawQuery("SELECT category_uid FROM EHF_CATEGORIES WHERE category_name LIKE (?) AND category_in_out LIKE '" + inout + "' AND category_id NOT LIKE '" + categoryID + "'", new String[]{category});
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            isUsed = true;

        }

        cursor.close();

        if (isUsed) {
            return 1;
        }

        return 0;

    }

    /**
     * Type-name counterpart of checkExistingCategoryName, without a direction filter: 1 when
     * another type row has a name matching type.
     */
    public int checkExistingTypeName(String type, String typeID) {

        boolean isUsed = false;
        Cursor cursor = database.rawQuery("SELECT type_uid FROM EHF_TYPES WHERE type_name LIKE (?) AND type_id NOT LIKE '" + typeID + "'", new String[]{type});

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            isUsed = true;

        }

        cursor.close();

        if (isUsed) {
            return 1;
        }

        return 0;

    }

    /**
     * Highest category_order, taken from the first row of a descending sort; 0 when the table is
     * empty. The whole column is fetched though only the first value is read.
     */
    public int getLastCategoryPosition() {

        int position = 0;
        Cursor cursor = database.rawQuery("SELECT category_order FROM EHF_CATEGORIES ORDER BY category_order DESC", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            position = cursor.getInt(0);

        }

        cursor.close();

        return position;

    }

    public int getLastTypePosition() {

        int position = 0;
        Cursor cursor = database.rawQuery("SELECT type_order FROM EHF_TYPES ORDER BY type_order DESC", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            position = cursor.getInt(0);

        }

        cursor.close();

        return position;

    }

    /**
     * Highest numeric category uid, ignoring the uid 'A'; the CAST makes "10" sort above "9",
     * which a text sort would not. Returns 0 when no other category exists.
     */
    public int getLastCategoryUserId() {

        int userId = 0;
        Cursor cursor = database.rawQuery("SELECT category_uid FROM EHF_CATEGORIES WHERE category_uid NOT LIKE 'A' ORDER BY CAST(category_uid AS NUMBER) DESC", null);
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            userId = cursor.getInt(0);

        }

        cursor.close();

        return userId;

    }

    /**
     * Same highest-uid search over the groupId values of records, so uids present in records but
     * absent from the category table are also counted.
     */
    public int getLastCategoryUserIdFromRecords() {

        int userId = 0;
        Cursor cursor = database.rawQuery("SELECT groupId FROM EASYHOMEFINANCE WHERE groupId NOT LIKE 'A' ORDER BY CAST(groupId AS NUMBER) DESC", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            userId = cursor.getInt(0);

        }

        cursor.close();

        return userId;

    }

    /**
     * Highest numeric type uid, with no uid excluded; 0 for an empty table.
     */
    public int getLastTypeUserId() {

        int userId = 0;
        Cursor cursor = database.rawQuery("SELECT type_uid FROM EHF_TYPES ORDER BY CAST(type_uid AS NUMBER) DESC", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            userId = cursor.getInt(0);

        }

        cursor.close();

        return userId;

    }

    /**
     * Highest numeric type value used by records, 0 when there are no records.
     */
    public int getLastTypeUserIdFromRecords() {

        int userId = 0;
        Cursor cursor = database.rawQuery("SELECT type FROM EASYHOMEFINANCE ORDER BY CAST(type AS NUMBER) DESC", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            userId = cursor.getInt(0);

        }

        cursor.close();

        return userId;

    }

    /**
     * Exact name match with = rather than LIKE, within the direction given by inout; returns the
     * first uid found or "" when none matches.
     */
    public String getCategoryUserIdFromName(String categoryName, String inout) {

        String userId = "";
        Cursor cursor = database.rawQuery("SELECT category_uid FROM EHF_CATEGORIES WHERE category_name = (?) AND category_in_out LIKE '" + inout + "'", new String[]{categoryName});

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            userId = cursor.getString(0);

        }

        cursor.close();

        return userId;

    }

    /**
     * Returns the direction stored for a category uid, or "" when the uid is unknown;
     * getRepeatToAdd uses it as the inOut of each booked repeat.
     */
    public String getCategoryInOutFromUserId(String categoryName) {

        String inOut = "";
        Cursor cursor = database.rawQuery("SELECT category_in_out FROM EHF_CATEGORIES WHERE category_uid = '" + categoryName + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            inOut = cursor.getString(0);

        }

        cursor.close();

        return inOut;

    }

    /**
     * Returns "" when no category has the uid. getRepeatToAdd stores this name as the description
     * of booked records, and updateRecordCategoryName rewrites that description after a rename.
     */
    public String getCategoryName(String category) {

        String categoryName = "";
        Cursor cursor = database.rawQuery("SELECT category_name FROM EHF_CATEGORIES WHERE category_uid = '" + category + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            categoryName = cursor.getString(0);

        }

        cursor.close();

        return categoryName;

    }

    /**
     * Defaults to "0" when the uid is unknown, so a missing category reads as not hidden.
     */
    public String getCategoryHidden(String category) {

        String categoryHidden = "0";
        Cursor cursor = database.rawQuery("SELECT category_hidden FROM EHF_CATEGORIES WHERE category_uid = '" + category + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            categoryHidden = cursor.getString(0);

        }

        cursor.close();

        return categoryHidden;

    }

    /**
     * Exact uid lookup; "" when no type has the uid.
     */
    public String getTypeName(String type) {

        String typeName = "";
        Cursor cursor = database.rawQuery("SELECT type_name FROM EHF_TYPES WHERE type_uid = '" + type + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            typeName = cursor.getString(0);

        }

        cursor.close();

        return typeName;

    }

    /**
     * Both colours stay "" when the type uid is unknown; otherwise they take the row's values,
     * NULL included.
     */
    public TypeBgAndTextColor getTypeBgAndTextColor(String type) {

        String typeBgColor = "";
        String typeTextColor = "";

        Cursor cursor = database.rawQuery("SELECT type_bg_color, type_text_color FROM EHF_TYPES WHERE type_uid = '" + type + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            typeBgColor = cursor.getString(0);
            typeTextColor = cursor.getString(1);

        }

        cursor.close();

        TypeBgAndTextColor item = new TypeBgAndTextColor();
        item.typeBgColor = typeBgColor;
        item.typeTextColor = typeTextColor;

        return item;
    }

    /**
     * Highest repeat_order from a descending sort, or 0 when there are no repeats.
     */
    public int getLastRepeatPosition() {

        int position = 0;
        Cursor cursor = database.rawQuery("SELECT repeat_order FROM EHF_REPEATS ORDER BY repeat_order DESC", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            position = cursor.getInt(0);

        }

        cursor.close();

        return position;

    }

    /**
     * Returns 1 if any switched-on repeat has repeat_date at or before currentDate, 0 otherwise.
     * The comparison is on text, so the answer follows date order only while stored dates and
     * currentDate share one layout whose text order matches date order.
     */
    public int checkRepeatToAdd(String currentDate) {

        boolean same = false;
        Cursor cursor = database.rawQuery("SELECT repeat_order FROM EHF_REPEATS WHERE repeat_on_off = '1' AND repeat_date <= '" + currentDate + "' ORDER BY repeat_order ASC", null);

        if (cursor.moveToFirst()) {
            same = true;
        }

        cursor.close();

        if (same) {
            return 1;
        }

        return 0;

    }

    /**
     * Switches off (repeat_on_off '0') every active repeat whose end date is set, non-empty and at
     * or before currentDate, and returns 1 if it switched any. Repeats without an end date are
     * never ended here.
     */
    public int checkRepeatToEnd(String currentDate) {

        boolean same = false;
        Cursor cursor = database.rawQuery("SELECT repeat_id FROM EHF_REPEATS WHERE repeat_on_off = '1' AND repeat_date_end IS NOT NULL AND repeat_date_end NOT LIKE '' AND repeat_date_end <= '" + currentDate + "' ORDER BY repeat_order ASC", null);

        if (cursor.moveToFirst()) {

            do {

                same = true;

                String id = cursor.getString(0);

                ContentValues values = new ContentValues();
                values.put("repeat_on_off", "0");

                // repeat_id goes into the WHERE clause unquoted because it is read back from the
                // table's own id column.
                database.update("EHF_REPEATS", values, "repeat_id = " + id, null);

            } while (cursor.moveToNext());

        }

        cursor.close();

        if (same) {
            return 1;
        }

        return 0;

    }

    /**
     * Books at most one due repeat per call: the first active repeat by repeat_order whose date is
     * at or before currentDate becomes a record, and its repeat_date moves to the next occurrence.
     * Returns 1 when it booked one, 0 when none is due. A daily repeat dated three days before
     * currentDate is booked four times, for those days and currentDate itself, before a call
     * returns 0.
     */
    public int getRepeatToAdd(String currentDate) {

        boolean same = false;
        Cursor cursor = database.rawQuery("SELECT repeat_date, repeat_note, repeat_amount_copied, repeat_uid, repeat_interval, repeat_account, repeat_id, repeat_type, repeat_account_to, repeat_amount, repeat_unconfirmed_flag FROM EHF_REPEATS WHERE repeat_on_off = '1' AND repeat_date <= '" + currentDate + "' ORDER BY repeat_order ASC", null);

        if (cursor.moveToFirst()) {

            same = true;

            String date = cursor.getString(0);
            String note = cursor.getString(1);
            String amount = cursor.getString(2);
            String category = cursor.getString(3);
            String interval = cursor.getString(4);
            String account = cursor.getString(5);
            String id = cursor.getString(6);
            String type = cursor.getString(7);
            String accountTo = cursor.getString(8);
            // Column 9 is repeat_amount; the day-pinned intervals parse it as the day of month to
            // land on, so parseInt throws for them if it is not an integer.
            String calendarStep = cursor.getString(9);
            String unconfirmedFlag = cursor.getString(10);

            // Category name and direction are looked up at booking time, so each booked record
            // takes the category's current name and direction.
            String categoryName = getCategoryName(category);
            String inout = getCategoryInOutFromUserId(category);

            // Argument order maps the note to subject, the category name to description and the
            // stored amount to number_copied.
            insertRecord(date, note, categoryName, amount, category, inout, account, type, accountTo, unconfirmedFlag);

            // d starts as the current time, so if the stored date fails to parse, the next date is
            // computed from now rather than from the stored date.
            Calendar calendar = new GregorianCalendar();
            Date d = calendar.getTime();
            SimpleDateFormat format = DateFormats.yyyyMMddForDB;

            try {
                d = format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            calendar.setTime(d);

            // Interval "1" steps one calendar day forward.
            if (interval.equals("1")) {
                calendar.add(Calendar.DATE, 1);
                d = calendar.getTime();
            }
            else if (interval.equals("2")) {
                calendar.add(Calendar.DATE, 1);
                calendar.getTimeInMillis();

                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                    calendar.add(Calendar.DATE, 5);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                    calendar.add(Calendar.DATE, 4);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                    calendar.add(Calendar.DATE, 3);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                    calendar.add(Calendar.DATE, 2);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                    calendar.add(Calendar.DATE, 1);
                }

                d = calendar.getTime();
            }
            else if (interval.equals("3")) {
                calendar.add(Calendar.DATE, 1);

                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    calendar.add(Calendar.DATE, 2);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    calendar.add(Calendar.DATE, 1);
                }

                d = calendar.getTime();

            }
            else if (interval.equals("4")) {
                calendar.add(Calendar.WEEK_OF_MONTH, 1);
                d = calendar.getTime();
            }
            else if (interval.equals("5")) {
                calendar.add(Calendar.WEEK_OF_MONTH, 2);
                d = calendar.getTime();
            }
            else if (interval.equals("6")) {
                calendar.add(Calendar.WEEK_OF_MONTH, 4);
                d = calendar.getTime();
            }
            else if (interval.equals("7")) {
                calendar.add(Calendar.MONTH, 1);
                d = calendar.getTime();
            }
            else if (interval.equals("8")) {
                calendar.add(Calendar.MONTH, 1);

                // The new date is formatted and year, month and day are cut from characters 0-4,
                // 5-7 and 8-10 of that text, so this relies on the layout placing them there.
                String c = format.format(calendar.getTime());
                String year = c.substring(0,4);
                String month = c.substring(5,7);
                String day = c.substring(8,10);

                int thisYear = Integer.parseInt(year);
                // Calendar months are zero-based, so the parsed month minus one is the month just
                // reached, and the parsed month unchanged is the month after it.
                int thisMonth = Integer.parseInt(month) - 1;
                int thisDay = Integer.parseInt(day);

                int selectedDay = Integer.parseInt(calendarStep);

                // A gap above 20 days means the previous booking was moved back over a month end,
                // so the target day lies in the next month. Example: selectedDay 1, last booking
                // shifted from a Saturday the 1st back to Friday the 31st; one month on gives the
                // 30th, 30 - 1 = 29 > 20, so the date becomes the 1st of the following month.
                if (thisDay - selectedDay > 20) {
                    // When the parsed month is 12, index 12 relies on GregorianCalendar being
                    // lenient by default and rolls over to January of the next year.
                    calendar.set(thisYear, Integer.parseInt(month), selectedDay);
                }
                else {
                    // Otherwise the day is set in the month reached, capped at its length:
                    // selectedDay 31 in a 30-day month gives the 30th. getActualMaximum is read
                    // before set, from the month the add already reached.
                    calendar.set(thisYear, thisMonth, Math.min(selectedDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }

                // A weekend result is moved back to the Friday before: Saturday by one day, Sunday
                // by two. This is the backward shift that the > 20 test undoes at the next
                // booking.
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    calendar.add(Calendar.DATE, -1);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    calendar.add(Calendar.DATE, -2);
                }

                d = calendar.getTime();
            }
            else if (interval.equals("9")) {
                calendar.add(Calendar.MONTH, 2);
                d = calendar.getTime();
            }
            else if (interval.equals("10")) {
                calendar.add(Calendar.MONTH, 2);

                String c = format.format(calendar.getTime());
                String year = c.substring(0,4);
                String month = c.substring(5,7);
                String day = c.substring(8,10);

                int thisYear = Integer.parseInt(year);
                int thisMonth = Integer.parseInt(month) - 1;
                int thisDay = Integer.parseInt(day);

                int selectedDay = Integer.parseInt(calendarStep);

                if (thisDay - selectedDay > 20) {
                    calendar.set(thisYear, Integer.parseInt(month), selectedDay);
                }
                else {
                    calendar.set(thisYear, thisMonth, Math.min(selectedDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }

                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    calendar.add(Calendar.DATE, -1);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    calendar.add(Calendar.DATE, -2);
                }

                d = calendar.getTime();
            }
            else if (interval.equals("11")) {
                calendar.add(Calendar.MONTH, 3);
                d = calendar.getTime();
            }
            else if (interval.equals("12")) {
                calendar.add(Calendar.MONTH, 3);

                String c = format.format(calendar.getTime());
                String year = c.substring(0,4);
                String month = c.substring(5,7);
                String day = c.substring(8,10);

                int thisYear = Integer.parseInt(year);
                int thisMonth = Integer.parseInt(month) - 1;
                int thisDay = Integer.parseInt(day);

                int selectedDay = Integer.parseInt(calendarStep);

                // Example for "12": selectedDay 31 from the last day of a month with 31 days,
                // three months on into a 30-day month, gives 30 - 31 = -1, which is not above 20,
                // so the day becomes min(31, 30) = 30.
                if (thisDay - selectedDay > 20) {
                    calendar.set(thisYear, Integer.parseInt(month), selectedDay);
                }
                else {
                    calendar.set(thisYear, thisMonth, Math.min(selectedDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }

                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    calendar.add(Calendar.DATE, -1);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    calendar.add(Calendar.DATE, -2);
                }

                d = calendar.getTime();
            }
            else if (interval.equals("13")) {
                calendar.add(Calendar.MONTH, 4);
                d = calendar.getTime();
            }
            else if (interval.equals("14")) {
                calendar.add(Calendar.MONTH, 4);

                String c = format.format(calendar.getTime());
                String year = c.substring(0,4);
                String month = c.substring(5,7);
                String day = c.substring(8,10);

                int thisYear = Integer.parseInt(year);
                int thisMonth = Integer.parseInt(month) - 1;
                int thisDay = Integer.parseInt(day);

                int selectedDay = Integer.parseInt(calendarStep);

                if (thisDay - selectedDay > 20) {
                    calendar.set(thisYear, Integer.parseInt(month), selectedDay);
                }
                else {
                    calendar.set(thisYear, thisMonth, Math.min(selectedDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }

                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    calendar.add(Calendar.DATE, -1);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    calendar.add(Calendar.DATE, -2);
                }

                d = calendar.getTime();
            }
            else if (interval.equals("15")) {
                calendar.add(Calendar.MONTH, 5);
                d = calendar.getTime();
            }
            else if (interval.equals("16")) {
                calendar.add(Calendar.MONTH, 5);

                String c = format.format(calendar.getTime());
                String year = c.substring(0,4);
                String month = c.substring(5,7);
                String day = c.substring(8,10);

                int thisYear = Integer.parseInt(year);
                int thisMonth = Integer.parseInt(month) - 1;
                int thisDay = Integer.parseInt(day);

                int selectedDay = Integer.parseInt(calendarStep);

                if (thisDay - selectedDay > 20) {
                    calendar.set(thisYear, Integer.parseInt(month), selectedDay);
                }
                else {
                    calendar.set(thisYear, thisMonth, Math.min(selectedDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }

                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    calendar.add(Calendar.DATE, -1);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    calendar.add(Calendar.DATE, -2);
                }

                d = calendar.getTime();
            }
            else if (interval.equals("17")) {
                calendar.add(Calendar.MONTH, 6);
                d = calendar.getTime();
            }
            else if (interval.equals("18")) {
                calendar.add(Calendar.MONTH, 6);

                String c = format.format(calendar.getTime());
                String year = c.substring(0,4);
                String month = c.substring(5,7);
                String day = c.substring(8,10);

                int thisYear = Integer.parseInt(year);
                int thisMonth = Integer.parseInt(month) - 1;
                int thisDay = Integer.parseInt(day);

                int selectedDay = Integer.parseInt(calendarStep);

                if (thisDay - selectedDay > 20) {
                    calendar.set(thisYear, Integer.parseInt(month), selectedDay);
                }
                else {
                    calendar.set(thisYear, thisMonth, Math.min(selectedDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }

                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    calendar.add(Calendar.DATE, -1);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    calendar.add(Calendar.DATE, -2);
                }

                d = calendar.getTime();
            }
            else if (interval.equals("19")) {
                calendar.add(Calendar.YEAR, 1);
                d = calendar.getTime();
            }
            else if (interval.equals("20")) {
                calendar.add(Calendar.YEAR, 1);

                String c = format.format(calendar.getTime());
                String year = c.substring(0,4);
                String month = c.substring(5,7);
                String day = c.substring(8,10);

                int thisYear = Integer.parseInt(year);
                int thisMonth = Integer.parseInt(month) - 1;
                int thisDay = Integer.parseInt(day);

                int selectedDay = Integer.parseInt(calendarStep);

                // For the yearly "20" step the same pinning applies, so selectedDay 29 lands on
                // the 28th in a year whose February has 28 days and returns to the 29th in one
                // that has 29.
                if (thisDay - selectedDay > 20) {
                    calendar.set(thisYear, Integer.parseInt(month), selectedDay);
                }
                else {
                    calendar.set(thisYear, thisMonth, Math.min(selectedDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }

                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    calendar.add(Calendar.DATE, -1);
                }
                else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    calendar.add(Calendar.DATE, -2);
                }

                d = calendar.getTime();
            }
            
            // The next date is written in the same layout it was parsed with, so the next call
            // compares it with currentDate just like the original.
            String newDate = format.format(d);

            updateRepeatDate(id, newDate);

        }

        cursor.close();

        if (same) {
            return 1;
        }

        return 0;

    }

    /**
     * Exact account-name match bound through ?; returns the first uid found or "" when none
     * matches.
     */
    public String getAccountUserId(String getFrom) {

        String userId = "";
        Cursor cursor = database.rawQuery("SELECT account_uid FROM EHF_ACCOUNTS WHERE account_name = (?)", new String[]{getFrom});

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            userId = cursor.getString(0);

        }

        cursor.close();

        return userId;

    }

    /**
     * Returns "" when no account has the uid; the ORDER BY picks the lowest account_order if
     * several rows share it.
     */
    public String getAccountNameFromUserId(String getFrom) {

        String accountName = "";
        Cursor cursor = database.rawQuery("SELECT account_name FROM EHF_ACCOUNTS WHERE account_uid = '" + getFrom + "' ORDER BY account_order ASC", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            accountName = cursor.getString(0);

        }

        cursor.close();

        return accountName;

    }

    /**
     * Exact type-name match bound through ?; first uid found or "".
     */
    public String getTypeUserId(String getType) {

        String typeId = "";
        Cursor cursor = database.rawQuery("SELECT type_uid FROM EHF_TYPES WHERE type_name = (?)", new String[]{getType});

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            typeId = cursor.getString(0);

        }

        cursor.close();

        return typeId;

    }

    /**
     * Highest account_order from a descending sort, or 0 when there are no accounts.
     */
    public int getLastAccountPosition() {

        int position = 0;
        Cursor cursor = database.rawQuery("SELECT account_order FROM EHF_ACCOUNTS ORDER BY account_order DESC", null);
        int count = cursor.getCount();

        if (count > 0) {

            cursor.moveToFirst();
            position = cursor.getInt(0);

        }

        cursor.close();

        return position;

    }

    /**
     * Highest numeric account uid; the CAST makes "10" rank above "9". Returns 0 with no accounts.
     */
    public int getLastAccountUserId() {

        int userId = 0;
        Cursor cursor = database.rawQuery("SELECT account_uid FROM EHF_ACCOUNTS ORDER BY CAST(account_uid AS NUMBER) DESC", null);
        int count = cursor.getCount();

        if (count > 0) {

            cursor.moveToFirst();
            userId = cursor.getInt(0);

        }

        cursor.close();

        return userId;

    }

    /**
     * Highest numeric account uid used by records, which can include uids with no row in the
     * account table.
     */
    public int getLastAccountUserIdFromRecords() {

        int userId = 0;
        Cursor cursor = database.rawQuery("SELECT account FROM EASYHOMEFINANCE ORDER BY CAST(account AS NUMBER) DESC", null);
        int count = cursor.getCount();

        if (count > 0) {

            cursor.moveToFirst();
            userId = cursor.getInt(0);

        }

        cursor.close();

        return userId;

    }

    /**
     * Highest numeric account_to used by records. NULLs sort last in a descending SQLite sort, so
     * they only reach the first row when every record's account_to is NULL.
     */
    public int getLastAccountToUserIdFromRecords() {

        int userId = 0;
        Cursor cursor = database.rawQuery("SELECT account_to FROM EASYHOMEFINANCE ORDER BY CAST(account_to AS NUMBER) DESC", null);
        int count = cursor.getCount();

        if (count > 0) {

            cursor.moveToFirst();
            userId = cursor.getInt(0);

        }

        cursor.close();

        return userId;

    }

    /**
     * Returns 1 when another account row (different account_id) already holds accountUID, 0
     * otherwise.
     */
    public int checkExistingAccountId(String accountUID, String accountId) {

        boolean isUsed = false;
        Cursor cursor = database.rawQuery("SELECT account_uid FROM EHF_ACCOUNTS WHERE account_uid LIKE '" + accountUID + "' AND account_id NOT LIKE '" + accountId + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            isUsed = true;

        }

        cursor.close();

        if (isUsed) {
            return 1;
        }

        return 0;

    }

    /**
     * Returns 1 when another account row has a name matching account under LIKE, so names
     * differing only in ASCII case count as a clash.
     */
    public int checkExistingAccountName(String account, String accountId) {

        boolean isUsed = false;
        Cursor cursor = database.rawQuery("SELECT account_name FROM EHF_ACCOUNTS WHERE account_name LIKE (?) AND account_id NOT LIKE '" + accountId + "'", new String[]{account});

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            isUsed = true;

        }

        cursor.close();

        if (isUsed) {
            return 1;
        }

        return 0;

    }

    /**
     * First account whose account_active is '1', or "" when none. updateAccountActiveState and
     * updateAccountsInactiveState set that flag.
     */
    public String getActiveAccount() {

        String active = "";
        Cursor cursor = database.rawQuery("SELECT account_uid FROM EHF_ACCOUNTS WHERE account_active = '1'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            active = cursor.getString(0);

        }

        cursor.close();

        return active;

    }

    public String getActiveAccountName() {

        String active = "";
        Cursor cursor = database.rawQuery("SELECT account_name FROM EHF_ACCOUNTS WHERE account_active = '1'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            active = cursor.getString(0);

        }

        cursor.close();

        return active;

    }

    /**
     * May return NULL when the active account's currency column is NULL, which the currency tests
     * elsewhere treat with IS NULL.
     */
    public String getActiveAccountCurrency() {

        String active = "";
        Cursor cursor = database.rawQuery("SELECT account_currency FROM EHF_ACCOUNTS WHERE account_active = '1'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            active = cursor.getString(0);

        }

        cursor.close();

        return active;

    }

    /**
     * Currency of one account by exact uid, "" when the uid is unknown and NULL when the column is
     * NULL.
     */
    public String getAccountCurrency(String accountId) {

        String account = "";
        Cursor cursor = database.rawQuery("SELECT account_currency FROM EHF_ACCOUNTS WHERE account_uid = '" + accountId + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            account = cursor.getString(0);

        }

        cursor.close();

        return account;

    }

    /**
     * Counts accounts in the currency and subtracts one: one account gives 0, none gives -1.
     */
    public int countAccounts(String activeCurrency) {

        String accountAndCurrencyString;
        if (activeCurrency == null) {
            accountAndCurrencyString = "account_currency IS NULL";
        }
        else if (activeCurrency.isEmpty()) {
            accountAndCurrencyString = "account_currency = ''";
        }
        else {
            accountAndCurrencyString = "account_currency LIKE '" + activeCurrency + "'";
        }

        Cursor cursor = database.rawQuery("SELECT account_uid FROM EHF_ACCOUNTS WHERE " + accountAndCurrencyString, null);
        int count = cursor.getCount() - 1;
        cursor.close();
        return count;

    }

    /**
     * Budget of one account, 0.0 when the uid is unknown.
     */
    public double getAccountBudget(String accountId) {

        double budgetCopied = 0.0;
        Cursor cursor = database.rawQuery("SELECT account_budget_copied FROM EHF_ACCOUNTS WHERE account_uid = '" + accountId + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            budgetCopied = cursor.getDouble(0);

        }

        cursor.close();

        return budgetCopied;

    }

    /**
     * Defaults to "0" when the uid is unknown.
     */
    public String getAccountBudgetTransfer(String accountId) {

        String getBudgetTransfer = "0";
        Cursor cursor = database.rawQuery("SELECT account_budget_transfer FROM EHF_ACCOUNTS WHERE account_uid = '" + accountId + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            getBudgetTransfer = cursor.getString(0);

        }

        cursor.close();

        return getBudgetTransfer;

    }

    /**
     * Period day of the active account as stored, or "" when no account is active.
     */
    public String getActiveAccountDay() {

        String active = "";
        Cursor cursor = database.rawQuery("SELECT account_period_day FROM EHF_ACCOUNTS WHERE account_active = '1'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            active = cursor.getString(0);

        }

        cursor.close();

        return active;

    }

    /**
     * Period day of one account by exact uid, or "" when unknown.
     */
    public String getAccountDay(String accountId) {

        String periodDay = "";
        Cursor cursor = database.rawQuery("SELECT account_period_day FROM EHF_ACCOUNTS WHERE account_uid = '" + accountId + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            periodDay = cursor.getString(0);

        }

        cursor.close();

        return periodDay;

    }

    /**
     * Period month of the active account, or "" when no account is active.
     */
    public String getActiveAccountMonth() {

        String active = "";
        Cursor cursor = database.rawQuery("SELECT account_period_month FROM EHF_ACCOUNTS WHERE account_active = '1'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            active = cursor.getString(0);

        }

        cursor.close();

        return active;

    }

    /**
     * Period month of one account by exact uid, or "" when unknown.
     */
    public String getAccountMonth(String accountId) {

        String periodMonth = "";
        Cursor cursor = database.rawQuery("SELECT account_period_month FROM EHF_ACCOUNTS WHERE account_uid = '" + accountId + "'", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            periodMonth = cursor.getString(0);

        }

        cursor.close();

        return periodMonth;

    }

    /**
     * Earliest stored _date, or the fixed early default when no record qualifies. LIKE '%' leaves
     * out records whose groupId is NULL.
     */
    public String checkDateFromFirstRecord() {

        String from = "1900-01-01";

        Cursor cursor = database.rawQuery("SELECT _date FROM EASYHOMEFINANCE WHERE groupId LIKE '%' ORDER BY _date ASC", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            from = cursor.getString(0);

        }

        cursor.close();

        return from;

    }

    /**
     * Latest stored _date under the same groupId rule, or the fixed late default when none
     * qualifies.
     */
    public String checkDateFromLastRecord() {

        String to = "2900-01-01";

        Cursor cursor = database.rawQuery("SELECT _date FROM EASYHOMEFINANCE WHERE groupId LIKE '%' ORDER BY _date DESC", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            to = cursor.getString(0);

        }

        cursor.close();

        return to;

    }

    /**
     * Returns 1 when the record table has at least one row, 0 when it is empty.
     */
    public int checkExistingRecord() {

        boolean isUsed = false;
        Cursor cursor = database.rawQuery("SELECT _id FROM EASYHOMEFINANCE", null);
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            isUsed = true;

        }

        cursor.close();

        if (isUsed) {
            return 1;
        }

        return 0;

    }

    /**
     * Rewrites every record's _date from the DateFormats.yyyyMMdd layout to yyyyMMddForDB, one
     * update per row. A value that fails to parse is written back unchanged. Returns 1 if any
     * record existed, whether or not its date converted.
     */
    public int updateDateForRecords() {

        boolean everythingIsGood = false;
        String everything = "SELECT _id, _date FROM EASYHOMEFINANCE ORDER BY _date ASC";
        Cursor cursor = database.rawQuery(everything, null);

        if (cursor.moveToFirst()) {

            do {

                everythingIsGood = true;

                String id = cursor.getString(0);
                String oldDate = cursor.getString(1);
                String newDate = oldDate;

                Calendar calendar = new GregorianCalendar();
                SimpleDateFormat format1 = DateFormats.yyyyMMdd;
                SimpleDateFormat format2 = DateFormats.yyyyMMddForDB;

                Date d;
                try {
                    d = format1.parse(oldDate);
                    calendar.setTime(d);
                    newDate = format2.format(calendar.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                updateRecordDate(id, newDate);

            } while (cursor.moveToNext());

        }

        cursor.close();

        if (everythingIsGood) {
            return 1;
        }

        return 0;

    }

    /**
     * Same conversion for repeat_date; NULL or empty dates are skipped and not written back.
     */
    public int updateDateForRepeats() {

        boolean everythingIsGood = false;
        String everything = "SELECT repeat_id, repeat_date FROM EHF_REPEATS ORDER BY repeat_date ASC";
        Cursor cursor = database.rawQuery(everything, null);

        if (cursor.moveToFirst()) {

            do {

                everythingIsGood = true;

                String id = cursor.getString(0);
                String oldDate = cursor.getString(1);
                String newDate = oldDate;

                Calendar calendar = new GregorianCalendar();
                SimpleDateFormat format1 = DateFormats.yyyyMMdd;
                SimpleDateFormat format2 = DateFormats.yyyyMMddForDB;

                Date d;
                if (oldDate != null && !oldDate.isEmpty()) {

                    try {
                        d = format1.parse(oldDate);
                        calendar.setTime(d);
                        newDate = format2.format(calendar.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    updateRepeatDate(id, newDate);

                }

            } while (cursor.moveToNext());

        }

        cursor.close();

        if (everythingIsGood) {
            return 1;
        }

        return 0;

    }

    /**
     * Same conversion for repeat_date_end, again skipping NULL or empty values, which
     * checkRepeatToEnd treats as having no end.
     */
    public int updateDateEndForRepeats() {

        boolean everythingIsGood = false;
        String everything = "SELECT repeat_id, repeat_date_end FROM EHF_REPEATS ORDER BY repeat_date_end ASC";
        Cursor cursor = database.rawQuery(everything, null);

        if (cursor.moveToFirst()) {

            do {

                everythingIsGood = true;

                String id = cursor.getString(0);
                String oldDate = cursor.getString(1);
                String newDate = oldDate;

                Calendar calendar = new GregorianCalendar();
                SimpleDateFormat format1 = DateFormats.yyyyMMdd;
                SimpleDateFormat format2 = DateFormats.yyyyMMddForDB;

                Date d;
                if (oldDate != null && !oldDate.isEmpty()) {

                    try {
                        d = format1.parse(oldDate);
                        calendar.setTime(d);
                        newDate = format2.format(calendar.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    updateRepeatDateEnd(id, newDate);

                }

            } while (cursor.moveToNext());

        }

        cursor.close();

        if (everythingIsGood) {
            return 1;
        }

        return 0;

    }

    /**
     * Sets one category's order by numeric row id and returns the number of rows changed, 0 when
     * the id is unknown.
     */
    public int updateCategoryPosition(long id, int getPosition) {

        ContentValues values = new ContentValues();
        values.put("category_order", getPosition);
        return database.update("EHF_CATEGORIES", values, "category_id = " + id, null);

    }

    /**
     * Renames every category row with uid userId; updateRecordOwnTransferName writes a name into
     * the description of records with that groupId in the same way.
     */
    public int updateOwnTransferName(String userId, String getName) {

        ContentValues values = new ContentValues();
        values.put("category_name", getName);
        return database.update("EHF_CATEGORIES", values, "category_uid = '" + userId + "'", null);

    }

    public int updateRecordOwnTransferName(String userId, String name) {

        ContentValues values = new ContentValues();
        values.put("description", name);
        return database.update("EASYHOMEFINANCE", values, "groupId = '" + userId + "'", null);

    }

    /**
     * Sets one type's order by row id; returns the number of rows changed.
     */
    public int updateTypePosition(long id, int getPosition) {

        ContentValues values = new ContentValues();
        values.put("type_order", getPosition);
        return database.update("EHF_TYPES", values, "type_id = " + id, null);

    }

    /**
     * Sets one repeat's order by row id, which is the order getRepeatToAdd follows when picking
     * the first due repeat.
     */
    public int updateRepeatPosition(long id, int getPosition) {

        ContentValues values = new ContentValues();
        values.put("repeat_order", getPosition);
        return database.update("EHF_REPEATS", values, "repeat_id = " + id, null);

    }

    /**
     * Sets one account's order by row id; returns the number of rows changed.
     */
    public int updateAccountPosition(long id, int getPosition) {

        ContentValues values = new ContentValues();
        values.put("account_order", getPosition);
        return database.update("EHF_ACCOUNTS", values, "account_id = " + id, null);

    }

    /**
     * Copies a category name into the description of all its records, which is where
     * getRepeatToAdd stores the category name when booking.
     */
    public int updateRecordCategoryName(String userId, String name) {

        ContentValues values = new ContentValues();
        values.put("description", name);
        return database.update("EASYHOMEFINANCE", values, "groupId = '" + userId + "'", null);

    }

    /**
     * Moves every record from category uid old to newUID; records left on old would no longer join
     * to a category row whose uid was changed.
     */
    public int updateRecordCategoryUID(String old, String newUID) {

        ContentValues values = new ContentValues();
        values.put("groupId", newUID);
        return database.update("EASYHOMEFINANCE", values, "groupId = '" + old + "'", null);

    }

    /**
     * Moves records from type old to newUID; old is written into the WHERE clause without quotes.
     */
    public int updateRecordTypeUID(String old, String newUID) {

        ContentValues values = new ContentValues();
        values.put("type", newUID);
        return database.update("EASYHOMEFINANCE", values, "type = " + old, null);

    }

    /**
     * Sets inOut for every record of a category, so records follow a category moved to another
     * direction and the inOut filters keep finding them.
     */
    public int updateRecordCategoryInOut(String userId, String inOut) {

        ContentValues values = new ContentValues();
        values.put("inOut", inOut);
        return database.update("EASYHOMEFINANCE", values, "groupId = '" + userId + "'", null);

    }

    /**
     * Moves records from account old to newUID in the account column only; account_to values are
     * left as they were.
     */
    public int updateRecordAccountUID(String old, String newUID) {

        ContentValues values = new ContentValues();
        values.put("account", newUID);
        return database.update("EASYHOMEFINANCE", values, "account = " + old, null);

    }

    /**
     * Moves repeats from account old to newUID, matching repeat_account without quotes.
     */
    public int updateRepeatAccountUID(String old, String newUID) {

        ContentValues values = new ContentValues();
        values.put("repeat_account", newUID);
        return database.update("EHF_REPEATS", values, "repeat_account = " + old, null);

    }

    /**
     * Private helper writing one repeat's next date; getRepeatToAdd and updateDateForRepeats call
     * it with the row's id.
     */
    private int updateRepeatDate(String id, String newDate) {

        ContentValues values = new ContentValues();
        values.put("repeat_date", newDate);
        return database.update("EHF_REPEATS", values, "repeat_id = " + id, null);

    }

    /**
     * Private helper writing one repeat's end date, called by updateDateEndForRepeats.
     */
    private int updateRepeatDateEnd(String id, String newDate) {

        ContentValues values = new ContentValues();
        values.put("repeat_date_end", newDate);
        return database.update("EHF_REPEATS", values, "repeat_id = " + id, null);

    }

    /**
     * Private helper writing one record's date, called by updateDateForRecords.
     */
    private int updateRecordDate(String id, String newDate) {

        ContentValues values = new ContentValues();
        values.put("_date", newDate);
        return database.update("EASYHOMEFINANCE", values, "_id = " + id, null);

    }

    /**
     * Moves repeats from type old to newUID, matching repeat_type without quotes.
     */
    public int updateRepeatTypeUID(String old, String newUID) {

        ContentValues values = new ContentValues();
        values.put("repeat_type", newUID);
        return database.update("EHF_REPEATS", values, "repeat_type = " + old, null);

    }

    /**
     * Marks one account active. Paired with updateAccountsInactiveState on the same uid, exactly
     * one account ends up carrying '1', which the getActive... lookups read.
     */
    public int updateAccountActiveState(String userId) {

        ContentValues values = new ContentValues();
        values.put("account_active", "1");
        return database.update("EHF_ACCOUNTS", values, "account_uid = " + userId, null);

    }

    /**
     * Marks every account except userId inactive; the uid is compared without quotes.
     */
    public int updateAccountsInactiveState(String userId) {

        ContentValues values = new ContentValues();
        values.put("account_active", "0");
        return database.update("EHF_ACCOUNTS", values, "account_uid != " + userId, null);

    }

    /**
     * Sets one account's order to the given value by uid.
     */
    public int updateAccountsFirstPosition(String userId, int order) {

        ContentValues values = new ContentValues();
        values.put("account_order", order);
        return database.update("EHF_ACCOUNTS", values, "account_uid = '" + userId + "'", null);

    }

    /**
     * Adds one to the order of every account other than userId, working up from the lowest order;
     * others at 0, 1, 2 move to 1, 2, 3, which frees 0. Always returns 0.
     */
    public int updateAccountsLastPosition(String userId) {

        Cursor cursor = database.rawQuery("SELECT account_order, account_uid FROM EHF_ACCOUNTS WHERE account_uid NOT LIKE '" + userId + "' ORDER BY account_order ASC", null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            int next;
            int size = cursor.getCount();
            for (int i = 0; i < size; i++) {

                // Integer.valueOf throws NumberFormatException if an order is NULL or not an
                // integer. userId is reused for each row's uid, which is fine because the SELECT
                // text was already built.
                next = Integer.valueOf(cursor.getString(0)) + 1;
                userId = cursor.getString(1);
                database.execSQL("UPDATE EHF_ACCOUNTS SET account_order = " + next + " WHERE account_uid LIKE '" + userId + "'");
                cursor.moveToNext();

            }

        }

        cursor.close();

        return 0;

    }

    /**
     * Overwrites every column of one record by _id and returns the number of rows updated, 0 when
     * the id is unknown.
     */
    public int updateRecord(long rowId, String date, String subject, String description, String number_copied, String categoryUID, String inOut, String account, String type, String accountTo, String unconfirmedFlag) {

        ContentValues values = new ContentValues();

        values.put("_date", date);
        values.put("subject", subject);
        values.put("description", description);
        values.put("number_copied", number_copied);
        values.put("groupId", categoryUID);
        values.put("inOut", inOut);
        values.put("account", account);
        values.put("type", type);
        values.put("account_to", accountTo);
        values.put("unconfirmed_flag", unconfirmedFlag);

        return database.update("EASYHOMEFINANCE", values, "_id = " + rowId, null);

    }

    /**
     * Overwrites every column of one category by category_id; a uid change here is not carried to
     * records unless updateRecordCategoryUID is also called.
     */
    public int updateCategory(long rowId, String categoryUID, String categoryOrder, String categoryName, String categoryImage, String categoryColor, String categoryInOut, String categoryImageColor, String categoryHidden) {

        ContentValues values = new ContentValues();

        values.put("category_uid", categoryUID);
        values.put("category_order", categoryOrder);
        values.put("category_name", categoryName);
        values.put("category_image", categoryImage);
        values.put("category_color", categoryColor);
        values.put("category_in_out", categoryInOut);
        values.put("category_image_color", categoryImageColor);
        values.put("category_hidden", categoryHidden);

        return database.update("EHF_CATEGORIES", values, "category_id = " + rowId, null);

    }

    /**
     * Overwrites every column of one type by type_id.
     */
    public int updateType(long rowId, String typeUID, String typeOrder, String typeName, String typeBgColor, String typeTextColor, String typeHidden) {

        ContentValues values = new ContentValues();

        values.put("type_uid", typeUID);
        values.put("type_order", typeOrder);
        values.put("type_name", typeName);
        values.put("type_bg_color", typeBgColor);
        values.put("type_text_color", typeTextColor);
        values.put("type_hidden", typeHidden);

        return database.update("EHF_TYPES", values, "type_id = " + rowId, null);

    }

    /**
     * Parameter order differs from insertRepeat: the copied amount comes before the order here, so
     * arguments cannot be passed through in insertRepeat's order.
     */
    public int updateRepeat(long rowId, String repeatDate, String repeatNote, String repeatAmountCopied, String repeatOrder, String repeatCategoryUID, String repeatOnOff, String repeatInterval, String repeatAccount, String repeatDateEnd, String repeatType, String repeatAccountTo, String repeatAmount, String repeatUnconfirmedFlag) {

        ContentValues values = new ContentValues();

        values.put("repeat_date", repeatDate);
        values.put("repeat_note", repeatNote);
        values.put("repeat_amount_copied", repeatAmountCopied);
        values.put("repeat_order", repeatOrder);
        values.put("repeat_uid", repeatCategoryUID);
        values.put("repeat_on_off", repeatOnOff);
        values.put("repeat_interval", repeatInterval);
        values.put("repeat_account", repeatAccount);
        values.put("repeat_date_end", repeatDateEnd);
        values.put("repeat_type", repeatType);
        values.put("repeat_account_to", repeatAccountTo);
        values.put("repeat_amount", repeatAmount);
        values.put("repeat_unconfirmed_flag", repeatUnconfirmedFlag);

        return database.update("EHF_REPEATS", values, "repeat_id = " + rowId, null);

    }

    /**
     * Overwrites every column of one account by account_id, active flag included.
     */
    public int updateAccount(long rowId, String accountUID, String accountOrder, String accountName, String accountBudgetCopied, String accountActive, String accountCurrency, String accountPeriodDay, String accountPeriodMonth, String accountBudgetTransfer, String accountHidden) {

        ContentValues values = new ContentValues();

        values.put("account_uid", accountUID);
        values.put("account_order", accountOrder);
        values.put("account_name", accountName);
        values.put("account_budget_copied", accountBudgetCopied);
        values.put("account_active", accountActive);
        values.put("account_currency", accountCurrency);
        values.put("account_period_day", accountPeriodDay);
        values.put("account_period_month", accountPeriodMonth);
        values.put("account_budget_transfer", accountBudgetTransfer);
        values.put("account_hidden", accountHidden);

        return database.update("EHF_ACCOUNTS", values, "account_id = " + rowId, null);

    }

    /**
     * Deletes one record by numeric _id.
     */
    public void deleteRecord(long rowId) {

        database.delete("EASYHOMEFINANCE", "_id=" + rowId, null);

    }

    /**
     * Deletes all records of a category uid; the category row itself is removed by deleteCategory,
     * which takes the numeric row id instead.
     */
    public void deleteRecordsUnderCategory(String rowId) {

        database.delete("EASYHOMEFINANCE", "groupId= '" + rowId + "'", null);

    }

    /**
     * Deletes one category row by category_id; its records remain unless
     * deleteRecordsUnderCategory is also called.
     */
    public void deleteCategory(long rowId) {

        database.delete("EHF_CATEGORIES", "category_id=" + rowId, null);

    }

    /**
     * Deletes one type row by type_id.
     */
    public void deleteType(long rowId) {

        database.delete("EHF_TYPES", "type_id=" + rowId, null);

    }

    /**
     * Deletes all records whose type equals the given uid.
     */
    public void deleteRecordsUnderType(String rowId) {

        database.delete("EASYHOMEFINANCE", "type= '" + rowId + "'", null);

    }

    /**
     * Deletes one repeat by repeat_id.
     */
    public void deleteRepeat(long rowId) {

        database.delete("EHF_REPEATS", "repeat_id=" + rowId, null);

    }

    /**
     * Deletes one account row by account_id; its records remain unless deleteRecordsUnderAccount
     * is also called.
     */
    public void deleteAccount(long rowId) {

        database.delete("EHF_ACCOUNTS", "account_id=" + rowId, null);

    }

    /**
     * Removes records where the account is either the source or the transfer target.
     */
    public void deleteRecordsUnderAccount(String rowId) {

        database.delete("EASYHOMEFINANCE", "account= '" + rowId + "' OR account_to= '" + rowId + "'", null);

    }

    /**
     * Deletes each id in turn. A non-numeric id throws NumberFormatException after the earlier ids
     * are already deleted, since no transaction wraps the loop.
     */
    public void deleteAll(String[] itemIds) {

        for (String itemId : itemIds) {
            deleteRecord(Long.valueOf(itemId));
        }

    }

    /**
     * Reads a named setting from EHF_PARAMETERS, matched with LIKE, and returns "" when the name
     * has no row.
     */
    public String getParameter(String parameter) {

        String value = "";

        Cursor cursor = database.rawQuery("SELECT parameter_value FROM EHF_PARAMETERS WHERE parameter_name LIKE '" + parameter + "'", null);

        if (cursor != null) {

            cursor.moveToFirst();

            if (cursor.getCount() > 0) {

                value = cursor.getString(0);

            }

            cursor.close();

        }

        return value;

    }

    /**
     * Updates the value of an existing parameter only; a name with no row is not inserted, and 0
     * is returned.
     */
    public int updateParameter(String name, String getValue) {

        ContentValues values = new ContentValues();
        values.put("parameter_value", getValue);
        return database.update("EHF_PARAMETERS", values, "parameter_name = '" + name + "'", null);

    }

    /**
     * VACUUM rebuilds the database file first, then the helper reloads its preferences before
     * running its upgrade steps from the file's current version to DatabaseHelper.DB_VERSION on
     * this open connection.
     */
    public void upgradeDatabase() {

        database.execSQL("VACUUM");
        dbHelper.loadPreferences(context);
        dbHelper.onUpgrade(database, database.getVersion(), DatabaseHelper.DB_VERSION);

    }

    /**
     * Same preparation as upgradeDatabase, then hands the open connection to the helper's
     * testExecute.
     */
    public void executeTestDatabase() {

        database.execSQL("VACUUM");
        dbHelper.loadPreferences(context);
        dbHelper.testExecute(database);

    }

}
