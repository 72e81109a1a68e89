/*
 * Robolectric tests for the wallets screen, reached through MainOverview's drawer. Each test seeds
 * the database with DBManager and opens the screen. It then drives AccountPopup through synthetic
 * touches or button clicks and hands the popup's result back with deliver. Finally it checks both
 * the list rows and the raw tables through count. The helpers share the main and wallets fields
 * that openWallets sets, so openWallets must run before list, tapRow, startPopup or deliver.
 */
package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.popups.AccountPopup;
import vopo.easyhomefinance.popups.RecordPopup;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Built on the Robolectric application. Each test opens it only around its seeding and closes
     * it before any screen starts.
     */
    private final DBManager db = new DBManager(RuntimeEnvironment.getApplication());
    private MainOverview main;
    private AccountActivity wallets;

    /** The drawer's Wallets entry (index 3 after the header) opens AccountActivity. */
    private AccountActivity openWallets() {
        main = Robolectric.buildActivity(MainOverview.class).setup().get();
        ListView nav = main.findViewById(R.id.navList);
        // The click passes a null view because only the list's item listener is needed; position
        // and id are both 4.
        nav.performItemClick(null, 4, 4);
        // getNextStartedActivity removes the intent from the shadow's queue, so later calls see
        // only starts made after this one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent the drawer actually sent, so whatever that intent
        // carries reaches it.
        wallets = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        return wallets;
    }

    private RecyclerView list() {
        return wallets.findViewById(R.id.recycler_view_accounts);
    }

    private String rowText(int row, int id) {
        // getChildAt counts laid-out children, not adapter positions. This matches the row number
        // only while every row is on screen, as with the one or two wallets used here.
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Sends one event to the list at the centre of target, shifted vertically by dy.
     */
    private void touch(View target, int action, float dy) {
        int[] rv = new int[2];
        int[] at = new int[2];
        list().getLocationInWindow(rv);
        target.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The target's window position is made relative to the RecyclerView, because the list
        // reads event coordinates in its own space. Example: list at y=100 and a 40px row at y=160
        // give y = 60 + 20 + dy = 80 + dy.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] - rv[0] + target.getWidth() / 2f,
                at[1] - rv[1] + target.getHeight() / 2f + dy, 0);
        list().dispatchTouchEvent(event);
        // The obtained event goes back to the pool once the list has handled it.
        event.recycle();
    }

    /** Taps a row the way a finger does and opens the popup it starts. */
    private AccountPopup tapRow(int row) {
        View child = list().getChildAt(row);
        // A down and an up at the same point with no move in between is what the list's touch
        // handling sees as a tap.
        touch(child, MotionEvent.ACTION_DOWN, 0);
        touch(child, MotionEvent.ACTION_UP, 0);
        return startPopup();
    }

    private AccountPopup startPopup() {
        Intent intent = shadowOf(wallets).getNextStartedActivity();
        // Fails early if the tap started something other than the popup, before any attempt to
        // build it.
        assertEquals(AccountPopup.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AccountPopup.class, intent).setup().get();
    }

    /** Hands the popup's result back to the wallets screen, as the system does. */
    private void deliver(AccountPopup popup) {
        // The result code and data are only final once the popup has called finish, so delivering
        // earlier would pass stale values.
        assertTrue(popup.isFinishing());
        shadowOf(wallets).receiveResult(popup.getIntent(), shadowOf(popup).getResultCode(),
                shadowOf(popup).getResultIntent());
        // Runs the work the screen posts on receiving the result, such as reloading the list,
        // before the caller asserts on rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(AccountPopup popup, int id, String text) {
        ((EditText) popup.findViewById(id)).setText(text);
    }

    private void confirm() {
        // Takes the most recent dialog, expected to be the appcompat confirmation the popup just
        // opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's posted work finish so the database change is visible to
        // count.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String sql) {
        // Opens the database file by name, apart from DBManager, and closes the cursor and the
        // connection on every call. The counts therefore read what the screens committed.
        SQLiteDatabase database = RuntimeEnvironment.getApplication()
                .openOrCreateDatabase("VOPO_EASYHOMEFINANCE.DB", 0, null);
        Cursor c = database.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        database.close();
        return n;
    }

    @Test
    public void walletShowsBudgetPlusIncomeMinusExpense() {
        db.open();
        // Two records on wallet 1, one of 50 and one of 30. With no opening budget the expected
        // balance is 50 − 30 = 20, shown signed with two decimals.
        db.insertRecord("2024-03-05", "", "Salary", "50", "11", "1", "1", "1", "", "0");
        db.insertRecord("2024-03-06", "", "Food", "30", "1", "0", "1", "1", "", "0");
        db.close();

        openWallets();

        assertEquals("Wallet", rowText(0, R.id.account_name));
        assertEquals("+20.00", rowText(0, R.id.account_budget));
    }

    @Test
    public void transfersAndOpeningBudgetCountInBothBalances() {
        db.open();
        // Bank starts with a budget of 100. The record moves 120 from Bank to the default wallet,
        // so the wallet shows +120.00 and Bank shows 100 − 120 = −20.00.
        db.insertAccount("2", "2", "Bank", "100", "0", "", "01", "01", "0", "0");
        db.insertRecord("2024-03-07", "", "", "120", "", "2", "2", "1", "1", "0");
        db.close();

        openWallets();

        assertEquals("+120.00", rowText(0, R.id.account_budget));
        assertEquals("-20.00", rowText(1, R.id.account_budget));
    }

    @Test
    public void addedWalletIsListedAndOfferedInRecordPopup() {
        db.open();
        // Turned on before the screens open; the record popup at the end is expected to show its
        // accounts section because of it.
        db.updateParameter("PARAMETER_ALLOW_ACCOUNT_CHANGE", "1");
        db.close();
        openWallets();
        wallets.findViewById(R.id.action_button).performClick();
        AccountPopup popup = startPopup();
        // The add popup pre-fills the next id, which is 2 when only the default wallet exists.
        assertEquals("2", ((EditText) popup.findViewById(R.id.account_user_id)).getText().toString());
        type(popup, R.id.subject_edittext, "Bank");
        type(popup, R.id.currency_edittext, "EUR");
        popup.findViewById(R.id.btn_add).performClick();
        // The code is read from the popup before deliver, which only forwards it.
        assertEquals(AccountActivity.RESULT_CODE_ADD, shadowOf(popup).getResultCode());
        deliver(popup);

        assertEquals(2, list().getChildCount());
        assertEquals("Bank", rowText(1, R.id.account_name));
        assertEquals("EUR", rowText(1, R.id.currency_unit));

        // main is still the MainOverview built by openWallets, so this checks that the new wallet
        // also reaches a freshly opened record popup.
        main.findViewById(R.id.action_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        RecordPopup record = Robolectric.buildActivity(RecordPopup.class, intent).setup().get();
        assertEquals(View.VISIBLE, record.findViewById(R.id.accounts_layout).getVisibility());
        Adapter accounts = ((Spinner) record.findViewById(R.id.spinner_accounts)).getAdapter();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < accounts.getCount(); i++) {
            names.add(accounts.getItem(i));
        }
        // The list of names is the failure message, so a miss shows what the spinner did hold.
        assertTrue(names.toString(), names.contains("Bank"));
    }

    @Test
    public void changedWalletIdTakesItsRecordsAlong() {
        db.open();
        // Turned on before the screen opens; the edit below changes the wallet's id through the id
        // field.
        db.updateParameter("PARAMETER_SHOW_USER_ID", "1");
        db.insertRecord("2024-03-06", "", "Food", "30", "1", "0", "1", "1", "", "0");
        db.close();
        openWallets();

        AccountPopup popup = tapRow(0);
        // Renumbers the default wallet from 1 to 7.
        type(popup, R.id.account_user_id, "7");
        popup.findViewById(R.id.btn_update).performClick();
        assertEquals(AccountActivity.RESULT_CODE_UPDATE, shadowOf(popup).getResultCode());
        deliver(popup);

        // The wallet row and its single record both carry id 7, and the row still shows the
        // record's −30.
        assertEquals(1, count("SELECT COUNT(*) FROM EHF_ACCOUNTS WHERE account_uid = 7"));
        assertEquals(1, count("SELECT COUNT(*) FROM EASYHOMEFINANCE WHERE account = '7'"));
        assertEquals("-30.00", rowText(0, R.id.account_budget));
    }

    @Test
    public void cleanAndDeleteAskFirst() {
        db.open();
        // Bank is added with an empty budget; it becomes row 1 under the default wallet.
        db.insertAccount("2", "2", "Bank", "", "0", "", "01", "01", "0", "0");
        db.insertRecord("2024-03-06", "", "Food", "30", "1", "0", "2", "1", "", "0");
        db.close();
        openWallets();

        AccountPopup popup = tapRow(1);
        popup.findViewById(R.id.btn_clean_wallet).performClick();
        // Pressing clean alone changes nothing; the record is removed only after the dialog's
        // positive button.
        assertEquals(1, count("SELECT COUNT(*) FROM EASYHOMEFINANCE WHERE account = '2'"));
        confirm();
        assertEquals(0, count("SELECT COUNT(*) FROM EASYHOMEFINANCE WHERE account = '2'"));
        assertEquals(AccountActivity.RESULT_CODE_CLEAN, shadowOf(popup).getResultCode());
        deliver(popup);
        // Cleaning empties the wallet of records but keeps it listed.
        assertEquals(2, list().getChildCount());

        popup = tapRow(1);
        popup.findViewById(R.id.btn_delete).performClick();
        // The delete button also waits for confirmation: both wallets remain until then.
        assertEquals(2, count("SELECT COUNT(*) FROM EHF_ACCOUNTS"));
        confirm();
        assertEquals(AccountActivity.RESULT_CODE_DELETE, shadowOf(popup).getResultCode());
        deliver(popup);
        assertEquals(1, count("SELECT COUNT(*) FROM EHF_ACCOUNTS"));
        assertEquals(1, list().getChildCount());
    }

    @Test
    public void walletDraggedToTheTopBecomesActive() {
        db.open();
        db.insertAccount("2", "2", "Bank", "", "0", "", "01", "01", "0", "0");
        db.close();
        openWallets();

        // The drag starts on the row's handle view, not on the row body.
        View handle = list().getChildAt(1).findViewById(R.id.item_account_handle);
        touch(handle, MotionEvent.ACTION_DOWN, 0);
        // Twenty moves in steps of 10, from −10 to −200, carry the finger up past row 0 one small
        // step at a time.
        for (int dy = -10; dy >= -200; dy -= 10) {
            touch(handle, MotionEvent.ACTION_MOVE, dy);
        }
        touch(handle, MotionEvent.ACTION_UP, -200);
        // Two seconds of looper time let the drop settle and its posted work run before the order
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("Bank", rowText(0, R.id.account_name));
        db.open();
        // Moving Bank to the top is expected to make it the active account as well.
        assertEquals("2", db.getActiveAccount());
        db.close();
    }

    @Test
    public void emptyNonNumberAndDuplicateValuesAreRefused() {
        db.open();
        db.updateParameter("PARAMETER_SHOW_USER_ID", "1");
        db.close();
        openWallets();
        wallets.findViewById(R.id.action_button).performClick();
        AccountPopup popup = startPopup();
        // The same message is expected for a missing value and for a budget that is not a number.
        String empty = popup.getString(R.string.empty_value_toast);

        assertEquals(empty, refusal(popup, R.id.subject_edittext, "2", "", ""));
        assertEquals(empty, refusal(popup, R.id.account_user_id, "", "Bank", ""));
        // A lone "-" is not a number, and it is refused with the empty-value message.
        assertEquals(empty, refusal(popup, R.id.number_edittext, "2", "Bank", "-"));
        // "01" is refused as an existing id although written with a leading zero, so the check
        // matches it against the default wallet's id.
        assertEquals(popup.getString(R.string.existing_id_toast), refusal(popup, R.id.account_user_id, "01", "Bank", ""));
        // "wallet" in lower case is refused against "Wallet", so the name check ignores case.
        assertEquals(popup.getString(R.string.existing_name_toast), refusal(popup, R.id.subject_edittext, "2", "wallet", ""));
        // After all five refusals the popup is still open and no account was added.
        assertFalse(popup.isFinishing());
        assertEquals(1, count("SELECT COUNT(*) FROM EHF_ACCOUNTS"));
    }

    /** Fills the add form, presses add and returns the error shown on the field expected to be faulty. */
    private String refusal(AccountPopup popup, int faulty, String id, String name, String budget) {
        type(popup, R.id.account_user_id, id);
        type(popup, R.id.subject_edittext, name);
        type(popup, R.id.number_edittext, budget);
        ((EditText) popup.findViewById(faulty)).setError(null);
        popup.findViewById(R.id.btn_add).performClick();
        CharSequence error = ((EditText) popup.findViewById(faulty)).getError();
        // Null means the field shows no error.
        return error == null ? null : error.toString();
    }

    @Test
    public void deleteWithRecordsTakesTransfersTooAndNoKeepsAll() {
        db.open();
        db.insertAccount("2", "2", "Bank", "", "0", "", "01", "01", "0", "0");
        // A record on Bank, plus a transfer stored on wallet 1 that names Bank as its other side.
        db.insertRecord("2024-03-06", "", "Food", "30", "1", "0", "2", "1", "", "0");
        db.insertRecord("2024-03-07", "", "", "10", "", "2", "1", "1", "2", "0");
        db.close();
        openWallets();

        AccountPopup popup = tapRow(1);
        popup.findViewById(R.id.btn_delete_with_records).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isFinishing());
        assertEquals(2, count("SELECT COUNT(*) FROM EHF_ACCOUNTS"));

        popup.findViewById(R.id.btn_delete_with_records).performClick();
        confirm();
        assertEquals(AccountActivity.RESULT_CODE_DELETE, shadowOf(popup).getResultCode());
        assertEquals(1, count("SELECT COUNT(*) FROM EHF_ACCOUNTS"));
        // Deleting Bank with its records removes the transfer stored on wallet 1 as well, leaving
        // no records at all.
        assertEquals(0, count("SELECT COUNT(*) FROM EASYHOMEFINANCE"));
    }
}
