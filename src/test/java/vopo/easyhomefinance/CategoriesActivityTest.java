/*
 * Tests for the categories screen: listing, adding, editing, icon and colour picking, deleting and
 * cleaning, and drag ordering. setUp opens one DBManager per test and tearDown closes it. The
 * static ListScreens helpers open the screen, tap rows, return popup results and confirm dialogs.
 * category and recordsOf read back through DBManager, so assertions see what the screen saved. The
 * seeded data is expected to give fifteen rows, with Food first and Own transfer last.
 */
package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vopo.easyhomefinance.ListScreens.confirm;
import static vopo.easyhomefinance.ListScreens.dragOneDown;
import static vopo.easyhomefinance.ListScreens.openFromDrawer;
import static vopo.easyhomefinance.ListScreens.pickColour;
import static vopo.easyhomefinance.ListScreens.returnResult;
import static vopo.easyhomefinance.ListScreens.rowTexts;
import static vopo.easyhomefinance.ListScreens.shownAlert;
import static vopo.easyhomefinance.ListScreens.shows;
import static vopo.easyhomefinance.ListScreens.startedPopup;
import static vopo.easyhomefinance.ListScreens.tapRow;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.popups.CategoryPopup;

/**
 * The categories screen, started from MainOverview's drawer, with its popup, icon picker and
 * colour picker. The screen is tall enough to show all rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CategoriesActivityTest {

    /**
     * Open for the whole test, alongside the screens, so tests can change data while a screen is
     * showing.
     */
    private DBManager db;

    @Before
    public void setUp() {
        db = new DBManager(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static CategoriesActivity openCategories() {
        return openFromDrawer(CategoriesActivity.class, R.string.main_categories);
    }

    private static RecyclerView list(CategoriesActivity screen) {
        return screen.findViewById(R.id.recycler_view_categories);
    }

    private static CategoryPopup editRow(CategoriesActivity screen, int row) {
        tapRow(list(screen), row);
        // The tap is expected to start a CategoryPopup, which is then built and returned.
        return startedPopup(screen, CategoryPopup.class);
    }

    private static CategoryPopup addPopup(CategoriesActivity screen) {
        screen.findViewById(R.id.action_button).performClick();
        return startedPopup(screen, CategoryPopup.class);
    }

    private static void setText(CategoryPopup popup, int id, String text) {
        ((EditText) popup.findViewById(id)).setText(text);
    }

    private static String error(CategoryPopup popup, int id) {
        CharSequence error = ((EditText) popup.findViewById(id)).getError();
        // Null means the field shows no error.
        return error == null ? null : error.toString();
    }

    /** A column of the category with user id {@code uid}; null when there is none. */
    private String category(String uid, String column) {
        // Scans every row and keeps the last match, so a uid that is missing yields null.
        Cursor c = db.fetchCategories("%");
        String value = null;
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            // Compared as strings, so "01" would not match a uid of "1".
            if (uid.equals(c.getString(c.getColumnIndex("category_uid")))) {
                value = c.getString(c.getColumnIndex(column));
            }
        }
        c.close();
        return value;
    }

    /** The category names (record descriptions) of the outcome records under {@code uid}. */
    private List<String> recordsOf(String uid) {
        // The date range spans 2000 to 2099 to cover the 2024 test records. The fourth argument 0
        // selects outcome records, and the income check later passes 1 in its place.
        Cursor c = db.fetchRecords("2000-01-01", "2099-12-31", uid, "0", "1", "%", "", "1", "");
        List<String> names = new ArrayList<>();
        // Positions the cursor by index, so the loop runs exactly getCount times and an empty
        // cursor gives an empty list.
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            names.add(c.getString(c.getColumnIndex("description")));
        }
        c.close();
        return names;
    }

    // Job 1

    @Test
    public void openFromDrawerListsTheSeededCategoriesWithIconsAndColours() {
        // Uid 9 is renamed to Bills with its last argument set to 1. The listing below expects
        // Bills at row 8 with its name struck through.
        db.updateCategory(9, "9", "9", "Bills", "13", "#BDBDBD", "0", "", "1");
        CategoriesActivity screen = openCategories();
        RecyclerView list = list(screen);

        // All fifteen seeded rows are laid out at once thanks to the tall screen qualifier.
        assertEquals(15, list.getChildCount());
        for (int row = 0; row < 15; row++) {
            assertNotNull(((ImageView) list.getChildAt(row).findViewById(R.id.category_image)).getDrawable());
        }
        View food = list.getChildAt(0);
        assertEquals("Food", ((TextView) food.findViewById(R.id.category_name)).getText().toString());
        GradientDrawable foodBackground = (GradientDrawable) food.findViewById(R.id.category_image).getBackground();
        // Food's stored colour #E57373 shows as fully opaque 0xFFE57373.
        assertEquals(0xFFE57373, foodBackground.getColor().getDefaultColor());
        assertEquals(0, ((TextView) food.findViewById(R.id.category_name)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        TextView bills = list.getChildAt(8).findViewById(R.id.category_name);
        assertEquals("Bills", bills.getText().toString());
        assertTrue((bills.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Income and outcome badges differ in shape, since both take the category's colour.
        Bitmap[] badges = new Bitmap[2];
        for (int row = 0; row < 15; row++) {
            ImageView badge = list.getChildAt(row).findViewById(R.id.category_in_out);
            if (badge.getVisibility() == View.VISIBLE) {
                boolean income = screen.getString(R.string.income).contentEquals(badge.getContentDescription());
                // badges[0] keeps an outcome badge and badges[1] an income badge; both must occur
                // among the rows or the pixel checks fail.
                badges[income ? 1 : 0] = ((BitmapDrawable) badge.getDrawable()).getBitmap();
            }
        }
        // Samples the middle column one eighth down: for a 48px badge that is pixel (24, 6). There
        // the outcome shape is transparent and the income shape opaque.
        int top = badges[0].getHeight() / 8, middle = badges[0].getWidth() / 2;
        assertEquals(0, Color.alpha(badges[0].getPixel(middle, top)));
        assertEquals(255, Color.alpha(badges[1].getPixel(middle, top)));
    }

    // Job 2

    @Test
    public void addBooksTakesTheNextUidAndOrder() {
        CategoriesActivity screen = openCategories();
        CategoryPopup popup = addPopup(screen);
        // The id field arrives pre-filled with 15, while the order stored below is 16, so uid and
        // order are assigned separately.
        assertEquals("15", ((EditText) popup.findViewById(R.id.category_id)).getText().toString());
        setText(popup, R.id.category_meter, "Books");
        popup.findViewById(R.id.btn_add).performClick();
        // The popup's result is compared with TypesActivity's codes.
        assertEquals(TypesActivity.RESULT_CODE_ADD, shadowOf(popup).getResultCode());
        returnResult(screen, popup);

        assertEquals("Books", category("15", "category_name"));
        assertEquals("16", category("15", "category_order"));
        // With no kind or colour chosen, the new category is stored as outcome (0) with #4CAF50.
        assertEquals("0", category("15", "category_in_out"));
        assertEquals("#4CAF50", category("15", "category_color"));
        assertTrue(rowTexts(list(screen), R.id.category_name).contains("Books"));
        // The confirmation message is searched for within the screen's content layout.
        assertTrue(shows(screen.findViewById(R.id.content_layout), screen.getString(R.string.added_category)));
    }

    @Test
    public void addRefusesEmptyAndExistingNamesOfTheSameKind() {
        CategoryPopup popup = addPopup(openCategories());
        popup.findViewById(R.id.btn_add).performClick();
        // An empty name is refused with an error on the name field.
        assertEquals(popup.getString(R.string.empty_value_toast), error(popup, R.id.category_meter));

        setText(popup, R.id.category_meter, "Food");
        popup.findViewById(R.id.btn_add).performClick();
        // Food already exists as an outcome category, so the same name of the same kind is refused
        // and nothing is stored.
        assertEquals(popup.getString(R.string.existing_name_toast), error(popup, R.id.category_meter));
        assertFalse(popup.isFinishing());
        assertNull(category("15", "category_name"));

        // Switching to income makes "Food" acceptable; it is saved with in/out 1.
        popup.findViewById(R.id.income).performClick();
        popup.findViewById(R.id.btn_add).performClick();
        assertTrue(popup.isFinishing());
        assertEquals("1", category("15", "category_in_out"));
    }

    // Job 3

    @Test
    public void editRenamesAndRenumbersAndTheRecordsFollow() {
        // A record under category 1 whose description is Food.
        db.insertRecord("2024-03-05", "Bread", "Food", "20", "1", "0", "1", "1", "", "0");
        CategoriesActivity screen = openCategories();
        CategoryPopup popup = editRow(screen, 0);
        assertEquals("Food", ((EditText) popup.findViewById(R.id.category_meter)).getText().toString());

        setText(popup, R.id.category_id, "77");
        setText(popup, R.id.category_meter, "Groceries");
        popup.findViewById(R.id.btn_update).performClick();
        returnResult(screen, popup);

        // Uid 1 is gone, while the colour and image move to uid 77 unchanged. The record moves to
        // uid 77 with its description rewritten to the new name.
        assertNull(category("1", "category_name"));
        assertEquals("Groceries", category("77", "category_name"));
        assertEquals("#E57373", category("77", "category_color"));
        assertEquals("451", category("77", "category_image"));
        assertEquals(Arrays.asList("Groceries"), recordsOf("77"));
        assertEquals("Groceries", rowTexts(list(screen), R.id.category_name).get(0));

        // A new id and income together: the records follow both.
        popup = editRow(screen, 0);
        setText(popup, R.id.category_id, "78");
        popup.findViewById(R.id.income).performClick();
        popup.findViewById(R.id.btn_update).performClick();
        returnResult(screen, popup);
        // Income filter 1 with uid 78: the record followed both the new id and the switch to
        // income.
        Cursor c = db.fetchRecords("2000-01-01", "2099-12-31", "78", "1", "1", "%", "", "1", "");
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void aRowReloadedWithoutAnIconShowsNone() {
        CategoriesActivity screen = openCategories();
        // Food's image is changed while the screen is open. Editing another row triggers the list
        // reload, after which Food's row is expected to show no image.
        db.updateCategory(1, "1", "1", "Food", "123456", "#E57373", "0", "", "0");
        CategoryPopup popup = editRow(screen, 1);
        popup.findViewById(R.id.btn_update).performClick();
        returnResult(screen, popup);

        assertNull(((ImageView) list(screen).getChildAt(0).findViewById(R.id.category_image)).getDrawable());
    }

    // Job 4

    @Test
    public void pickedIconAndBackgroundColourAreStored() {
        CategoriesActivity screen = openCategories();
        CategoryPopup popup = editRow(screen, 1);

        popup.findViewById(R.id.category_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The icon picker is found by its fragment tag after idling lets the transaction commit.
        DialogFragment icons = (DialogFragment) popup.getSupportFragmentManager().findFragmentByTag("icon_dialog");
        List<View> grids = new ArrayList<>();
        // collect walks the dialog's view tree and gathers its GridViews; the first one holds the
        // icons.
        ListScreens.collect(icons.getDialog().getWindow().getDecorView(), GridView.class, grids);
        GridView grid = (GridView) grids.get(0);
        // The icon is found by its adapter id, 26, not by position, so the grid's order does not
        // matter.
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getAdapter().getItemId(i) == 26) {
                grid.performItemClick(null, i, 26);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        popup.findViewById(R.id.category_bg_color).performClick();
        // Alpha 0x80 with pure red, stored as the ARGB string #80FF0000.
        pickColour(0x80, 0xFF, 0x00, 0x00);
        popup.findViewById(R.id.btn_update).performClick();
        returnResult(screen, popup);

        assertEquals("26", category("2", "category_image"));
        assertEquals("#80FF0000", category("2", "category_color"));
        GradientDrawable shown = (GradientDrawable) list(screen).getChildAt(1).findViewById(R.id.category_image).getBackground();
        // The list row's background shows the same half-transparent red.
        assertEquals(0x80FF0000, shown.getColor().getDefaultColor());
    }

    // Job 5

    @Test
    public void deleteDeleteWithRecordsAndCleanEachAskFirst() {
        for (String uid : new String[]{"1", "2", "3"}) {
            // One record each under categories 1, 2 and 3.
            db.insertRecord("2024-03-05", "", "x", "20", uid, "0", "1", "1", "", "0");
        }
        CategoriesActivity screen = openCategories();

        CategoryPopup popup = editRow(screen, 0);
        popup.findViewById(R.id.btn_delete).performClick();
        shownAlert();
        // While the alert is showing, Food still exists.
        assertEquals("Food", category("1", "category_name"));
        confirm();
        returnResult(screen, popup);
        assertNull(category("1", "category_name"));
        // Plain delete removes the category but leaves its record behind.
        assertEquals(1, recordsOf("1").size());
        assertTrue(shows(screen.findViewById(R.id.content_layout), screen.getString(R.string.deleted_category)));

        // With Food gone, row 0 is now category 2.
        popup = editRow(screen, 0);
        popup.findViewById(R.id.btn_delete_with_records).performClick();
        confirm();
        returnResult(screen, popup);
        assertNull(category("2", "category_name"));
        // Delete-with-records removes the category and its records.
        assertEquals(0, recordsOf("2").size());

        popup = editRow(screen, 0);
        popup.findViewById(R.id.btn_clean_category).performClick();
        confirm();
        assertEquals(TypesActivity.RESULT_CODE_CLEAN, shadowOf(popup).getResultCode());
        returnResult(screen, popup);
        // Clean keeps category 3 but removes its records; two deletions leave 15 − 2 = 13 rows.
        assertEquals("Transport", category("3", "category_name"));
        assertEquals(0, recordsOf("3").size());
        assertEquals(13, list(screen).getChildCount());
    }

    @Test
    public void ownTransferCategoryCannotBeDeletedNorRenumbered() {
        // Own transfer is the last of the fifteen rows.
        CategoryPopup popup = editRow(openCategories(), 14);
        assertEquals("Own transfer", ((EditText) popup.findViewById(R.id.category_meter)).getText().toString());

        // Both delete buttons and the id field are disabled, and the income/outcome choice is
        // hidden.
        assertFalse(popup.findViewById(R.id.btn_delete).isEnabled());
        assertFalse(popup.findViewById(R.id.btn_delete_with_records).isEnabled());
        assertFalse(popup.findViewById(R.id.category_id).isEnabled());
        assertEquals(View.GONE, popup.findViewById(R.id.radioFinance).getVisibility());
    }

    // Job 6

    @Test
    public void dragSavesTheOrderAndReopeningKeepsIt() {
        CategoriesActivity screen = openCategories();
        // Row 0 is dragged one place down by its handle.
        dragOneDown(list(screen), 0, R.id.item_category_handle);

        // Food and Housing swap orders 1 and 2 in the database.
        assertEquals("2", category("1", "category_order"));
        assertEquals("1", category("2", "category_order"));
        // A newly opened screen lists Housing before Food, so the saved order is what drives the
        // listing.
        assertEquals(Arrays.asList("Housing", "Food"),
                rowTexts(list(openCategories()), R.id.category_name).subList(0, 2));
    }
}
