/*
 * Tests DBManager directly against the app's real SQLite file. It covers the first-open seed,
 * record sums, transfers between wallets, repeats becoming records on their due dates, the end
 * date of a repeat, parameters, and the upgrade from schema 13. setUp opens a fresh handle each
 * time, and tearDown closes it. The upgrade test closes and reopens the handle itself to start the
 * upgrade. Raw queries through openOrCreateDatabase read or change tables that DBManager's methods
 * don't reach.
 */
package vopo.easyhomefinance.databases;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private DBManager db;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        db = new DBManager(context).open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Closes the cursor after counting so tests can count inline.
     */
    private int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /**
     * Reads repeat_date from the cursor as returned; each of these tests stores a single repeat.
     */
    private String repeatDate() {
        Cursor c = db.fetchRepeats("%");
        String date = c.getString(c.getColumnIndex("repeat_date"));
        c.close();
        return date;
    }

    @Test
    public void firstOpenSeedsCategoriesWalletTypeAndParameters() {
        // 15 categories in all, 10 with inOut "0" and 4 with "1"; the one left over is "A", whose
        // inOut is "2".
        assertEquals(15, count(db.fetchCategories("%")));
        assertEquals(10, count(db.fetchCategories("0")));
        assertEquals(4, count(db.fetchCategories("1")));
        assertEquals("2", db.getCategoryInOutFromUserId("A"));
        assertEquals(1, count(db.fetchAccounts()));
        assertEquals("1", db.getActiveAccount());
        assertEquals(1, count(db.fetchTypes()));
        assertEquals("system", db.getParameter("PARAMETER_SET_LOCALE"));
        // An unknown parameter name reads as an empty string, not null.
        assertEquals("", db.getParameter("PARAMETER_NO_SUCH_NAME"));

        // Counts the seeded parameters straight from the table, 25 of them.
        Cursor c = RuntimeEnvironment.getApplication().openOrCreateDatabase("VOPO_EASYHOMEFINANCE.DB", 0, null)
                .rawQuery("SELECT COUNT(*) FROM EHF_PARAMETERS WHERE parameter_name LIKE 'PARAMETER_%'", null);
        c.moveToFirst();
        assertEquals(25, c.getInt(0));
        c.close();
    }

    @Test
    public void recordsAreInsertedUpdatedDeletedAndSummed() {
        db.insertRecord("2024-03-05", "Bread", "Food", "20", "1", "0", "1", "1", "", "0");
        db.insertRecord("2024-03-06", "Milk", "Food", "30", "1", "0", "1", "1", "", "0");
        db.insertRecord("2024-03-07", "", "Salary", "1000", "11", "1", "1", "1", "", "0");
        db.insertRecord("2024-04-01", "", "Food", "7", "1", "0", "1", "1", "", "0");

        // March expenses in wallet 1 are 20 + 30 = 50; the April 7 falls outside the range, and
        // the 1000 is income.
        assertEquals(50.0, db.getTotalPayedForCategory("2024-03-01", "2024-03-31", "%", "0", "1", "%", "", ""), 0.001);
        assertEquals(1000.0, db.getTotalPayedForCategory("2024-03-01", "2024-03-31", "%", "1", "1", "%", "", ""), 0.001);
        // The note filter "Bread" keeps only the 20 record.
        assertEquals(20.0, db.getTotalPayedForCategory("2024-03-01", "2024-03-31", "%", "0", "1", "%", "Bread", ""), 0.001);

        // Category "1" expenses in March are Bread and Milk, 2 rows; the id of the first is used
        // for the update.
        Cursor c = db.fetchRecords("2024-03-01", "2024-03-31", "1", "0", "1", "%", "", "1", "");
        assertEquals(2, c.getCount());
        long id = c.getLong(c.getColumnIndex("_id"));
        c.close();

        // Bread changes from 20 to 25, so the March total becomes 25 + 30 = 55.
        db.updateRecord(id, "2024-03-05", "Bread", "Food", "25", "1", "0", "1", "1", "", "0");
        assertEquals(55.0, db.getTotalPayedForCategory("2024-03-01", "2024-03-31", "%", "0", "1", "%", "", ""), 0.001);

        // Removing that record leaves only Milk's 30.
        db.deleteRecord(id);
        assertEquals(30.0, db.getTotalPayedForCategory("2024-03-01", "2024-03-31", "%", "0", "1", "%", "", ""), 0.001);
    }

    @Test
    public void transfersCountForBothWalletsAndWithoutOwnLeavesThemOut() {
        db.insertAccount("2", "2", "Bank", "0", "0", "", "01", "01", "0", "0");
        db.insertRecord("2024-03-05", "", "Food", "40", "1", "0", "1", "1", "", "0");
        // A transfer of 100 under category "A" with inOut "2", from wallet 1 to wallet 2.
        db.insertRecord("2024-03-06", "", "Own transfer", "100", "A", "2", "1", "1", "2", "0");

        // For wallet 1 the transfer counts as spending: 40 + 100 = 140; for wallet 2 it counts as
        // 100 of income.
        assertEquals(140.0, db.getTotalPayedForCategory("2024-03-01", "2024-03-31", "%", "0", "1", "%", "", ""), 0.001);
        assertEquals(100.0, db.getTotalPayedForCategory("2024-03-01", "2024-03-31", "%", "1", "2", "%", "", ""), 0.001);
        // The WithoutOwn sums leave the transfer out: wallet 1 keeps only the 40, and wallet 2 has
        // 0.
        assertEquals(40.0, db.getTotalPayedForCategoryWithoutOwn("2024-03-01", "2024-03-31", "%", "0", "1", "%", ""), 0.001);
        assertEquals(0.0, db.getTotalPayedForCategoryWithoutOwn("2024-03-01", "2024-03-31", "%", "1", "2", "%", ""), 0.001);
        assertEquals(1, count(db.fetchRecords("2024-03-01", "2024-03-31", "%", "1", "2", "%", "", "0", "")));
    }

    @Test
    public void dueMonthlyRepeatBecomesRecordsAndMovesOn() {
        // A repeat with interval "7", first due 2024-01-31, with category "2" and day 31.
        db.insertRepeat("2024-01-31", "Rent", "1", "500", "2", "1", "7", "1", "", "1", "", "31", "0");

        assertEquals(1, db.checkRepeatToAdd("2024-03-10"));
        // Each getRepeatToAdd call adds one record and moves the date on; the loop stops once the
        // next date is after March 10.
        while (db.checkRepeatToAdd("2024-03-10") == 1) {
            db.getRepeatToAdd("2024-03-10");
        }

        // Records are added for January 31 and February 29; the next date, March 29, is after
        // March 10, so it isn't added.
        assertEquals(2, count(db.fetchRecords("2024-01-01", "2024-03-31", "2", "0", "1", "%", "Rent", "1", "")));
        assertEquals("2024-03-29", repeatDate());
        assertEquals(0, db.checkRepeatToAdd("2024-03-10"));
    }

    @Test
    public void weekdayRepeatMovesSaturdayBackToFriday() {
        // A repeat with interval "8", due on the 15th of each month.
        db.insertRepeat("2024-05-15", "Gas", "1", "60", "9", "1", "8", "1", "", "1", "", "15", "0");

        db.getRepeatToAdd("2024-05-15");
        // June 15, 2024 is a Saturday, so the stored date becomes Friday June 14.
        assertEquals("2024-06-14", repeatDate());

        db.getRepeatToAdd("2024-06-14");
        // From June 14 the next date goes back to the stored day 15 (July 15, a Monday), not to
        // the 14th.
        assertEquals("2024-07-15", repeatDate());
    }

    @Test
    public void monthlyWeekdayRepeatOnThe31stKeepsTheShortMonth() {
        // Interval "8" on day 31; February 2024 has only 29 days.
        db.insertRepeat("2024-01-31", "Rent", "1", "500", "2", "1", "8", "1", "", "1", "", "31", "0");

        db.getRepeatToAdd("2024-01-31");
        // The next date is February 29 (a Thursday), followed by March 29, a Friday; March 31,
        // 2024 is a Sunday.
        assertEquals("2024-02-29", repeatDate());
        db.getRepeatToAdd("2024-02-29");
        assertEquals("2024-03-29", repeatDate());
    }

    @Test
    public void upgradeFromVersion13CopiesTheDriveAutoBackupPreference() {
        Context context = RuntimeEnvironment.getApplication();
        // The old drive backup switch lives in preferences; the upgrade should turn it into a
        // parameter.
        context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("check_drive", true).commit();
        // Back to the version 13 schema: no parameters table and none of the later columns.
        SQLiteDatabase sql = context.openOrCreateDatabase("VOPO_EASYHOMEFINANCE.DB", 0, null);
        sql.execSQL("DROP TABLE EHF_PARAMETERS");
        sql.execSQL("ALTER TABLE EHF_CATEGORIES DROP COLUMN category_hidden");
        sql.execSQL("ALTER TABLE EHF_TYPES DROP COLUMN type_hidden");
        sql.execSQL("ALTER TABLE EHF_ACCOUNTS DROP COLUMN account_hidden");
        sql.execSQL("ALTER TABLE EASYHOMEFINANCE DROP COLUMN unconfirmed_flag");
        sql.execSQL("ALTER TABLE EHF_REPEATS DROP COLUMN repeat_unconfirmed_flag");
        // Sets the stored schema version to 13, so the next open runs the upgrade from 13.
        sql.setVersion(13);
        sql.close();
        db.close();

        // Reopening runs the upgrade, and the true preference becomes parameter value "1".
        db = new DBManager(context).open();
        assertEquals("1", db.getParameter("PARAMETER_CHECK_DRIVE_AUTO_BACKUP"));
    }

    @Test
    public void endedRepeatIsSwitchedOff() {
        // A repeat with end date 2024-06-01, switched on.
        db.insertRepeat("2024-05-01", "Gym", "1", "25", "6", "1", "7", "1", "2024-06-01", "1", "", "1", "0");

        // One day before the end date nothing ends; on the end date checkRepeatToEnd reports 1.
        assertEquals(0, db.checkRepeatToEnd("2024-05-31"));
        assertEquals(1, db.checkRepeatToEnd("2024-06-01"));
        Cursor c = db.fetchRepeats("%");
        // Ending a repeat stores repeat_on_off as "0".
        assertEquals("0", c.getString(c.getColumnIndex("repeat_on_off")));
        c.close();
        // A switched-off repeat is never due again, even weeks after its date.
        assertEquals(0, db.checkRepeatToAdd("2024-06-30"));
    }

    @Test
    public void updatedParameterIsReadBack() {
        // updateParameter returns the number of rows it changed, 1 for an existing name.
        assertEquals(1, db.updateParameter("PARAMETER_SHOW_NOTE", "0"));
        assertEquals("0", db.getParameter("PARAMETER_SHOW_NOTE"));
    }
}
