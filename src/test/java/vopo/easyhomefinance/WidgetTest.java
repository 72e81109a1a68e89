/*
 * Checks the home-screen widget: a tap must open RecordPopup in its "AddWidget" mode, and saving
 * there must store the record. The second test also checks the local auto backup that a save
 * triggers. The shared helper places a widget through Robolectric's AppWidgetManager shadow and
 * follows the Intent the widget starts. The tests then check the database through DBManager, and
 * the backup file through a raw read-only SQLiteDatabase.
 */
package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.popups.RecordPopup;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Robolectric's application for this test, shared by the widget manager, the started Intents,
     * the database and the preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Puts the widget on the home screen, taps it and saves an amount in the popup it opens. */
    private RecordPopup tapWidgetAndSave(String amount) {
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        // Creates a widget of the app's layout and then taps its widget_all view, which is
        // expected to start the popup.
        int id = widgets.createWidget(Widget.class, R.layout.widget);
        widgets.getViewFor(id).findViewById(R.id.widget_all).performClick();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(RecordPopup.class.getName(), intent.getComponent().getClassName());
        assertEquals("AddWidget", intent.getStringExtra("dialogType"));

        // Builds the popup from the exact Intent the widget sent, so its "AddWidget" extra drives
        // the mode.
        RecordPopup popup = Robolectric.buildActivity(RecordPopup.class, intent).setup().get();
        ((EditText) popup.findViewById(R.id.number_edittext)).setText(amount);
        popup.findViewById(R.id.add_record).performClick();
        return popup;
    }

    private static String first(SQLiteDatabase sql, String query) {
        // Reads column 0 of the first row; an empty result gives null rather than throwing.
        Cursor c = sql.rawQuery(query, null);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    @Test
    public void tapOpensAddPopupAndSavingAddsTheRecord() {
        RecordPopup popup = tapWidgetAndSave("7");

        // Saving closes the popup.
        assertTrue(popup.isFinishing());
        // The toast uses a custom view, so the text is read from its textToShow child.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textToShow);
        assertEquals(app.getString(R.string.added_toast), toast.getText().toString());
        DBManager db = new DBManager(app).open();
        // All dates, categories and types for expenses in wallet 1 add up to exactly the 7 just
        // saved.
        assertEquals(7.0, db.getTotalPayedForCategory("0000-01-01", "9999-12-31", "%", "0", "1", "%", "", ""), 0.001);
        db.close();
    }

    @Test
    public void autoBackupCopiesTheDatabaseToTheSavedDocument() throws Exception {
        File backup = new File(app.getFilesDir(), "backup.db");
        DBManager db = new DBManager(app).open();
        // Turns on local auto backup and points it at a file Uri in the app's files folder.
        db.updateParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP", "1");
        db.updateParameter("PARAMETER_URI_BACKUP", Uri.fromFile(backup).toString());
        db.close();
        // The backup is given a file name through this preference.
        app.getSharedPreferences("MyPrefsFile", 0).edit().putString("backup_file_name", "vopo.easyhomefinance.db").commit();

        tapWidgetAndSave("9");

        SQLiteDatabase copy = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The copy already contains the record saved by the tap, amount 9.
        assertEquals("9", first(copy, "SELECT number_copied FROM EASYHOMEFINANCE"));
        // the copy carries no saved document address and auto backup switched off
        assertEquals("0", first(copy, "SELECT parameter_value FROM EHF_PARAMETERS WHERE parameter_name = 'PARAMETER_CHECK_LOCAL_AUTO_BACKUP'"));
        assertEquals("", first(copy, "SELECT parameter_value FROM EHF_PARAMETERS WHERE parameter_name = 'PARAMETER_URI_BACKUP'"));
        copy.close();
        db = new DBManager(app).open();
        // The live database keeps both backup settings and records a backup time, unlike the copy.
        assertEquals("1", db.getParameter("PARAMETER_CHECK_LOCAL_AUTO_BACKUP"));
        assertEquals(Uri.fromFile(backup).toString(), db.getParameter("PARAMETER_URI_BACKUP"));
        assertTrue(!db.getParameter("PARAMETER_LOCAL_BACKUP_TIME").isEmpty());
        db.close();
    }
}
