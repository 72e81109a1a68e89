/*
 * Drives the Drive backup screen end to end under Robolectric. Each test seeds records through
 * DBManager and opens DriveRestActivity by clicking the connect button on BackupActivity. Most
 * tests then answer the account picker and the sign-in hub, so the screen ends up signed in.
 * Uploads and downloads go to a LocalDriveServer started fresh for every test; its URL is
 * published as a system property before any screen opens, and its stored files are read back to
 * check what was uploaded. The Drive calls finish off the main thread, so tests poll with await
 * until a state such as isFinishing or a toast text shows the outcome.
 */
package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.api.services.drive.model.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import localdrive.LocalDriveServer;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.popups.RecordPopup;

/**
 * The Drive screen, opened as BackupActivity's drive_connect opens it, signed in through the
 * sign-in stand-ins and backing up to the local Drive server (stubs/localdrive), which the app's
 * Drive client reaches through the drive.root.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveRestActivityTest {

    /**
     * setUp adds this name to AccountManager and signIn returns it from the picker, so the account
     * text checked after sign-in ends with it.
     */
    private static final String EMAIL = "ann@example.com";
    /**
     * setUp registers this component, and withoutPlayServicesNoPickerOpens removes it again to
     * reach the branch where no picker opens.
     */
    private static final ComponentName PICKER = new ComponentName("com.google.android.gms", "AccountChooser");

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Works on the same application database the activities use, so records and parameters seeded
     * here are what the screen reads and writes.
     */
    private final DBManager db = new DBManager(app);
    /**
     * Started in setUp and stopped in tearDown; failedBackupKeepsThePreviousBackupTime stops it
     * early so that the upload fails.
     */
    private LocalDriveServer server;

    @Before
    public void setUp() throws IOException {
        // The server starts first because the property takes its URL from the running instance,
        // and both happen before any test opens the screen.
        server = new LocalDriveServer(0).start();
        System.setProperty("drive.root.url", server.getRootUrl());
        // The account picker of the Play services app; with it Play services count as available.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(PICKER);
        // Implicit activity starts include the default category, so the filter needs it as well as
        // the action for a picker request to resolve to PICKER.
        IntentFilter filter = new IntentFilter("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(PICKER, filter);
        shadowOf(AccountManager.get(app)).addAccount(new Account(EMAIL, "com.google"));
    }

    @After
    public void tearDown() {
        // Clearing the property stops later tests from inheriting a URL that points at a stopped
        // server.
        System.clearProperty("drive.root.url");
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; the Drive calls run on another thread. */
    private static void await(BooleanSupplier condition) {
        // The deadline is twenty seconds ahead; past it the assert fails with "timed out" instead
        // of looping forever when, for example, a background call never finishes the activity.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass runs main-thread work that the background thread has posted, then sleeps
            // ten milliseconds so that thread can progress.
            idle();
            SystemClock.sleep(10);
        }
    }

    private DriveRestActivity open() {
        // setup() takes the activity through create, start and resume; the click then records a
        // start request on the shadow, and that request is replayed with its own Intent to build
        // the Drive screen.
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, new Intent(app, BackupActivity.class))
                .setup().get();
        backup.findViewById(R.id.drive_connect).performClick();
        return Robolectric.buildActivity(DriveRestActivity.class, shadowOf(backup).getNextStartedActivity())
                .setup().get();
    }

    /** Answers the open account picker with the account, then lets the sign-in service sign it in. */
    private static void signIn(DriveRestActivity a, String email) {
        ShadowActivity shadow = shadowOf(a);
        // The first request the screen starts must be the account picker; its answer carries the
        // chosen name under KEY_ACCOUNT_NAME.
        Intent picker = shadow.getNextStartedActivity();
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        // Idling lets the screen handle the picker result and start its next request before that
        // request is read.
        idle();
        Intent signIn = shadow.getNextStartedActivity();
        // The sign-in hub is really created, and the result code and Intent it sets are handed
        // back to the screen as the sign-in result.
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).create().get();
        shadow.receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        idle();
    }

    /**
     * Works only for buttons that show an AlertDialog, as backup and restore do; the positive
     * button confirms the action.
     */
    private static void clickAndConfirm(Activity a, int button) {
        a.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void menu(Activity a, int item) {
        Toolbar toolbar = a.findViewById(R.id.tool_bar_without_logo);
        // performIdentifierAction returns false when the menu holds no item with that id, so the
        // assert catches a missing menu entry.
        assertTrue(toolbar.getMenu().performIdentifierAction(item, 0));
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The auto-backup checkbox is expected to be enabled exactly when the backup button is.
     */
    private static void assertButtons(Activity a, boolean backup, boolean restore) {
        assertEquals(backup, a.findViewById(R.id.drive_backup).isEnabled());
        assertEquals(backup, a.findViewById(R.id.drive_backup_auto).isEnabled());
        assertEquals(restore, a.findViewById(R.id.drive_restore).isEnabled());
    }

    /** The record count and the local backup location of the database copy the server holds. */
    private String uploaded(String fileId) throws IOException {
        // SQLiteDatabase opens by path, so the bytes are first written to a file; each call
        // overwrites the same file and so reads the latest upload.
        java.io.File copy = new java.io.File(app.getCacheDir(), "uploaded.db");
        Files.write(copy.toPath(), server.getContent(fileId));
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Returns one row with two columns; if the parameter row is absent, getString yields null
        // and the text reads backup at 'null'.
        Cursor c = sql.rawQuery("SELECT (SELECT COUNT(*) FROM EASYHOMEFINANCE), (SELECT parameter_value"
                + " FROM EHF_PARAMETERS WHERE parameter_name = 'PARAMETER_URI_BACKUP')", null);
        c.moveToFirst();
        String text = c.getInt(0) + " records, backup at '" + c.getString(1) + "'";
        c.close();
        sql.close();
        return text;
    }

    private void record(String note) {
        db.open();
        // Every record lands on a day inside the span records() queries, so each call raises that
        // count by one.
        db.insertRecord("2024-03-05", note, "Food", "20", "1", "0", "1", "1", "", "0");
        db.close();
    }

    private int records() {
        db.open();
        // The date span covers the day record() uses; the returned count is the number of records
        // the database holds for that span.
        Cursor c = db.fetchRecords("2024-03-01", "2024-03-31", "1", "0", "1", "%", "", "1", "");
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    private String parameter(String name) {
        db.open();
        String value = db.getParameter(name);
        db.close();
        return value;
    }

    private DriveRestActivity signedIn() {
        DriveRestActivity a = open();
        signIn(a, EMAIL);
        return a;
    }

    // --- the jobs ---

    @Test
    public void openSignedOutShowsPickerAndDisablesButtons() {
        record("Bread");
        DriveRestActivity a = open();
        // With no stored sign-in, opening the screen starts the picker at once, and both buttons
        // stay off even though a record exists.
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT",
                shadowOf(a).getNextStartedActivity().getAction());
        assertButtons(a, false, false);
    }

    @Test
    public void signInShowsAccountAndEnablesButtons() {
        record("Bread");
        DriveRestActivity a = signedIn();
        assertEquals(a.getString(R.string.account_connect) + " " + EMAIL, text(a, R.id.tvDispText));
        assertButtons(a, true, true);
    }

    @Test
    public void backupUploadsDatabaseAndSecondBackupUpdatesTheSameFile() throws IOException {
        record("Bread");
        // A device backup location is set first, to show that the uploaded copy blanks it while
        // the local database keeps it.
        db.open();
        db.updateParameter("PARAMETER_URI_BACKUP", "content://docs/backup.db");
        db.close();
        DriveRestActivity a = signedIn();
        clickAndConfirm(a, R.id.drive_backup);
        // The screen finishes itself after a successful backup, so waiting for that also waits for
        // the background upload.
        await(a::isFinishing);

        List<File> files = server.listFiles();
        // The server holds the folder first and the database file second; the parents check ties
        // the file to that folder.
        assertEquals(2, files.size());
        assertEquals("vopo.easyhomefinance", files.get(0).getName());
        assertEquals("VOPO_EASYHOMEFINANCE.DB", files.get(1).getName());
        assertEquals(List.of(files.get(0).getId()), files.get(1).getParents());
        // The copy leaves out the device's own backup location, which the device keeps.
        assertEquals("1 records, backup at ''", uploaded(files.get(1).getId()));
        assertEquals("content://docs/backup.db", parameter("PARAMETER_URI_BACKUP"));
        // The stored time is kept so that the reopened screen's label can be compared against it.
        String time = parameter("PARAMETER_DRIVE_BACKUP_TIME");
        assertFalse(time.isEmpty());
        assertEquals(a.getString(R.string.drive_backed_toast), ShadowToast.getTextOfLatestToast());

        record("Milk");
        // There is no signIn call here: the earlier sign-in still holds, so the reopened screen
        // can back up at once.
        DriveRestActivity b = open();
        assertEquals(View.VISIBLE, b.findViewById(R.id.last_drive_backup_label).getVisibility());
        assertEquals("(" + b.getString(R.string.last_backup_label) + " " + time + ")", text(b, R.id.last_drive_backup_label));
        clickAndConfirm(b, R.id.drive_backup);
        await(b::isFinishing);
        // Still two files, so the second backup replaced the content of the existing database
        // file: it now counts both records.
        assertEquals(2, server.listFiles().size());
        assertEquals("2 records, backup at ''", uploaded(files.get(1).getId()));
    }

    @Test
    public void restoreBringsBackTheBackedUpRecords() {
        record("Bread");
        DriveRestActivity a = signedIn();
        clickAndConfirm(a, R.id.drive_backup);
        await(a::isFinishing);
        record("Milk");
        record("Tea");
        // Three records before the restore; the backup held only the first one, so the restore
        // brings the count back to 1.
        assertEquals(3, records());

        DriveRestActivity b = open();
        clickAndConfirm(b, R.id.drive_restore);
        await(b::isFinishing);
        assertEquals(1, records());
        assertEquals(b.getString(R.string.drive_restored_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreWithNoBackupOnDriveSaysNotFound() {
        record("Bread");
        DriveRestActivity a = signedIn();
        clickAndConfirm(a, R.id.drive_restore);
        String notFound = a.getString(R.string.failed_not_found);
        // The failure shows only a toast; the screen stays open and the local record is untouched.
        await(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(1, records());
    }

    @Test
    public void logoutTurnsButtonsAndAutoBackupOff() {
        record("Bread");
        DriveRestActivity a = signedIn();
        // Auto backup is switched on first, so the logout can be seen to turn it off again.
        a.findViewById(R.id.drive_backup_auto).performClick();
        assertEquals("1", parameter("PARAMETER_CHECK_DRIVE_AUTO_BACKUP"));

        menu(a, R.id.action_logout);
        assertButtons(a, false, false);
        assertEquals("", text(a, R.id.tvDispText));
        assertFalse(((CheckBox) a.findViewById(R.id.drive_backup_auto)).isChecked());
        assertEquals("0", parameter("PARAMETER_CHECK_DRIVE_AUTO_BACKUP"));
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
    }

    @Test
    public void autoFlagIsStoredAndWidgetQuickAddUploadsSilently() throws IOException {
        record("Bread");
        DriveRestActivity a = signedIn();
        CheckBox auto = a.findViewById(R.id.drive_backup_auto);
        auto.performClick();
        assertEquals("1", parameter("PARAMETER_CHECK_DRIVE_AUTO_BACKUP"));
        // Switching auto backup on shows a dialog; the next clicks show that each toggle writes
        // its own state.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        auto.performClick();
        assertEquals("0", parameter("PARAMETER_CHECK_DRIVE_AUTO_BACKUP"));
        auto.performClick();
        assertEquals("1", parameter("PARAMETER_CHECK_DRIVE_AUTO_BACKUP"));
        // A freshly opened screen reads the stored flag back into the checkbox.
        assertTrue(((CheckBox) open().findViewById(R.id.drive_backup_auto)).isChecked());

        // A tap on the home-screen widget opens the record popup; its quick add uploads the database.
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // A widget instance is created so that its view can be clicked like the home-screen one.
        int id = shadowOf(widgets).createWidget(Widget.class, R.layout.widget);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_all).performClick();
        RecordPopup p = Robolectric.buildActivity(RecordPopup.class,
                shadowOf((Application) app).getNextStartedActivity()).setup().get();
        ((EditText) p.findViewById(R.id.number_edittext)).setText("7");
        p.findViewById(R.id.add_record).performClick();
        assertTrue(p.isFinishing());
        // The upload runs in the background after the popup has finished, so only the server's
        // state reveals it; the two files are the folder and the database.
        await(() -> server.listFiles().size() == 2 && server.getContent(server.listFiles().get(1).getId()) != null);
        File file = server.listFiles().get(1);
        assertEquals("VOPO_EASYHOMEFINANCE.DB", file.getName());
        // The seeded record plus the quick-add one make 2.
        assertEquals("2 records, backup at ''", uploaded(file.getId()));
    }

    // --- rules, branches and error paths ---

    @Test
    public void withNoRecordsOnlyRestoreIsEnabled() {
        DriveRestActivity a = signedIn();
        // With no records, backup stays off while restore stays available.
        assertButtons(a, false, true);
    }

    @Test
    public void withoutPlayServicesNoPickerOpens() {
        // Without the picker component, the screen starts no picker and shows the services failure
        // toast instead.
        shadowOf(app.getPackageManager()).removeActivity(PICKER);
        DriveRestActivity a = open();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.failed_services_toast), ShadowToast.getTextOfLatestToast());
        assertButtons(a, false, false);
    }

    @Test
    public void pickingAnotherAccountSignsItInInstead() {
        // A second device account lets the picker return a different name.
        shadowOf(AccountManager.get(app)).addAccount(new Account("bob@example.com", "com.google"));
        record("Bread");
        DriveRestActivity a = signedIn();
        // The account menu item starts a new picker request, which signIn answers with the other
        // account through the same two steps.
        menu(a, R.id.action_account);
        signIn(a, "bob@example.com");
        assertEquals(a.getString(R.string.account_connect) + " bob@example.com", text(a, R.id.tvDispText));
        assertEquals("bob@example.com", GoogleSignIn.getLastSignedInAccount(app).getEmail());
        assertButtons(a, true, true);
    }

    @Test
    public void failedBackupKeepsThePreviousBackupTime() {
        record("Bread");
        db.open();
        // A known earlier time, compared again after the failure.
        db.updateParameter("PARAMETER_DRIVE_BACKUP_TIME", "3/5/24 10:00 AM");
        db.close();
        DriveRestActivity a = signedIn();
        // The server stops after sign-in, so only the backup request meets the stopped server.
        server.stop();
        clickAndConfirm(a, R.id.drive_backup);
        String failed = a.getString(R.string.failed_read_file);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // A failed upload leaves the stored time unchanged and keeps the screen open.
        assertEquals("3/5/24 10:00 AM", parameter("PARAMETER_DRIVE_BACKUP_TIME"));
    }
}
