/*
 * Shows every category in a drag-sortable list and opens CategoryPopup to add or edit one. getData
 * reads the rows from the database, and getSortedData rearranges them by the id list saved in
 * shared preferences. The adapter and the drag helper share that one list. When a drag ends,
 * onDragFinish writes a position for each row plus the new id list. Popup results reload the list
 * through getSortedData, each change is reported back with MainOverview.RESULT_CODE_CHANGED, and
 * closing also refreshes the running MainOverview.
 */
package vopo.easyhomefinance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vopo.easyhomefinance.adapters.CategoriesAdapter;
import vopo.easyhomefinance.adapters.RecyclerViewEmptySupport;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.drag.and.drop.helpers.SimpleItemTouchHelperCallback;
import vopo.easyhomefinance.drag.and.drop.listeners.OnCategoryListChangedListener;
import vopo.easyhomefinance.drag.and.drop.listeners.OnStartDragListener;
import vopo.easyhomefinance.items.ItemCategory;
import vopo.easyhomefinance.popups.CategoryPopup;
import vopo.easyhomefinance.utils.LocaleHelper;

/**
 * Screen that lists, edits and reorders categories; the twin of TypesActivity. A drag saves a
 * category_order per row and the ids in list order as JSON in shared preferences, and the JSON
 * list drives the display order.
 */
public class CategoriesActivity extends AppCompatActivity
                                implements OnCategoryListChangedListener, OnStartDragListener {

    /**
     * Opened and closed around each use, in onCreate, getData and onDragFinish, rather than held
     * open.
     */
    private DBManager dbManager;
    private CategoriesAdapter mAdapter;
    /**
     * Built around the adapter in onCreate; onStartDrag hands it the row to drag.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * The private "MyPrefsFile" store, which MainOverview also writes for wallets; this screen
     * reads and writes only the category order key in it.
     */
    private SharedPreferences mSharedPreferences;
    private View rootView;
    /**
     * The list the adapter holds and reorders, so a tapped position always matches its row.
     */
    private final List<ItemCategory> categoryList = new ArrayList<>();
    /**
     * Request code for every CategoryPopup launch, add or edit alike; onActivityResult ignores
     * results under any other code.
     */
    public static final int REQUEST_CODE = 21;
    /**
     * Preference key holding the saved order as a JSON array of category ids, for example "[3,1,2]".
     */
    public static final String LIST_OF_SORTED_DATA_ID = "category_positions_id";
    /**
     * Sends system back through doActionBeforeClosing, so it refreshes MainOverview the same way
     * the toolbar arrow does.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        dbManager = new DBManager(this);
        dbManager.open();
        String darkTheme = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        dbManager.close();
        mSharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // "2" follows the system night mode, "0" is light, anything else is dark.
        if (darkTheme.equals("2")) {
            int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            setTheme(mode == Configuration.UI_MODE_NIGHT_YES ? R.style.DarkActivity : R.style.LightActivity);
        } else if (darkTheme.equals("0")) {
            setTheme(R.style.LightActivity);
        } else {
            setTheme(R.style.DarkActivity);
        }

        setContentView(R.layout.activity_categories);
        rootView = findViewById(R.id.content_layout);
        Toolbar toolbar = findViewById(R.id.tool_bar_without_logo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> doActionBeforeClosing());
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_categories);

        // Reads the add icon from a theme attribute, so this must run after setTheme; the light
        // and dark styles can each point DrawableImageAdd at their own drawable.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.DrawableImageAdd, typedValue, true);
        FloatingActionButton actionButton = findViewById(R.id.action_button);
        actionButton.setImageResource(typedValue.resourceId);
        actionButton.show();
        actionButton.setOnClickListener(view -> {
            Intent i = new Intent(CategoriesActivity.this, CategoryPopup.class);
            i.putExtra("dialogType", "Add");
            startActivityForResult(i, REQUEST_CODE);
        });

        RecyclerViewEmptySupport recyclerView = findViewById(R.id.recycler_view_categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(findViewById(R.id.empty_view));

        // The adapter is given this same list object, so a drag that reorders it is seen by the
        // tap position check below.
        categoryList.addAll(getSortedData());
        mAdapter = new CategoriesAdapter(categoryList, this, this, this);
        // SimpleItemTouchHelperCallback passes drag gestures on to the adapter; the helper is
        // attached here before the adapter is set.
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mAdapter));
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);
        // Row taps reuse the touch listener and click interface declared in TypesActivity; long
        // presses do nothing.
        recyclerView.addOnItemTouchListener(new TypesActivity.RecyclerTouchListener(this, recyclerView, new TypesActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A position outside the list is dropped rather than passed to get(), which would
                // throw IndexOutOfBoundsException.
                if (position < 0 || position >= categoryList.size()) {
                    return;
                }
                ItemCategory item = categoryList.get(position);
                // Every field of the row goes along as an extra, so the popup can fill its form
                // from the intent.
                Intent i = new Intent(getApplicationContext(), CategoryPopup.class);
                i.putExtra("dialogType", "Edit");
                i.putExtra("id", item.getCategoryId());
                i.putExtra("uid", item.getCategoryUserId());
                i.putExtra("order", item.getCategoryOrder());
                i.putExtra("name", item.getCategoryName());
                i.putExtra("image", item.getCategoryImage());
                // CategoryPopup reads the background colour under "color" and the image colour
                // under "textColor".
                i.putExtra("color", item.getCategoryColor());
                i.putExtra("textColor", item.getCategoryImageColor());
                i.putExtra("inOut", item.getCategoryInOut());
                i.putExtra("hidden", item.getCategoryHidden());
                startActivityForResult(i, REQUEST_CODE);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Reads every category into a new list, in database order.
     */
    private List<ItemCategory> getData() {
        List<ItemCategory> list = new ArrayList<>();
        dbManager.open();
        // "%" is passed as the filter, the same value MainOverview uses for all categories; the
        // cursor's row order becomes the database order.
        @SuppressLint("Recycle") Cursor cursor = dbManager.fetchCategories("%");
        if (cursor != null) {
            // Columns are read by name on each row. Every value, including the numeric id and
            // order, is kept as a string.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                ItemCategory item = new ItemCategory();
                item.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                item.setCategoryUserId(cursor.getString(cursor.getColumnIndex("category_uid")));
                item.setCategoryOrder(cursor.getString(cursor.getColumnIndex("category_order")));
                item.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
                item.setCategoryImage(cursor.getString(cursor.getColumnIndex("category_image")));
                item.setCategoryColor(cursor.getString(cursor.getColumnIndex("category_color")));
                item.setCategoryInOut(cursor.getString(cursor.getColumnIndex("category_in_out")));
                item.setCategoryImageColor(cursor.getString(cursor.getColumnIndex("category_image_color")));
                item.setCategoryHidden(cursor.getString(cursor.getColumnIndex("category_hidden")));
                list.add(item);
            }
            // A null cursor gives an empty list, which getSortedData then returns unchanged.
            cursor.close();
        }
        dbManager.close();
        return list;
    }

    /**
     * Orders the categories by the saved id list; ids no longer present are skipped and categories
     * missing from it follow in database order. Always a new list, never the adapter's own.
     */
    private List<ItemCategory> getSortedData() {
        List<ItemCategory> unsortedList = getData();
        // With no saved order yet (the key is missing or empty, as before the first drag), the
        // database order is kept.
        String savedList = mSharedPreferences.getString(LIST_OF_SORTED_DATA_ID, "");
        if (savedList.isEmpty()) {
            return unsortedList;
        }
        Type type = new TypeToken<List<Long>>() {}.getType();
        // Example: a saved "[3,1,2]" with categories 1, 2, 3 and 4 in the database gives 3, 1, 2,
        // then 4. A saved id 5 with no matching category is passed over.
        List<Long> sortedIds = new Gson().fromJson(savedList, type);
        List<ItemCategory> sortedList = new ArrayList<>();
        if (sortedIds != null) {
            for (Long id : sortedIds) {
                for (ItemCategory item : unsortedList) {
                    // The match unboxes id for the comparison. The found item is removed so it is
                    // not appended again below, and the break ends the inner loop right after the
                    // removal, so iteration does not go on over the changed list.
                    if (Long.parseLong(item.getCategoryId()) == id) {
                        sortedList.add(item);
                        unsortedList.remove(item);
                        break;
                    }
                }
            }
        }
        // What is left are categories not in the saved list, such as ones added since the last
        // drag; they go at the end in database order.
        sortedList.addAll(unsortedList);
        return sortedList;
    }

    /**
     * No action is needed on every change; only the finished drag is saved.
     */
    @Override
    public void onNoteListChanged(List<ItemCategory> list) {
    }

    /**
     * Saves the dropped order: a 1-based category_order per row, and the ids as JSON.
     */
    @Override
    public void onDragFinish(List<ItemCategory> list) {
        // Ids and positions follow the list as dropped. For three rows with ids 7, 2 and 9, this
        // writes orders 1, 2 and 3 and saves "[7,2,9]".
        List<Long> ids = new ArrayList<>();
        dbManager.open();
        int position = 0;
        for (ItemCategory item : list) {
            long id = Long.parseLong(item.getCategoryId());
            ids.add(id);
            dbManager.updateCategoryPosition(id, ++position);
        }
        dbManager.close();
        // commit writes synchronously, so the next getSortedData reads the new order.
        mSharedPreferences.edit().putString(LIST_OF_SORTED_DATA_ID, new Gson().toJson(ids)).commit();
        // MainOverview answers this result code by rebuilding its filter spinners and its list.
        setResult(MainOverview.RESULT_CODE_CHANGED);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * finish only schedules the close. refreshCurrentList then reloads the launcher's list at
     * once, and does nothing when no MainOverview is running.
     */
    public void doActionBeforeClosing() {
        finish();
        MainOverview.refreshCurrentList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Each known result code picks its snackbar text; any other code, such as a popup closed
        // without saving, returns before reloading.
        int message;
        if (resultCode == TypesActivity.RESULT_CODE_ADD) {
            message = R.string.added_category;
        } else if (resultCode == TypesActivity.RESULT_CODE_UPDATE) {
            message = R.string.saved_category;
        } else if (resultCode == TypesActivity.RESULT_CODE_DELETE) {
            message = R.string.deleted_category;
        } else if (resultCode == TypesActivity.RESULT_CODE_CLEAN) {
            message = R.string.deleted_toasts;
        } else {
            return;
        }
        // Replaces the adapter's rows with a freshly sorted list, so a new category shows at the
        // end and an edited one keeps its place.
        mAdapter.updateData(getSortedData());
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
        setResult(MainOverview.RESULT_CODE_CHANGED);
    }
}
