/*
 * Shows the user's types in a list that can be reordered by dragging, edited by tapping and
 * extended through the floating button. Rows come from DBManager.fetchTypes and are arranged by an
 * ID list kept as JSON in shared preferences, so the order lives in two places: saveTypesPositions
 * writes both, and getSortedData reads the preference back. Adding and editing happen in
 * TypePopup, which is started for a result; onActivityResult then reloads the list and sets
 * RESULT_CODE_CHANGED for the caller. The database is opened and closed around each access rather
 * than held open.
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
import android.view.GestureDetector;
import android.view.MotionEvent;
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

import vopo.easyhomefinance.adapters.RecyclerViewEmptySupport;
import vopo.easyhomefinance.adapters.TypesAdapter;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.drag.and.drop.helpers.SimpleItemTouchHelperCallback;
import vopo.easyhomefinance.drag.and.drop.listeners.OnStartDragListener;
import vopo.easyhomefinance.drag.and.drop.listeners.OnTypeListChangedListener;
import vopo.easyhomefinance.items.ItemType;
import vopo.easyhomefinance.popups.TypePopup;
import vopo.easyhomefinance.utils.LocaleHelper;

/**
 * Acts as both the drag-order listener and the drag starter handed to TypesAdapter, so the adapter
 * reports finished drags and requests new drags through this activity.
 */
public class TypesActivity extends AppCompatActivity
                          implements OnTypeListChangedListener, OnStartDragListener {

    private DBManager dbManager;

    private RecyclerViewEmptySupport recyclerView;
    public TypesAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private FloatingActionButton actionButton;
    View rootView;
    /**
     * Request code for every TypePopup launch; the result codes below are the values
     * onActivityResult compares TypePopup's reply against.
     */
    public static final int REQUEST_CODE = 20;
    public static final int RESULT_CODE_ADD = 11;
    public static final int RESULT_CODE_UPDATE = 12;
    public static final int RESULT_CODE_DELETE = 13;
    public static final int RESULT_CODE_CLEAN = 14;
    /**
     * Preferences key holding the saved order as a JSON array of type IDs, e.g. "[3,1,2]".
     */
    public static final String LIST_OF_SORTED_DATA_ID = "type_positions_id";
    /**
     * Mirrors the "firstSortedTypes" preference, which records whether the initial order has been
     * seeded.
     */
    boolean firstSorted;
    /**
     * Reused by getData, which clears and refills it on every call, so a list returned from it
     * changes on the next load.
     */
    private List<ItemType> typeList = new ArrayList<>();
    /**
     * Sends the back gesture through the same closing path as the toolbar arrow.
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

        // Theme choice: "2" follows the system night mode, falling back to light when night mode
        // is off or undefined; "0" forces light; any other value forces dark. This has to run
        // before setContentView so the layout inflates with the chosen style.
        String darkTheme = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        mSharedPreferences = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        if(darkTheme.equals("2")){
            int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if(mode== Configuration.UI_MODE_NIGHT_NO) {
                setTheme(R.style.LightActivity);
            }else if(mode==Configuration.UI_MODE_NIGHT_YES) {
                setTheme(R.style.DarkActivity);
            }else {
                setTheme(R.style.LightActivity);
            }
        }else if(darkTheme.equals("0")){
            setTheme(R.style.LightActivity);
        }else{
            setTheme(R.style.DarkActivity);
        }

        setContentView(R.layout.activity_types);
        rootView = findViewById(R.id.content_layout);
        Toolbar toolbar = findViewById(R.id.tool_bar_without_logo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> doActionBeforeClosing());
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_types);

        // Resolved after setTheme, so the add icon comes from whichever theme was applied.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.DrawableImageAdd, typedValue, true);

        actionButton = findViewById(R.id.action_button);
        actionButton.setImageResource(typedValue.resourceId);
        actionButton.show();

        recyclerView = findViewById(R.id.recycler_view_types);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(findViewById(R.id.empty_view));

        firstSorted = mSharedPreferences.getBoolean("firstSortedTypes", false);
        mEditor = mSharedPreferences.edit();

        // On first launch only, the saved order is seeded with "[1]", which puts the type with ID
        // 1 first and the rest after it in database order; the flag keeps later launches from
        // overwriting an order the user has set.
        if(!firstSorted){
            mEditor.putString(LIST_OF_SORTED_DATA_ID, "[1]").putBoolean("firstSortedTypes", true).commit();
        }
        setMainRecyclerView();

        addRecordListener();

        // Closed here; getData and saveTypesPositions reopen the database for their own work.
        dbManager.close();
    }

    /**
     * Loads all types into typeList, one ItemType per cursor row, with every column read as a
     * string. A null cursor yields an empty list.
     */
    public List<ItemType> getData() {

        typeList.clear();
        dbManager.open();
        @SuppressLint("Recycle") Cursor cursor = dbManager.fetchTypes();
        dbManager.close();

        if(cursor != null) {

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                ItemType itemType = new ItemType();
                itemType.setTypeId(cursor.getString(cursor.getColumnIndex("type_id")));
                itemType.setTypeUserId(cursor.getString(cursor.getColumnIndex("type_uid")));
                itemType.setTypeOrder(cursor.getString(cursor.getColumnIndex("type_order")));
                itemType.setTypeName(cursor.getString(cursor.getColumnIndex("type_name")));
                itemType.setTypeBgColor(cursor.getString(cursor.getColumnIndex("type_bg_color")));
                itemType.setTypeTextColor(cursor.getString(cursor.getColumnIndex("type_text_color")));
                itemType.setTypeHidden(cursor.getString(cursor.getColumnIndex("type_hidden")));
                typeList.add(itemType);
            }
            cursor.close();
        }

        return typeList;
    }

    /**
     * Builds the adapter from the sorted list and attaches an ItemTouchHelper whose callback
     * forwards drag moves to the adapter; the touch listener added afterwards handles taps.
     */
    public void setMainRecyclerView() {

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new TypesAdapter(getSortedData(), this, this, this);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(TypesActivity.this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Reloads the sorted list so the tapped position maps to the type in the current
                // saved order, then passes all of that type's fields to TypePopup in "Edit" mode.
                ItemType itemType = getSortedData().get(position);
                Intent i =  new Intent(getApplicationContext(), TypePopup.class);
                i.putExtra("dialogType", "Edit");
                i.putExtra("id", itemType.getTypeId());
                i.putExtra("name", itemType.getTypeName());
                i.putExtra("bgColor", itemType.getTypeBgColor());
                i.putExtra("textColor", itemType.getTypeTextColor());
                i.putExtra("uid", itemType.getTypeUserId());
                i.putExtra("order", itemType.getTypeOrder());
                i.putExtra("hidden", itemType.getTypeHidden());
                startActivityForResult(i, REQUEST_CODE);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Called by the adapter with the new order when a drag ends. Persisting it and setting
     * RESULT_CODE_CHANGED lets the launching screen know the order changed.
     */
    @Override
    public void onDragFinish(List<ItemType> typePositionsList) {
        saveTypesPositions(typePositionsList);
        setResult(MainOverview.RESULT_CODE_CHANGED);
    }

    @Override
    public void onNoteListChanged(List<ItemType> newList) {
    }

    /**
     * Stores the order in two forms: each type's 1-based position in the database, and the full ID
     * list as JSON in preferences. For IDs 5, 2, 9 in that order, the database gets 5→1, 2→2, 9→3
     * and the preference becomes "[5,2,9]". A non-numeric type ID makes Long.parseLong throw.
     */
    public void saveTypesPositions(List<ItemType> newList) {

        List<Long> typePositionsGsonList = new ArrayList<>();
        dbManager.open();
        int typePositionsCounter = 0;
        for (ItemType itemType: newList) {
            long idDraggedType = Long.parseLong(itemType.getTypeId());
            typePositionsGsonList.add(idDraggedType);
            typePositionsCounter++;
            dbManager.updateTypePosition(idDraggedType, typePositionsCounter);
        }
        dbManager.close();
        String typePositionsString = new Gson().toJson(typePositionsGsonList);
        mEditor.putString(LIST_OF_SORTED_DATA_ID, typePositionsString).commit();
        mEditor.commit();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Orders the database rows by the saved ID list, then appends rows whose IDs are not in that
     * list, keeping their database order. With saved "[3,1]" and rows 1, 2, 3 the result is 3, 1,
     * 2; saved IDs with no matching row are skipped. With no saved string, the database order is
     * returned unchanged as the typeList field itself.
     */
    private List<ItemType> getSortedData() {

        List<ItemType> unsortedList = getData();
        List<ItemType> sortedList = new ArrayList<>();
        String getSavedList = mSharedPreferences.getString(LIST_OF_SORTED_DATA_ID, "");

        if(!getSavedList.isEmpty()){
            Type type = new TypeToken<List<Long>>() {}.getType();
            List<Long> sortedGsonList = new Gson().fromJson(getSavedList, type);

            if (sortedGsonList != null && sortedGsonList.size() > 0) {
                for (Long typePositionId : sortedGsonList) {
                    for (ItemType itemType: unsortedList) {
                        long typeIdToLong = Long.parseLong(itemType.getTypeId());
                        if(typeIdToLong == typePositionId){
                            sortedList.add(itemType);
                            // Breaking right after the removal ends the inner for-each before its
                            // iterator advances again, which keeps the list change from throwing
                            // ConcurrentModificationException.
                            unsortedList.remove(itemType);
                            break;
                        }
                    }
                }
            }

            if(unsortedList.size() > 0) {
                sortedList.addAll(unsortedList);
            }
            return sortedList;
        }

        else {
            return unsortedList;
        }
    }

    /**
     * Shared by the toolbar arrow and the back gesture. It finishes the activity, asks
     * MainOverview to refresh its list and closes the database.
     */
    public void doActionBeforeClosing(){
        this.finish();
        MainOverview.refreshCurrentList();
        dbManager.close();
    }

    /**
     * Refreshes MainOverview on any destruction, including ones not started through
     * doActionBeforeClosing; the null check covers dbManager not having been set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainOverview.refreshCurrentList();
        if (dbManager != null) dbManager.close();
    }

    /**
     * Each of the four TypePopup result codes reloads the sorted list into the adapter, shows its
     * own message and marks the result as changed. Any other code, such as a cancelled dialog,
     * leaves the list alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_ADD) {
                mAdapter.updateData(getSortedData());
                Snackbar.make(rootView, R.string.added_type, Snackbar.LENGTH_LONG).show();
                setResult(MainOverview.RESULT_CODE_CHANGED);
            } else if (resultCode == RESULT_CODE_UPDATE) {
                mAdapter.updateData(getSortedData());
                Snackbar.make(rootView, R.string.saved_type, Snackbar.LENGTH_LONG).show();
                setResult(MainOverview.RESULT_CODE_CHANGED);
            } else if (resultCode == RESULT_CODE_DELETE) {
                mAdapter.updateData(getSortedData());
                Snackbar.make(rootView, R.string.deleted_type, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                setResult(MainOverview.RESULT_CODE_CHANGED);
            } else if (resultCode == RESULT_CODE_CLEAN) {
                mAdapter.updateData(getSortedData());
                Snackbar.make(rootView, R.string.deleted_toasts, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                setResult(MainOverview.RESULT_CODE_CHANGED);
            }
        }
    }

    /**
     * Opens TypePopup in "Add" mode with the same request code used for editing, so both replies
     * arrive in onActivityResult.
     */
    public void addRecordListener(){

        actionButton.setOnClickListener(view -> {
            Intent i =  new Intent(TypesActivity.this, TypePopup.class);
            i.putExtra("dialogType", "Add");
            startActivityForResult(i, REQUEST_CODE);
        });
    }

    /**
     * Row callbacks used by RecyclerTouchListener; this activity's long-click handler does
     * nothing.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on the list into row taps and long presses through a GestureDetector,
     * without consuming the touches.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {

            this.clickListener = clickListener;
            // Because onSingleTapUp returns true, gestureDetector.onTouchEvent reports true for a
            // tap's up event, and that is what triggers onClick. A long press is reported from the
            // detector's own callback instead.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // Returning false lets every event continue to the rows and the ItemTouchHelper, so
            // dragging still works alongside tap detection.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
