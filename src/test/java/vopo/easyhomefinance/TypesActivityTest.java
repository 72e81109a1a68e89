/*
 * Checks the payment-types screen end to end: each test seeds or reads the database through its
 * own DBManager handle, opens TypesActivity through the drawer helper, drives a TypePopup and
 * hands its result back with returnResult. It then checks both the stored rows and the list the
 * screen shows. The order matters: the popup's result code can be read as soon as a button is
 * clicked, but the list and the message in content_layout only change after returnResult passes
 * the result to the screen. Later tests cover the empty view, the theme parameter and the locale
 * parameter, each read when a new screen starts.
 */
package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vopo.easyhomefinance.ListScreens.confirm;
import static vopo.easyhomefinance.ListScreens.dragOneDown;
import static vopo.easyhomefinance.ListScreens.openFromDrawer;
import static vopo.easyhomefinance.ListScreens.returnResult;
import static vopo.easyhomefinance.ListScreens.rowTexts;
import static vopo.easyhomefinance.ListScreens.shownAlert;
import static vopo.easyhomefinance.ListScreens.shows;
import static vopo.easyhomefinance.ListScreens.startedPopup;
import static vopo.easyhomefinance.ListScreens.tapRow;

import android.content.res.Resources;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.popups.TypePopup;

/**
 * The payment-types screen, started from MainOverview's drawer, with its popup; and the shared
 * pieces it rests on (empty view, theme choice, language).
 */
@RunWith(RobolectricTestRunner.class)
public class TypesActivityTest {

    /**
     * A second handle on the app database, separate from the screen's own, used to seed rows
     * before a screen opens and to read back what the screen saved.
     */
    private DBManager db;

    @Before
    public void setUp() {
        // Opening the database seeds it, which gives type uid 1 named "Cash"; Robolectric starts
        // each test with a fresh application, so every test begins from that seed.
        db = new DBManager(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static TypesActivity openTypes() {
        // The drawer helper is given the activity class to expect and the drawer item's label.
        return openFromDrawer(TypesActivity.class, R.string.menu_types);
    }

    private static RecyclerView list(TypesActivity types) {
        return types.findViewById(R.id.recycler_view_types);
    }

    /**
     * Clicks the FAB, takes the TypePopup that the screen started, and saves a name. The result is
     * not handed back here, so callers can first check field errors or the result code.
     */
    private static TypePopup addType(TypesActivity types, String name) {
        types.findViewById(R.id.action_button).performClick();
        TypePopup popup = startedPopup(types, TypePopup.class);
        ((EditText) popup.findViewById(R.id.type_name)).setText(name);
        popup.findViewById(R.id.btn_add).performClick();
        return popup;
    }

    /**
     * A tap on a list row opens the same popup in edit mode for that row's type.
     */
    private static TypePopup editRow(TypesActivity types, int row) {
        tapRow(list(types), row);
        return startedPopup(types, TypePopup.class);
    }

    /** A column of the type with user id {@code uid}; null when there is none. */
    private String type(String uid, String column) {
        // Scans every type, not a filtered query; a later match would overwrite an earlier one,
        // and value stays null when no row has this uid.
        Cursor c = db.fetchTypes();
        String value = null;
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            if (uid.equals(c.getString(c.getColumnIndex("type_uid")))) {
                value = c.getString(c.getColumnIndex(column));
            }
        }
        c.close();
        return value;
    }

    private int recordsOfType(String uid) {
        // Counts only records in that date range with inOut "0" and wallet "1" for the given type
        // uid; every record these tests insert fits that filter, so the count is that type's
        // record total.
        Cursor c = db.fetchRecords("2000-01-01", "2099-12-31", "%", "0", "1", uid, "", "1", "");
        int n = c.getCount();
        c.close();
        return n;
    }

    private int typeCount() {
        Cursor c = db.fetchTypes();
        int n = c.getCount();
        c.close();
        return n;
    }

    private static String text(TypePopup popup, int id) {
        return ((EditText) popup.findViewById(id)).getText().toString();
    }

    private static String error(TypePopup popup, int id) {
        CharSequence error = ((EditText) popup.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    // Job 1

    @Test
    public void openFromDrawerListsTheSeededType() {
        TypesActivity types = openTypes();

        // Only the seeded type exists, so there is exactly one row and the empty view stays
        // hidden.
        assertEquals(Arrays.asList("Cash"), rowTexts(list(types), R.id.type_name));
        assertEquals(View.GONE, types.findViewById(R.id.empty_view).getVisibility());
    }

    // Job 2

    @Test
    public void addFromFabStoresTheTypeAndListsIt() {
        TypesActivity types = openTypes();
        TypePopup popup = addType(types, "Card");
        // The result code is already set on the popup before the screen receives it.
        assertEquals(TypesActivity.RESULT_CODE_ADD, shadowOf(popup).getResultCode());
        returnResult(types, popup);

        assertEquals("Card", type("2", "type_name"));
        // Card gets uid 2 and order 2 because it follows Cash, which holds 1 for both.
        assertEquals("2", type("2", "type_order"));
        assertEquals(Arrays.asList("Cash", "Card"), rowTexts(list(types), R.id.type_name));
        // The added_type message only appears once returnResult has passed the popup's result to
        // the screen.
        assertTrue(shows(types.findViewById(R.id.content_layout), types.getString(R.string.added_type)));
    }

    @Test
    public void addRefusesEmptyAndDuplicateNames() {
        TypesActivity types = openTypes();
        TypePopup popup = addType(types, "");
        // An empty name sets an error on the field instead of saving.
        assertEquals(popup.getString(R.string.empty_value_toast), error(popup, R.id.type_name));

        ((EditText) popup.findViewById(R.id.type_name)).setText("Cash");
        // The same open popup is reused; "Cash" clashes with the seeded name.
        popup.findViewById(R.id.btn_add).performClick();
        assertEquals(popup.getString(R.string.existing_type_name_toast), error(popup, R.id.type_name));

        // Both refusals keep the popup open, and the table still holds just the seeded type.
        assertFalse(popup.isFinishing());
        assertEquals(1, typeCount());
    }

    // Job 3

    @Test
    public void editChangesUidAndNameAndMovesRecordsAndRepeats() {
        // Type 2 gets one record and one repeat, so the test can show that both follow a uid
        // change.
        db.insertType("2", "2", "Card", "", "", "0");
        db.insertRecord("2024-03-05", "Bread", "Food", "20", "1", "0", "1", "2", "", "0");
        db.insertRepeat("2099-01-31", "Rent", "1", "500", "2", "1", "7", "1", "", "2", "", "31", "0");
        TypesActivity types = openTypes();
        // Row 0 is Cash, so row 1 is Card.
        TypePopup popup = editRow(types, 1);
        assertEquals("Card", text(popup, R.id.type_name));

        ((EditText) popup.findViewById(R.id.type_id)).setText("7");
        ((EditText) popup.findViewById(R.id.type_name)).setText("Visa");
        // Both the uid (2 to 7) and the name change in one update.
        popup.findViewById(R.id.btn_update).performClick();
        returnResult(types, popup);

        assertEquals("Visa", type("7", "type_name"));
        // The old uid is gone, so a uid change replaces the type rather than adding a second one.
        assertNull(type("2", "type_name"));
        // The record moved from uid 2 to uid 7: one now, none left under 2.
        assertEquals(1, recordsOfType("7"));
        assertEquals(0, recordsOfType("2"));
        Cursor repeat = db.fetchRepeats("%");
        // The repeat's type column also moved to 7.
        assertEquals("7", repeat.getString(repeat.getColumnIndex("repeat_type")));
        repeat.close();
        assertEquals(Arrays.asList("Cash", "Visa"), rowTexts(list(types), R.id.type_name));
        assertTrue(shows(types.findViewById(R.id.content_layout), types.getString(R.string.saved_type)));
    }

    // Job 4

    @Test
    public void deleteDeleteWithRecordsAndCleanEachAskFirst() {
        // Three extra types, each with one record, one for each delete button.
        db.insertType("2", "2", "Card", "", "", "0");
        db.insertType("3", "3", "Visa", "", "", "0");
        db.insertType("4", "4", "Cheque", "", "", "0");
        for (String uid : new String[]{"2", "3", "4"}) {
            db.insertRecord("2024-03-05", "Bread", "Food", "20", "1", "0", "1", uid, "", "0");
        }
        TypesActivity types = openTypes();

        // Row 1 is Card here; each removed type shifts the next one up, so row 1 is Visa and then
        // Cheque in the later steps.
        TypePopup popup = editRow(types, 1);
        popup.findViewById(R.id.btn_delete).performClick();
        shownAlert();
        // The alert is showing but nothing is deleted yet: all 4 types remain until confirm().
        assertEquals(4, typeCount());
        confirm();
        returnResult(types, popup);
        assertNull(type("2", "type_name"));
        // A plain delete removes the type but leaves its record behind.
        assertEquals(1, recordsOfType("2"));
        assertTrue(shows(types.findViewById(R.id.content_layout), types.getString(R.string.deleted_type)));

        popup = editRow(types, 1);
        // This button removes the type together with its records.
        popup.findViewById(R.id.btn_delete_with_records).performClick();
        confirm();
        returnResult(types, popup);
        assertNull(type("3", "type_name"));
        assertEquals(0, recordsOfType("3"));

        popup = editRow(types, 1);
        // Cleaning keeps the type but removes its records, and it reports RESULT_CODE_CLEAN rather
        // than a delete code.
        popup.findViewById(R.id.btn_clean_type).performClick();
        confirm();
        assertEquals(TypesActivity.RESULT_CODE_CLEAN, shadowOf(popup).getResultCode());
        returnResult(types, popup);
        assertEquals("Cheque", type("4", "type_name"));
        assertEquals(0, recordsOfType("4"));
        // Card and Visa are gone; Cheque stays because cleaning did not delete it.
        assertEquals(Arrays.asList("Cash", "Cheque"), rowTexts(list(types), R.id.type_name));
    }

    @Test
    public void typeOneCannotBeDeletedNorRenumbered() {
        // Row 0 is the seeded type with uid 1.
        TypePopup popup = editRow(openTypes(), 0);

        assertFalse(popup.findViewById(R.id.btn_delete).isEnabled());
        assertFalse(popup.findViewById(R.id.btn_delete_with_records).isEnabled());
        assertFalse(popup.findViewById(R.id.type_id).isEnabled());
        // Cleaning type 1's records is still allowed.
        assertTrue(popup.findViewById(R.id.btn_clean_type).isEnabled());
    }

    // Job 5

    @Test
    public void dragSavesTheOrderAndReopeningKeepsIt() {
        db.insertType("2", "2", "Card", "", "", "0");
        TypesActivity types = openTypes();
        // Drags Cash, at row 0, one place down by its handle, below Card.
        dragOneDown(list(types), 0, R.id.item_type_handle);

        // The stored orders swap: Cash 1 to 2 and Card 2 to 1.
        assertEquals("2", type("1", "type_order"));
        assertEquals("1", type("2", "type_order"));
        // The saved order list starts with Card's entry and then Cash's, matching the new order.
        assertEquals("[2,1]", types.getSharedPreferences("MyPrefsFile", 0)
                .getString(TypesActivity.LIST_OF_SORTED_DATA_ID, ""));
        // A new screen reads the saved order back, so Card comes first.
        assertEquals(Arrays.asList("Card", "Cash"), rowTexts(list(openTypes()), R.id.type_name));
    }

    // Shared pieces, as the screen uses them

    @Test
    public void emptyViewShowsWhileNoTypeExistsAndHidesOnceOneIsAdded() {
        // Removes the seeded type so the screen opens with nothing to list.
        db.deleteType(1);
        TypesActivity types = openTypes();
        assertEquals(View.VISIBLE, types.findViewById(R.id.empty_view).getVisibility());

        // The empty view only hides after the popup's result reaches the screen.
        returnResult(types, addType(types, "Card"));
        assertEquals(View.GONE, types.findViewById(R.id.empty_view).getVisibility());
        assertEquals(Arrays.asList("Card"), rowTexts(list(types), R.id.type_name));
    }

    /**
     * Resolves the theme's ColorBackground attribute, following references, so value.data is the
     * color the open screen uses.
     */
    private static int background(TypesActivity types) {
        TypedValue value = new TypedValue();
        types.getTheme().resolveAttribute(R.attr.ColorBackground, value, true);
        return value.data;
    }

    @Test
    public void themeParameterChoosesLightDarkOrTheSystemMode() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The two colors the theme parameter should pick between.
        int light = res.getColor(R.color.ColorBackground, null);
        int dark = res.getColor(R.color.ColorBackgroundDark, null);

        db.updateParameter("PARAMETER_SHOW_DARK_THEME", "0");
        // Each openTypes() starts a new screen, which reads the parameter again: "0" gives light
        // and "1" gives dark.
        assertEquals(light, background(openTypes()));
        db.updateParameter("PARAMETER_SHOW_DARK_THEME", "1");
        assertEquals(dark, background(openTypes()));
        db.updateParameter("PARAMETER_SHOW_DARK_THEME", "2");
        // "2" follows the system mode, light by default and dark once the "+night" qualifier is
        // set.
        assertEquals(light, background(openTypes()));
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(dark, background(openTypes()));
    }

    @Test
    public void languageParameterSetsTheScreenLocale() {
        // "in" is Java's locale code for Indonesian.
        db.updateParameter("PARAMETER_SET_LOCALE", "in");
        Locale locale = openTypes().getResources().getConfiguration().getLocales().get(0);
        assertEquals("Indonesian", locale.getDisplayLanguage(Locale.ENGLISH));

        // "system" leaves the locale the same as the device's.
        db.updateParameter("PARAMETER_SET_LOCALE", "system");
        assertEquals(Resources.getSystem().getConfiguration().getLocales().get(0),
                openTypes().getResources().getConfiguration().getLocales().get(0));
    }
}
