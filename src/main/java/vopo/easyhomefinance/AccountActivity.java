/*
 * Shows the user's accounts in a reorderable list, themed from a stored parameter, and opens
 * AccountPopup to add or edit them. Rows come from DBManager.fetchAccounts and are rearranged by a
 * JSON array of account ids kept in shared preferences; getSortedData is the single place that
 * merges the two. Dragging a row ends in saveAccountsPositions, which writes the new order both to
 * the database and to that preference and then redraws the list. Popup results come back through
 * onActivityResult, which reloads the list, shows a snackbar and marks the result as changed for
 * the calling screen. Back navigation, whether from the system or the toolbar, goes through
 * doActionBeforeClosing.
 */
package vopo.easyhomefinance;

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

import java.util.ArrayList;
import java.util.List;

import vopo.easyhomefinance.adapters.AccountAdapter;
import vopo.easyhomefinance.adapters.RecyclerViewEmptySupport;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.drag.and.drop.helpers.SimpleItemTouchHelperCallback;
import vopo.easyhomefinance.drag.and.drop.listeners.OnAccountListChangedListener;
import vopo.easyhomefinance.drag.and.drop.listeners.OnStartDragListener;
import vopo.easyhomefinance.items.ItemAccount;
import vopo.easyhomefinance.popups.AccountPopup;
import vopo.easyhomefinance.utils.LocaleHelper;

public class AccountActivity extends AppCompatActivity implements
        OnAccountListChangedListener, OnStartDragListener {

    /**
     * Preference key whose value is a JSON array of account ids in display order, for example
     * "[3,1,2]".
     */
    public static final String LIST_OF_SORTED_DATA_ID = "accounts_positions_id";

    private DBManager dbManager;
    private RecyclerViewEmptySupport recyclerView;
    private FloatingActionButton actionButton;
    View rootView;

    /**
     * One request code is shared by the Add and Edit popups, so onActivityResult tells them apart
     * only by the result code.
     */
    public static final int REQUEST_CODE = 20;
    /**
     * Result codes the popup returns; each of the four is handled in onActivityResult, and any
     * other code leaves the list untouched.
     */
    public static final int RESULT_CODE_ADD = 11;
    public static final int RESULT_CODE_UPDATE = 12;
    public static final int RESULT_CODE_DELETE = 13;
    public static final int RESULT_CODE_CLEAN = 14;

    public AccountAdapter mAdapter;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * True once the default order has been written, so the seeding in onCreate runs only on the
     * first launch.
     */
    boolean firstSorted;
    /**
     * Reused by getData, which clears and refills this same list object on every call.
     */
    private List<ItemAccount> accountList = new ArrayList<>();

    /* Creating custom controller to override Android's 'onBackPressed' event */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            doActionBeforeClosing();
        }
    };

    /**
     * Wraps the base context through LocaleHelper.onAttach before the activity builds its
     * resources.
     */
    protected void attachBaseContext(Context newBase){

        super.attachBaseContext(LocaleHelper.onAttach(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with the activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // The connection opened here serves only the theme lookup and is closed at the end of
        // onCreate; later database calls open and close their own.
        dbManager = new DBManager(this);
        dbManager.open();

        /* Set color theme to activity */
        String parameterDarkTheme = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
        mSharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // The parameter value "2" follows the system night mode, "0" forces light, and any other
        // value forces dark.
        if(parameterDarkTheme.equals("2") ) {

            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {

                case Configuration.UI_MODE_NIGHT_YES: {

                    /* If selected auto mode dark and system is dark -> set dark theme */
                    setTheme(R.style.DarkActivity);
                    break;

                }
                case Configuration.UI_MODE_NIGHT_NO:{

                    /* If selected auto mode dark and system is white -> set white theme */
                    setTheme(R.style.LightActivity);
                    break;

                }

                default: {

                    /* If auto mode is selected for dark theme but for some reason any abnormal configuration
                    * is detected -> set light theme */
                    setTheme(R.style.LightActivity);

                }

            }

        }
        else if(parameterDarkTheme.equals("0")){

            /* If light theme explicitly selected -> white theme is set */
            setTheme(R.style.LightActivity);

        }
        else{

            /* If dark theme explicitly selected -> black theme is set */
            setTheme(R.style.DarkActivity);

        }

        // The theme must be set before this call, since views inflated here take their styling
        // from it.
        setContentView(R.layout.activity_account);

        /* When the account add/edit/remove popup handled the incoming operation, It's necessary to see a
        * small alert showing this operation was successful. A snackbar popop will inform the user about
        * this operation. In order to show this alert, we have to pass the current activity view */
        rootView = findViewById(R.id.content_layout);

        Toolbar toolbar = findViewById(R.id.tool_bar_without_logo);
        setSupportActionBar(toolbar);

        /* Place "Back" navigation icon on action bar and handle onClick event on this icon */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {

                doActionBeforeClosing();

            }
        });

        /* Display title of current activity */
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_accounts);

        /* Take "Add record" icon from current theme and display it on floating button */
        TypedValue typedValue = new TypedValue();
        // Resolving with true follows references, so resourceId is the drawable defined by the
        // theme chosen above.
        this.getTheme().resolveAttribute(R.attr.DrawableImageAdd, typedValue, true);
        int drawableResource = typedValue.resourceId;
        actionButton = findViewById(R.id.action_button);
        actionButton.setImageResource(drawableResource);
        actionButton.show();

        recyclerView = findViewById(R.id.recycler_view_accounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        /* If records are absent in main table, just show a textview */
        recyclerView.setEmptyView(findViewById(R.id.empty_view));

        // mSharedPreferences has to be assigned before this point because getSortedData, reached
        // from setMainRecyclerView, reads the order from it.
        firstSorted = mSharedPreferences.getBoolean("firstSortedAccount", false);
        mEditor = mSharedPreferences.edit();

        /* Set the default order of accounts in the list (account1, account2, ... by default) */
        /* Such this kind of ordering is done first time when the list of accounts are not sorted yet */
        if (!firstSorted) {
            // Seeds the order with account id 1 first; getSortedData then appends every other
            // account after it in database order. commit writes synchronously, so the value is in
            // place before setMainRecyclerView runs.
            mEditor.putString(LIST_OF_SORTED_DATA_ID, "[1]")
                    .putBoolean("firstSortedAccount", true)
                    .commit();
        }

        setMainRecyclerView();
        addRecordListener();

        dbManager.close();

    }

    /**
     * Copies every cursor row into a new ItemAccount, reading each column by name; the budget
     * field is filled from the account_budget_copied column. A null cursor yields an empty list.
     */
    public List<ItemAccount> getData() {

        accountList.clear();

        dbManager.open();
        Cursor account = dbManager.fetchAccounts();
        dbManager.close();

        if (account != null) {

            for (int position = 0; position < account.getCount(); position++) {

                account.moveToPosition(position);
                ItemAccount itemAccount = new ItemAccount();

                itemAccount.setAccountId(account.getString(account.getColumnIndex("account_id")));
                itemAccount.setAccountUserId(account.getString(account.getColumnIndex("account_uid")));
                itemAccount.setAccountOrder(account.getString(account.getColumnIndex("account_order")));
                itemAccount.setAccountName(account.getString(account.getColumnIndex("account_name")));
                itemAccount.setAccountBudget(account.getString(account.getColumnIndex("account_budget_copied")));
                itemAccount.setAccountActive(account.getString(account.getColumnIndex("account_active")));
                itemAccount.setAccountCurrency(account.getString(account.getColumnIndex("account_currency")));
                itemAccount.setAccountPeriodDay(account.getString(account.getColumnIndex("account_period_day")));
                itemAccount.setAccountPeriodMonth(account.getString(account.getColumnIndex("account_period_month")));
                itemAccount.setAccountBudgetTransfer(account.getString(account.getColumnIndex("account_budget_transfer")));
                itemAccount.setAccountHidden(account.getString(account.getColumnIndex("account_hidden")));

                accountList.add(itemAccount);

            }

            account.close();

        }

        return accountList;

    }

    public void setMainRecyclerView() {

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        // The activity is handed over three times because it serves as Context,
        // OnAccountListChangedListener and OnStartDragListener.
        mAdapter = new AccountAdapter(getSortedData(), this, this, this);
        // The callback wraps the adapter, so drag and swipe gestures handled by the
        // ItemTouchHelper are reported to it.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new AccountActivity.RecyclerTouchListener(this,
                recyclerView, new ClickListener() {

            @Override
            public void onClick(View view, final int adapterPosition) {

                /* We need to get id of this data in database. Because the order
                * of values in the list is changed by user */
                ItemAccount clickedAccount = getSortedData().get(adapterPosition);
                Intent dialogIntent = new Intent(getApplicationContext(), AccountPopup.class);
                dialogIntent.putExtra("dialogType", "Edit");
                dialogIntent.putExtra("id", clickedAccount.getAccountId());
                dialogIntent.putExtra("uid", clickedAccount.getAccountUserId());
                dialogIntent.putExtra("order", clickedAccount.getAccountOrder());
                dialogIntent.putExtra("name", clickedAccount.getAccountName());
                dialogIntent.putExtra("budget", clickedAccount.getAccountBudget());
                dialogIntent.putExtra("active", clickedAccount.getAccountActive());
                dialogIntent.putExtra("currency", clickedAccount.getAccountCurrency());
                dialogIntent.putExtra("periodDay", clickedAccount.getAccountPeriodDay());
                dialogIntent.putExtra("periodMonth", clickedAccount.getAccountPeriodMonth());
                dialogIntent.putExtra("budgetTransfer", clickedAccount.getAccountBudgetTransfer());
                dialogIntent.putExtra("hidden", clickedAccount.getAccountHidden());

                // The popup's outcome comes back through onActivityResult under REQUEST_CODE.
                startActivityForResult(dialogIntent, REQUEST_CODE);

            }

            @Override
            public void onLongClick(View view, int position) { }

        }));

    }

    @Override
    public void onNoteListChanged(List<ItemAccount> accountList) {

    }

    @Override
    public void onDragFinish(List<ItemAccount> accountList) {

        saveAccountsPositions(accountList);

    }

    /**
     * Writes the dragged order as 1-based positions and as the JSON id list. For example, ids
     * [5,2] give account 5 position 1 and account 2 position 2, and store "[5,2]". Long.parseLong
     * throws if an id is not numeric.
     */
    public void saveAccountsPositions(List<ItemAccount> accountList) {

        List<Long> sortedIds = new ArrayList<>();

        dbManager.open();

        for (int position = 0; position < accountList.size(); position++) {

            ItemAccount account = accountList.get(position);
            long accountId = Long.parseLong(account.getAccountId());
            sortedIds.add(accountId);

            dbManager.updateAccountPosition(accountId, position + 1);

        }

        dbManager.close();

        Gson gson = new Gson();
        String jsonText = gson.toJson(sortedIds);

        // The preference keeps the same order as the database so that getSortedData can rebuild it
        // without reading positions.
        mEditor.putString(LIST_OF_SORTED_DATA_ID, jsonText).commit();
        mEditor.commit();

        /* After the sorting order is saved in db and in shared preferences - re-draw the list
        * according to saved order */
        mAdapter.updateData(getSortedData());

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

        // Starts a drag on the given row; it is called through the OnStartDragListener the adapter
        // received.
        mItemTouchHelper.startDrag(viewHolder);

    }

    public interface ClickListener {

        void onClick(View view, int position);

        void onLongClick(View view, int position);

    }

    /**
     * Turns raw touches on the list into tap and long-press callbacks carrying the position of the
     * row under the finger.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private AccountActivity.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView,
                                     final AccountActivity.ClickListener clickListener) {

            this.clickListener = clickListener;
            // The detector's only role is to classify gestures; click dispatch happens in
            // onInterceptTouchEvent.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    // Returning true makes gestureDetector.onTouchEvent report true on the up
                    // event of a single tap, and onInterceptTouchEvent uses that to fire onClick.
                    return true;

                }

                @Override
                public void onLongPress(MotionEvent e) {

                    // A long press outside any row finds no child and is ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if ((child != null) && (clickListener != null)) {

                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));

                    }

                }

            });

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // The detector is fed only while the finger is over a row and a listener exists, and
            // onClick fires only on a completed tap.
            if ((child != null) && (clickListener != null) && gestureDetector.onTouchEvent(e)) {

                clickListener.onClick(child, rv.getChildPosition(child));

            }

            // Always returning false keeps the touch with the RecyclerView, so scrolling and
            // ItemTouchHelper dragging still work.
            return false;

        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

    }

    /**
     * Orders accounts by the stored id list: for each stored id, the matching account moves from
     * the database list into the result, and accounts with no stored id are appended afterwards in
     * database order. For example, a stored "[3,1]" with database ids 1, 2, 3 gives 3, 1, 2.
     * Stored ids with no matching account are skipped.
     */
    private List<ItemAccount> getSortedData() {

        List<ItemAccount> unsorted = getData();
        List<ItemAccount> sorted = new ArrayList<>();

        String jsonText = mSharedPreferences.getString(LIST_OF_SORTED_DATA_ID, "");

        // With no stored order, the database order is returned unchanged.
        if(!jsonText.isEmpty()) {

            Gson gson = new Gson();
            List<Long> listIds = gson.fromJson(jsonText, new TypeToken<List<Long>>() {
            }.getType());

            // A JSON null or an empty array skips matching, so every account falls through to the
            // append step below.
            if (listIds != null && listIds.size() > 0) {

                for (long id : listIds) {

                    for (ItemAccount account : unsorted) {

                        long accountId = Long.parseLong(account.getAccountId());

                        if (accountId == id) {

                            sorted.add(account);
                            // Removing during the for-each is followed at once by break, so
                            // iteration never continues over the modified list; removal also keeps
                            // a duplicated id from adding an account twice.
                            unsorted.remove(account);
                            break;

                        }

                    }

                }

            }

            if (unsorted.size() > 0) {

                sorted.addAll(unsorted);

            }

            return sorted;
        }
        else{

            return unsorted;

        }

    }

    /**
     * Shared by the system back callback and the toolbar navigation icon, so both leave the screen
     * the same way.
     */
    public void doActionBeforeClosing() {

        AccountActivity.this.finish();

        /* Contains operations before closing the activity and on the moment of closing */
        MainOverview.refreshCurrentList();

        dbManager.close();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Refreshes the main list here as well, so it is updated even when the activity is
        // destroyed without going through doActionBeforeClosing.
        MainOverview.refreshCurrentList();

        if(dbManager != null){

            dbManager.close();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_CODE) {

            // Every handled branch reloads the list in stored order, shows its own snackbar
            // message and reports RESULT_CODE_CHANGED to the screen that opened this activity.
            if (resultCode == RESULT_CODE_ADD) {

                mAdapter.updateData(getSortedData());

                Snackbar.make(rootView, R.string.added_account, Snackbar.LENGTH_LONG).show();

                // Tells the calling screen that account data changed; the result is delivered when
                // this activity finishes.
                setResult(MainOverview.RESULT_CODE_CHANGED);

            }

            else if (resultCode == RESULT_CODE_UPDATE) {

                mAdapter.updateData(getSortedData());
                Snackbar.make(rootView, R.string.saved_account, Snackbar.LENGTH_LONG).show();

                setResult(MainOverview.RESULT_CODE_CHANGED);

            }

            else if (resultCode == RESULT_CODE_DELETE) {

                mAdapter.updateData(getSortedData());

                Snackbar.make(rootView, R.string.deleted_account, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                setResult(MainOverview.RESULT_CODE_CHANGED);

            }

            else if (resultCode == RESULT_CODE_CLEAN) {

                mAdapter.updateData(getSortedData());

                Snackbar.make(rootView, R.string.deleted_toasts, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                setResult(MainOverview.RESULT_CODE_CHANGED);

            }

        }

    }

    /**
     * The floating button opens the popup in Add mode; it passes no account fields, since there is
     * no existing record to prefill.
     */
    public void addRecordListener(){

        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent dialogIntent = new Intent(AccountActivity.this, AccountPopup.class);
                dialogIntent.putExtra("dialogType", "Add");
                startActivityForResult(dialogIntent, REQUEST_CODE);

            }

        });

    }

}
