/*
 * Shows the saved repeating entries in a reorderable list, with an optional wallet filter and a
 * popup for adding or editing an entry. getData turns the database rows for the current
 * accountUserId into ItemRepeat objects. getSortedData then puts them in the id order saved as
 * JSON in SharedPreferences, and the adapter displays that list. When a drag finishes, the new
 * order is written both to the database and to the same preference, so later reloads keep it.
 * accountUserId is the shared filter state; "%" is the value used when no wallet is chosen. The
 * dbManager is opened and closed around each access instead of staying open.
 */
package vopo.easyhomefinance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import vopo.easyhomefinance.adapters.RecyclerViewEmptySupport;
import vopo.easyhomefinance.adapters.RepeatAdapter;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.drag.and.drop.helpers.SimpleItemTouchHelperCallback;
import vopo.easyhomefinance.drag.and.drop.listeners.OnRepeatListChangedListener;
import vopo.easyhomefinance.drag.and.drop.listeners.OnStartDragListener;
import vopo.easyhomefinance.items.ItemRepeat;
import vopo.easyhomefinance.popups.RepeatPopup;
import vopo.easyhomefinance.utils.LocaleHelper;

public class RepeatActivity extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener,
        OnRepeatListChangedListener,
        OnStartDragListener {

    /**
     * Registered in onCreate and enabled from the start, so the system back button always runs
     * doActionBeforeClosing rather than only finishing the activity.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    /**
     * The base context is wrapped by LocaleHelper before any resources are loaded, so strings and
     * layouts resolve with the locale it supplies.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private Toolbar toolbar;
    View rootView;
    private FloatingActionButton actionButton;
    private RecyclerViewEmptySupport recyclerView;
    /**
     * getData clears and refills this same list and returns it, so getSortedData's removals from
     * its "unsorted" list change this field.
     */
    private List<ItemRepeat> repeatList = new ArrayList<>();

    private DBManager dbManager;
    public RepeatAdapter mAdapter;
    private LinearLayout spinnersLayout;
    private AppCompatSpinner walletSpinner;

    String activeAccount;
    /**
     * Set to "%" for all wallets, or to the user id of the wallet chosen in the spinner; it is
     * passed to fetchRepeats on every reload.
     */
    String accountUserId;
    /**
     * 0 while the filter bar is hidden, 1 while it is shown; toggled in onOptionsItemSelected.
     */
    int filterOrNot;

    /**
     * One request code serves both the add and the edit popup; the RESULT_CODE_* values tell
     * onActivityResult which happened.
     */
    public static final int REQUEST_CODE = 20;
    public static final int RESULT_CODE_ADD = 11;
    public static final int RESULT_CODE_UPDATE = 12;
    public static final int RESULT_CODE_DELETE = 13;

    /**
     * Preference key whose value is a JSON array of repeat ids in display order, for example
     * "[7,3,9]".
     */
    public static final String LIST_OF_SORTED_DATA_ID = "repeats_positions_id";
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    boolean firstSorted;

    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // callback for system back button
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Opened here for the theme and active-account reads and closed at the end of onCreate;
        // getData reopens it for itself in between.
        dbManager = new DBManager(this);
        dbManager.open();

        mSharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // Theme value "2" follows the system night mode, "0" forces light, and any other value
        // forces dark. setTheme has to run before setContentView so the layout inflates with that
        // theme.
        String mTheme = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        if (mTheme.equals("2")) {
            // Masking uiMode keeps only the night-mode bits; an undefined night mode falls through
            // to the light theme.
            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    setTheme(R.style.DarkActivity);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    setTheme(R.style.LightActivity);
                    break;
                default:
                    setTheme(R.style.LightActivity);
                    break;
            }
        } else if (mTheme.equals("0")) {
            setTheme(R.style.LightActivity);
        } else {
            setTheme(R.style.DarkActivity);
        }

        setContentView(R.layout.activity_repeat);

        rootView = findViewById(R.id.content_layout);
        toolbar = findViewById(R.id.tool_bar_without_logo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> {
            doActionBeforeClosing();
        });
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_repeat);

        // The add icon is resolved from a theme attribute, so it depends on the theme chosen above
        // and must come after setTheme.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.DrawableImageAdd, typedValue, true);
        @DrawableRes int drawableImageAdd = typedValue.resourceId;

        actionButton = findViewById(R.id.action_button);
        actionButton.setImageResource(drawableImageAdd);
        actionButton.show();

        spinnersLayout = findViewById(R.id.spinners_layout);

        walletSpinner = findViewById(R.id.wallets_spinner);
        walletSpinner.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.ColorBackground));
        walletSpinner.setOnItemSelectedListener(this);

        recyclerView = findViewById(R.id.recycler_view_repeats);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(findViewById(R.id.empty_view));

        // On the first run the saved order is seeded with "[1]" and the flag is set, so this
        // happens only once. Ids missing from the saved list are still shown, appended by
        // getSortedData.
        firstSorted = mSharedPreferences.getBoolean("firstSortedRepeat", false);
        mEditor = mSharedPreferences.edit();
        if (!firstSorted) {
            mEditor
                    .putString(LIST_OF_SORTED_DATA_ID, "[1]")
                    .putBoolean("firstSortedRepeat", true)
                    .commit();
        }

        activeAccount = dbManager.getActiveAccount();
        // The list starts unfiltered; the spinner is only loaded when the filter menu item is
        // used.
        accountUserId = "%";

        setMainRecyclerView();
        addRecordListener();
        dbManager.close();
    }

    /**
     * Fills ItemRepeat objects from every cursor row, reading each column as a string. A null
     * cursor leaves the list empty. The cursor is closed after the rows are copied.
     */
    public List<ItemRepeat> getData() {

        repeatList.clear();

        dbManager.open();
        Cursor cursor = dbManager.fetchRepeats(accountUserId);
        dbManager.close();

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                ItemRepeat itemRepeat = new ItemRepeat();
                itemRepeat.setRepeatId(cursor.getString(cursor.getColumnIndex("repeat_id")));
                itemRepeat.setRepeatCategoryUserId(cursor.getString(cursor.getColumnIndex("repeat_uid")));
                itemRepeat.setRepeatOrder(cursor.getString(cursor.getColumnIndex("repeat_order")));
                itemRepeat.setRepeatNote(cursor.getString(cursor.getColumnIndex("repeat_note")));
                itemRepeat.setRepeatAmountCopied(cursor.getString(cursor.getColumnIndex("repeat_amount_copied")));
                itemRepeat.setRepeatDate(cursor.getString(cursor.getColumnIndex("repeat_date")));
                itemRepeat.setRepeatOnOff(cursor.getString(cursor.getColumnIndex("repeat_on_off")));
                itemRepeat.setRepeatInterval(cursor.getString(cursor.getColumnIndex("repeat_interval")));
                itemRepeat.setRepeatAccount(cursor.getString(cursor.getColumnIndex("repeat_account")));
                itemRepeat.setRepeatDateEnd(cursor.getString(cursor.getColumnIndex("repeat_date_end")));
                itemRepeat.setRepeatType(cursor.getString(cursor.getColumnIndex("repeat_type")));
                itemRepeat.setRepeatAccountTo(cursor.getString(cursor.getColumnIndex("repeat_account_to")));
                itemRepeat.setRepeatDayFixed(cursor.getString(cursor.getColumnIndex("repeat_amount")));
                itemRepeat.setRepeatUnconfirmedPayment(cursor.getString(cursor.getColumnIndex("repeat_unconfirmed_flag")));
                repeatList.add(itemRepeat);

            }
            cursor.close();
        }

        return repeatList;
    }

    /**
     * The activity is passed to the adapter as both the list-change and the drag-start listener.
     * The ItemTouchHelper is kept in a field so onStartDrag can start drags on it.
     */
    public void setMainRecyclerView() {
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new RepeatAdapter(getSortedData(), this, this, this);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(this, recyclerView, new ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        // The item is found by reloading the sorted data, so the tapped position
                        // matches only while this reload gives the same filter and order the
                        // adapter shows.
                        ItemRepeat itemRepeat = getSortedData().get(position);

                        Intent i = new Intent(getApplicationContext(), RepeatPopup.class);
                        i.putExtra("dialogType", "Edit");
                        i.putExtra("id", itemRepeat.getRepeatId());
                        i.putExtra("uid", itemRepeat.getRepeatCategoryUserId());
                        i.putExtra("order", itemRepeat.getRepeatOrder());
                        i.putExtra("note", itemRepeat.getRepeatNote());
                        // The "day" extra carries getRepeatDayFixed and "amount" carries
                        // getRepeatAmountCopied; any change to these keys must be matched wherever
                        // the extras are read.
                        i.putExtra("day", itemRepeat.getRepeatDayFixed());
                        i.putExtra("date", itemRepeat.getRepeatDate());
                        i.putExtra("onOff", itemRepeat.getRepeatOnOff());
                        i.putExtra("interval", itemRepeat.getRepeatInterval());
                        i.putExtra("account", itemRepeat.getRepeatAccount());
                        i.putExtra("dateEnd", itemRepeat.getRepeatDateEnd());
                        i.putExtra("type", itemRepeat.getRepeatType());
                        i.putExtra("accountTo", itemRepeat.getRepeatAccountTo());
                        i.putExtra("amount", itemRepeat.getRepeatAmountCopied());
                        i.putExtra("unconfirmedFlag", itemRepeat.getRepeatUnconfirmedPayment());
                        startActivityForResult(i, REQUEST_CODE);
                    }

                    // Long presses are detected by RecyclerTouchListener but have no action here.
                    @Override
                    public void onLongClick(View view, int position) {

                    }
                })
        );
    }

    @Override
    public void onNoteListChanged(List<ItemRepeat> dataList) {

    }

    /**
     * Called when a drag ends; the list arrives in its new display order and is persisted straight
     * away.
     */
    @Override
    public void onDragFinish(List<ItemRepeat> dataList) {
        saveRepeatsPositions(dataList);
    }

    /**
     * Walks the list in display order and gives each id a 1-based position in the database, then
     * stores the same ids as JSON. For ids "7","3","9" the positions are 1, 2, 3 and the
     * preference becomes "[7,3,9]". Each id must parse as a long, or Long.parseLong throws. With
     * a wallet filter, the filtered rows first take, in their new order, the places that rows of
     * that wallet hold in the whole list, so the other wallets' rows keep theirs.
     */
    public void saveRepeatsPositions(List<ItemRepeat> dataList) {
        if (!accountUserId.equals("%")) {
            String filter = accountUserId;
            accountUserId = "%";
            List<ItemRepeat> allData = getSortedData();
            accountUserId = filter;
            int next = 0;
            for (int i = 0; i < allData.size(); i++) {
                if (allData.get(i).getRepeatAccount().equals(filter)) {
                    allData.set(i, dataList.get(next++));
                }
            }
            dataList = allData;
        }
        List<Long> sortedList = new ArrayList<>();
        int counter = 0;
        dbManager.open();
        for (ItemRepeat itemRepeat : dataList) {
            long itemId = Long.parseLong(itemRepeat.getRepeatId());
            sortedList.add(itemId);
            counter++;
            dbManager.updateRepeatPosition(itemId, counter);
        }
        dbManager.close();
        Gson gson = new Gson();
        String jsonText = gson.toJson(sortedList);
        // commit writes synchronously, so a reload right after the drag already sees the new
        // order.
        mEditor.putString(LIST_OF_SORTED_DATA_ID, jsonText).commit();
        mEditor.commit();

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        mItemTouchHelper.startDrag(holder);
    }

    /**
     * Goes through the saved ids in order, takes the matching item for each, then appends whatever
     * was not matched in database order. With a saved "[3,1]" and rows with ids 1, 2, 3, the
     * result is 3, 1, 2. Saved ids with no row, including rows hidden by the wallet filter, are
     * skipped. An empty preference returns the database order unchanged.
     */
    private List<ItemRepeat> getSortedData() {
        List<ItemRepeat> unsortedData = getData();
        List<ItemRepeat> sortedData = new ArrayList<>();
        String mDataString = mSharedPreferences.getString(LIST_OF_SORTED_DATA_ID, "");

        if (!mDataString.isEmpty()) {
            Gson gson = new Gson();
            List<Long> mSortedListID = gson.fromJson(mDataString, new TypeToken<List<Long>>() {
            }.getType());
            if (mSortedListID != null && mSortedListID.size() > 0) {
                for (Long mId : mSortedListID) {
                    for (ItemRepeat item : unsortedData) {
                        if (Long.parseLong(item.getRepeatId()) == mId) {
                            sortedData.add(item);
                            // Removing the match and breaking at once keeps the loop off a changed
                            // list and makes each item appear only once; whatever is left is the
                            // set of items with no saved position.
                            unsortedData.remove(item);
                            break;
                        }
                    }
                }
            }
            if (unsortedData.size() > 0) {
                sortedData.addAll(unsortedData);
            }
            return sortedData;
        }
        return unsortedData;
    }

    /**
     * finish does not end the activity at once, so the overview refresh and the close still run
     * after it.
     */
    public void doActionBeforeClosing() {
        finish();
        MainOverview.refreshCurrentList();
        dbManager.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Refreshing here as well covers the ways the activity can end that do not go through
        // doActionBeforeClosing.
        MainOverview.refreshCurrentList();
        if (dbManager != null) {
            dbManager.close();
        }
    }

    /**
     * Each recognised result reloads the sorted data into the adapter and shows a matching
     * snackbar. Any other result code, such as a cancelled popup, leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_ADD) {
                mAdapter.updateData(getSortedData());
                Snackbar.make(rootView, R.string.added_template, Snackbar.LENGTH_LONG).show();
            } else if (resultCode == RESULT_CODE_UPDATE) {
                mAdapter.updateData(getSortedData());
                Snackbar.make(rootView, R.string.saved_template, Snackbar.LENGTH_LONG).show();
            } else if (resultCode == RESULT_CODE_DELETE) {
                mAdapter.updateData(getSortedData());
                Snackbar.make(rootView, R.string.deleted_template, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        }
    }

    /**
     * The add popup gets the filtered wallet's user id when a filter is active, and otherwise the
     * active account.
     */
    public void addRecordListener() {

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RepeatActivity.this, RepeatPopup.class);
                i.putExtra("dialogType", "Add");
                if (accountUserId.equals("%")) {
                    i.putExtra("account", activeAccount);
                } else {
                    i.putExtra("account", accountUserId);
                }
                startActivityForResult(i, REQUEST_CODE);
            }
        });
    }

    /**
     * Puts the "all wallets" label first and the account labels after it, selects position 0 and
     * resets the filter to "%". Because of that reset, the resulting selection of position 0 does
     * not cause an extra reload in onItemSelected.
     */
    private void loadWalletsSpinnerData() {
        dbManager.open();
        List<String> accountLabels = dbManager.spinAccounts();
        dbManager.close();
        // Index 0 always means "all wallets"; onItemSelected relies on that position rather than
        // comparing the label. A list of that label alone means there are no wallets.
        accountLabels.add(0, getString(R.string.choose_wallet_all));

        if (accountLabels.size() == 1) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.no_category)
                    .setMessage(R.string.no_category_alert)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                            Intent i = new Intent(RepeatActivity.this, CategoriesActivity.class);
                            startActivity(i);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    }).show();
        } else {
            int choosePosition = 0;

            String selected = accountLabels.get(choosePosition);
            accountUserId = "%";

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, accountLabels) {

                // Dropdown rows are built without reusing convertView, each one getting the
                // selector background.
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, null, parent);
                    if (position == -1) {
                        view.setBackgroundColor(RepeatActivity.this.getResources().getColor(R.color.ColorBackgroundSpinner));
                    } else {
                        view.setBackgroundResource(R.drawable.selector_listview_primary);
                    }
                    return view;
                }
            };

            dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

            walletSpinner.setAdapter(dataAdapter);

            int spinnerPosition = dataAdapter.getPosition(selected);
            walletSpinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Position 0 clears the filter and reloads only if a wallet was filtered, so choosing "all"
     * again causes no work. Any other position maps the label to an account user id through the
     * database and reloads the list for it.
     */
    @Override
    public void onItemSelected(AdapterView<?> spinner, View container, int position, long id) {
        if (spinner.getId() == R.id.wallets_spinner) {
            String walletName = spinner.getItemAtPosition(position).toString();

            if (position == 0) {
                if (!accountUserId.equals("%")) {
                    accountUserId = "%";
                    mAdapter.updateData(getSortedData());
                }
            } else {
                dbManager.open();
                accountUserId = dbManager.getAccountUserId(walletName);
                dbManager.close();
                mAdapter.updateData(getSortedData());
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Callback used by RecyclerTouchListener; it receives the row view and its adapter position.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    /**
     * Finds taps and long presses on rows with a GestureDetector while passing every event on, so
     * scrolling and drag-to-reorder keep working.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                    // The row under the press point is looked up; a press on empty space finds no
                    // child and is ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every event goes to the detector, but only a tap on a row triggers onClick;
            // returning false means the RecyclerView never hands the gesture over to this
            // listener.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_repeats, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The first press shows the spinner bar and loads it; the second hides it and restores the
        // icon and title. If a wallet was filtered, it also resets the filter to "%" and reloads
        // both the spinner and the list.
        if (id == R.id.filter_items) {
            if (filterOrNot == 0) {
                spinnersLayout.setVisibility(View.VISIBLE);
                filterOrNot = 1;

                item.setIcon(getResources().getDrawable(R.drawable.ic_keyboard_return_white_24dp));
                item.setTitle(R.string.cancel_filter);

                loadWalletsSpinnerData();
            } else {
                spinnersLayout.setVisibility(View.GONE);
                filterOrNot = 0;

                item.setIcon(getResources().getDrawable(R.drawable.ic_filter_list_white_24dp));
                item.setTitle(R.string.choose_filter);

                if (!accountUserId.equals("%")) {
                    accountUserId = "%";
                    loadWalletsSpinnerData();
                    mAdapter.updateData(getSortedData());
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
