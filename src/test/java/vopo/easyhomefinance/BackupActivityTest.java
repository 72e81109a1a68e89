/*
 * Tests for the backup screen, driving its buttons and answering its document pickers by hand.
 * start opens the screen and discards the drawer's request, and confirm clicks a button and
 * accepts its dialog. pick answers the pending picker with a file from a temporary folder. Static
 * helpers open a short-lived DBManager for each call to seed records or read and set parameters.
 * The backup file and the live database are checked directly with SQLiteDatabase.
 */
package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import vopo.easyhomefinance.databases.DBManager;

/**
 * BackupActivity opened from MainOverview's drawer on API 35: backup and restore go through
 * ACTION_CREATE_DOCUMENT and ACTION_OPEN_DOCUMENT, answered with a file Uri.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    /**
     * Each test gets its own folder for backup files, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackupActivity activity;

    private static DBManager db() {
        // open returns the manager itself, so callers can chain it and close it when done.
        return new DBManager(RuntimeEnvironment.getApplication()).open();
    }

    private static void addRecord(String note) {
        DBManager db = db();
        // Each call adds one record; the tests count records to tell which data set is live.
        db.insertRecord("2024-03-05", note, "Food", "12.5", "1", "0", "1", "1", "", "0");
        db.close();
    }

    private static String parameter(String name) {
        DBManager db = db();
        String value = db.getParameter(name);
        db.close();
        return value;
    }

    private static void setParameter(String name, String value) {
        DBManager db = db();
        db.updateParameter(name, value);
        db.close();
    }

    /**
     * Works on whichever database is passed: the backup copy or the live file.
     */
    private static int records(SQLiteDatabase database) {
        Cursor c = database.rawQuery("SELECT COUNT(*) FROM EASYHOMEFINANCE", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BackupActivity start() {
        // The screen is kept in the field that click, pick and the assertions use.
        activity = ListScreens.openFromDrawer(BackupActivity.class, R.string.menu_backup);
        shadowOf(activity).getNextStartedActivityForResult(); // the drawer's own request
        return activity;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets any dialog or posted work appear before the caller looks for
        // it.
        idle();
    }

    /** Clicks a button and says yes to the confirmation it shows. */
    private void confirm(int id) {
        click(id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Answers the pending document picker with the given file. */
    private Intent pick(String action, File file) {
        // The next request for a result must be the picker with the expected action; its intent is
        // reused as the request when answering.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        // The picker is answered with RESULT_OK and the file's Uri as data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        return request;
    }

    private File backUp() {
        confirm(R.id.backup);
        File file = new File(tmp.getRoot(), "vopo.easyhomefinance.db");
        // The create-document request must suggest this title; the test writes to a file of the
        // same name.
        assertEquals("vopo.easyhomefinance.db",
                pick(Intent.ACTION_CREATE_DOCUMENT, file).getStringExtra(Intent.EXTRA_TITLE));
        return file;
    }

    @Test
    public void backUpWritesACopyWithoutTheDeviceSettingsAndShowsTheTime() {
        addRecord("Bread");
        // Device-bound settings are set before the backup, to check that the copy blanks them
        // while the live database keeps them.
        setParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP", "1");
        setParameter("PARAMETER_URI_EXPORT_CSV", "content://docs/export.csv");
        start();

        File file = backUp();

        // The copy is opened read-only so checking it cannot change the backup.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, records(copy));
        Cursor c = copy.rawQuery("SELECT parameter_name, parameter_value FROM EHF_PARAMETERS WHERE parameter_name IN"
                + " ('PARAMETER_CHECK_LOCAL_AUTO_BACKUP', 'PARAMETER_URI_BACKUP', 'PARAMETER_URI_EXPORT_CSV',"
                + " 'PARAMETER_LOCAL_BACKUP_TIME') ORDER BY parameter_name", null);
        StringBuilder copied = new StringBuilder();
        while (c.moveToNext()) {
            copied.append(c.getString(0)).append('=').append(c.getString(1)).append(';');
        }
        c.close();
        copy.close();
        // The expected string lists the four rows in name order: auto-backup off, both URIs empty,
        // and the same backup time as the live database.
        String time = parameter("PARAMETER_LOCAL_BACKUP_TIME");
        assertEquals("PARAMETER_CHECK_LOCAL_AUTO_BACKUP=0;PARAMETER_LOCAL_BACKUP_TIME=" + time
                + ";PARAMETER_URI_BACKUP=;PARAMETER_URI_EXPORT_CSV=;", copied.toString());

        assertEquals("1", parameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP"));
        assertEquals("content://docs/export.csv", parameter("PARAMETER_URI_EXPORT_CSV"));
        // The live database now remembers the chosen document, which later backups reuse.
        assertEquals(Uri.fromFile(file).toString(), parameter("PARAMETER_URI_BACKUP"));
        assertEquals(activity.getString(R.string.backed_toast_download) + " " + file.getName(),
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        TextView lastBackup = activity.findViewById(R.id.last_local_backup_label);
        assertEquals(View.VISIBLE, lastBackup.getVisibility());
        // The last-backup label is shown and carries the stored time.
        assertTrue(lastBackup.getText().toString().contains(time));
    }

    @Test
    public void backupIsDisabledWithoutRecords() {
        start();

        assertFalse(activity.findViewById(R.id.backup).isEnabled());
        assertFalse(activity.findViewById(R.id.backup_auto).isEnabled());
        // Even when clicked from code, the disabled button produces no confirmation dialog.
        click(R.id.backup);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backUpAgainWritesTheSavedDocumentWithoutAsking() {
        addRecord("Bread");
        start();
        File file = backUp();
        addRecord("Milk");

        confirm(R.id.backup);

        // With a saved document the second backup starts no picker and overwrites the same file,
        // which now holds both records.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(2, records(copy));
        copy.close();
    }

    @Test
    public void restoreBringsBackTheBackedUpRecordsAndReturnsToTheMainScreen() {
        addRecord("Bread");
        start();
        File file = backUp();
        // The live database grows to three records, so finding one after restore shows the backup
        // replaced them.
        addRecord("Milk");
        addRecord("Tea");

        confirm(R.id.restore);
        pick(Intent.ACTION_OPEN_DOCUMENT, file);

        SQLiteDatabase live = RuntimeEnvironment.getApplication().openOrCreateDatabase("VOPO_EASYHOMEFINANCE.DB", 0, null);
        assertEquals(1, records(live));
        live.close();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainOverview.class.getName(), home.getComponent().getClassName());
        // The screen returns to MainOverview with CLEAR_TOP set, checked by masking the flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void shareSendsTheBackupDocument() {
        addRecord("Bread");
        start();
        File file = backUp();

        click(R.id.snackbar_action);

        // The started intent wraps the send intent in EXTRA_INTENT, so the send intent is read
        // from there.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void autoBackupCheckboxStoresTheFlag() {
        addRecord("Bread");
        start();

        // The first click stores 1 and shows an alert; the second click stores 0.
        click(R.id.backup_auto);
        assertEquals("1", parameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The local box shares its alert with Drive's: the words fit both.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(((TextView) alert.findViewById(R.id.alertTitle)).getText().toString().contains("Drive"));
        assertFalse(((TextView) alert.findViewById(android.R.id.message)).getText().toString().contains("Drive"));

        click(R.id.backup_auto);
        assertEquals("0", parameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP"));
    }

    @Test
    public void clearUriForgetsTheBackupDocumentSoTheNextBackupAsks() {
        addRecord("Bread");
        start();
        backUp();

        Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar_without_logo)).getMenu();
        assertTrue(menu.findItem(R.id.clear_uri).isVisible());
        // The menu item is triggered through the toolbar's menu, as a tap on it would be.
        menu.performIdentifierAction(R.id.clear_uri, 0);

        assertEquals("", parameter("PARAMETER_URI_BACKUP"));
        // backUp calls pick, which fails without a pending picker request, so this passes only if
        // the forgotten Uri makes the backup ask again.
        backUp();
    }

    @Test
    public void resetAppClearsTheAppDataOnceConfirmed() {
        start();

        // The reset runs only after the dialog's positive button is pressed.
        confirm(R.id.reset_app_button);

        // The screen's locale-wrapped context has its own package manager, which records the call.
        assertEquals(Arrays.asList(activity.getPackageName()),
                ((ShadowApplicationPackageManager) Shadow.extract(activity.getPackageManager()))
                        .getClearedApplicationUserDataPackages());
    }

    @Test
    public void driveConnectOpensTheDriveScreen() {
        start();

        click(R.id.drive_connect);

        // The drive button starts the DriveRestActivity screen.
        assertEquals(DriveRestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
