/*
 * Binds a list of ItemAccount entries to RecyclerView rows, showing each account's name, its
 * budget adjusted by two totals from DBManager, a currency label or coin icon, and marks for the
 * selected or hidden state. Each view holder's constructor reads the theme style and amount format
 * from stored parameters and assigns the shared dbManager field, which onBindViewHolder then opens
 * and closes for every row it binds. Touching the handle, arrow or check mark asks
 * OnStartDragListener to start a drag. onItemMove swaps entries in the caller's own list and
 * reports each change and the end of a drag through OnAccountListChangedListener.
 */
package vopo.easyhomefinance.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

import vopo.easyhomefinance.R;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.drag.and.drop.helpers.ItemTouchHelperAdapter;
import vopo.easyhomefinance.drag.and.drop.helpers.ItemTouchHelperViewHolder;
import vopo.easyhomefinance.drag.and.drop.listeners.OnAccountListChangedListener;
import vopo.easyhomefinance.drag.and.drop.listeners.OnStartDragListener;
import vopo.easyhomefinance.items.ItemAccount;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.MyViewHolder> implements ItemTouchHelperAdapter{

    /**
     * The caller's list object is kept, not a copy, so every swap, clear, add or remove made here
     * is visible to whoever passed it in. The listeners also receive this same reference.
     */
    private List<ItemAccount> accountsList;
    private Context mContext;
    private OnAccountListChangedListener mListChangedListener;
    private OnStartDragListener mDragStartListener;

    /**
     * Assigned only in the MyViewHolder constructor, with each new holder replacing it.
     * onBindViewHolder relies on RecyclerView having created a holder, through onCreateViewHolder,
     * before any bind.
     */
    private DBManager dbManager;

    public AccountAdapter(List<ItemAccount> accountsList, Context mContext,
                          OnStartDragListener mDragStartListener, OnAccountListChangedListener mListChangedListener) {
        this.accountsList = accountsList;
        this.mContext = mContext;
        this.mDragStartListener = mDragStartListener;
        this.mListChangedListener = mListChangedListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_account, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ItemAccount accountItem = accountsList.get(position);

        holder.idTextView.setText(accountItem.getAccountId());

        String name = accountItem.getAccountName();
        String orderby = accountItem.getAccountOrder();
        String budget = accountItem.getAccountBudget();
        String currency_unit = accountItem.getAccountCurrency();
        String userid = accountItem.getAccountUserId();
        String active = accountItem.getAccountActive();
        String hidden = accountItem.getAccountHidden();

        holder.accountNameTextView.setText(name);

        // A null or empty budget becomes "0" so parseDouble gets a number. Any other text that is
        // not numeric makes parseDouble throw NumberFormatException.
        if (budget == null || budget.isEmpty() || budget.equals(""))
            budget = "0";

        double budgetAmount = Double.parseDouble(budget);

        double in  = 0;
        double out = 0;

        // The connection stays open across both totals and the update calls in the orderby branch,
        // and is closed only after that branch.
        dbManager.open();

        in  = dbManager.getTotalPayedForCategoryTransferred("", "3000-01", "%", "1", userid, "%", "", "%");
        out = dbManager.getTotalPayedForCategoryTransferred("", "3000-01", "%", "0", userid, "%", "", "%");

        // Example: budget "100", in 50 and out 30 give 150 against 30, so the first branch shows
        // "+120.00" in the primary color with the grouped format, or "+120" with "#.#".
        budgetAmount = budgetAmount + in;

        if (budgetAmount > out) {
            double amount = budgetAmount - out;

            String strSum = holder.nfMoney.format(amount);

            holder.accountBudgetTextView.setText("+" + strSum);
            holder.accountBudgetTextView.setTextColor(holder.colorPrimary);
        } else if (budgetAmount < out) {
            double amount = out - budgetAmount;

            String strSum = holder.nfMoney.format(amount);

            holder.accountBudgetTextView.setText("-" + strSum);
            holder.accountBudgetTextView.setTextColor(holder.colorText);
        } else if (budgetAmount == out) {
            double amount = out - budgetAmount;

            String strSum = holder.nfMoney.format(amount);

            holder.accountBudgetTextView.setText("" + strSum);
            holder.accountBudgetTextView.setTextColor(holder.colorText);
        }

        // Both visibilities are set on every bind because a recycled holder may still show the
        // other case.
        if (currency_unit == null || currency_unit.isEmpty()) {
            holder.coinsImageView.setVisibility(View.VISIBLE);
            holder.currencyTextView.setVisibility(View.GONE);
        } else {
            holder.coinsImageView.setVisibility(View.GONE);
            holder.currencyTextView.setVisibility(View.VISIBLE);

            holder.currencyTextView.setText(currency_unit);
        }

        // orderby "1" shows a primary-tinted check mark and no move-up arrow, and runs two update
        // calls keyed by this row's user id while the connection is still open. Any other value
        // restores the plain look.
        if (orderby.equals("1")) {
            holder.checkedAccount.setVisibility(View.VISIBLE);
            holder.checkedAccount.setColorFilter(holder.colorPrimary, PorterDuff.Mode.SRC_ATOP);

            holder.moveUpAccount.setVisibility(View.GONE);

            holder.accountNameTextView.setTextColor(holder.colorPrimary);

            dbManager.updateAccountActiveState(userid);
            dbManager.updateAccountsInactiveState(userid);
        } else {
            holder.checkedAccount.setVisibility(View.GONE);
            holder.moveUpAccount.setVisibility(View.VISIBLE);

            holder.accountNameTextView.setTextColor(holder.colorText);
        }

        dbManager.close();

        // "2" follows the system night mode and tints the handle only when night mode is on. "0"
        // never tints, and any other value always tints.
        if (holder.checkStyle.equals("2")) {
            int nightModeFlags = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_NO:
                    holder.handleView.setColorFilter(null);
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    holder.handleView.setColorFilter(mContext.getResources().getColor(R.color.ColorDrawerPressed), PorterDuff.Mode.SRC_ATOP);
                    break;
                default:
                    holder.handleView.setColorFilter(null);
                    break;
            }
        } else if (holder.checkStyle.equals("0")) {
            holder.handleView.setColorFilter(null);
        } else {
            holder.handleView.setColorFilter(mContext.getResources().getColor(R.color.ColorDrawerPressed), PorterDuff.Mode.SRC_ATOP);
        }

        // The hidden mark overrides the name color chosen above and adds strike-through. Otherwise
        // the color is set again from orderby and the strike-through bit is cleared, since a
        // recycled holder may still carry it.
        if (hidden != null && !hidden.isEmpty() && hidden.equals("1")) {
            holder.accountNameTextView.setTextColor(mContext.getResources().getColor(R.color.ColorMinus));
            holder.accountNameTextView.setPaintFlags(holder.accountNameTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            if (orderby.equals("1")) {
                holder.accountNameTextView.setTextColor(holder.colorPrimary);
            } else {
                holder.accountNameTextView.setTextColor(holder.colorText);
            }
            holder.accountNameTextView.setPaintFlags(holder.accountNameTextView.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
        }

        // Start a drag whenever the handle view is touched
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so other handlers still receive the
                // touch after the drag request.
                return false;
            }
        });

        // Start a drag move up the item
        holder.moveUpAccount.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });

        // Start a drag checked the item
        holder.checkedAccount.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    /**
     * Looks up the row views, resolves two theme colors and reads two stored parameters once, in
     * its constructor. A parameter changed later only reaches holders created after the change.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        TextView idTextView;
        TextView accountNameTextView;
        TextView accountBudgetLabelTextView;
        TextView accountBudgetTextView;
        ImageView coinsImageView;
        TextView currencyTextView;
        ImageView handleView;
        ImageView checkedAccount;
        ImageView moveUpAccount;

        int position;
        int colorText;
        int colorPrimary;

        String checkStyle;
        String checkFormatAmounts;

        NumberFormat nfMoney;

        public MyViewHolder(View view) {
            super(view);
            idTextView = view.findViewById(R.id.account_id);
            accountNameTextView = view.findViewById(R.id.account_name);
            accountBudgetLabelTextView = view.findViewById(R.id.account_budget_label);
            accountBudgetTextView = view.findViewById(R.id.account_budget);
            coinsImageView = view.findViewById(R.id.coins);
            currencyTextView = view.findViewById(R.id.currency_unit);
            handleView = view.findViewById(R.id.item_account_handle);
            checkedAccount = view.findViewById(R.id.checked);
            moveUpAccount = view.findViewById(R.id.arrow_up);

            TypedValue outValueTextLabel = new TypedValue();
            TypedValue outValueTextPrimary = new TypedValue();

            Resources.Theme theme = mContext.getTheme();
            theme.resolveAttribute(R.attr.ColorTextLabel, outValueTextLabel, true);
            theme.resolveAttribute(R.attr.ColorTextPrimary, outValueTextPrimary, true);

            colorText = outValueTextLabel.data;
            colorPrimary = outValueTextPrimary.data;

            // The connection is opened only for the two parameter reads.
            dbManager = new DBManager(mContext);
            dbManager.open();
            checkStyle = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
            checkFormatAmounts = dbManager.getParameter("PARAMETER_SHOW_PROPER_MONEY_FORMAT");
            dbManager.close();

            // "1" selects grouping with two fixed decimals, so 1234.5 shows as "1,234.50" in an
            // English locale. Any other value uses "#.#", which has no grouping and keeps at most
            // one decimal, giving "1234.5".
            if (checkFormatAmounts.equals("1")) {
                nfMoney = new DecimalFormat("#,###,##0.00");
            } else {
                nfMoney = new DecimalFormat("#.#");
            }
        }

        @Override
        public void onItemSelected() {
        }

        /**
         * Runs when a drag ends and hands the listener the list in its current order.
         */
        @Override
        public void onItemClear() {
            mListChangedListener.onDragFinish(accountsList);
        }

    }

    /**
     * A swipe dismissal leaves the list unchanged.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public int getItemCount() {
        return accountsList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries rather than shifting the ones between them. It then reports the
        // list before telling the view about the move.
        Collections.swap(accountsList, fromPosition, toPosition);
        mListChangedListener.onNoteListChanged(accountsList);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Refills the existing list object instead of replacing the reference, so the caller and the
     * listeners keep the same list. Every row is then rebound, which opens the database once per
     * bound row.
     */
    public void updateData(List<ItemAccount> data) {
        accountsList.clear();
        accountsList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current size, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void add(ItemAccount e, int position) {
        accountsList.add(position, e);
        notifyItemInserted(position);
    }

    public void remove(ItemAccount e) {
        // indexOf matches by equals. An entry not in the list gives -1, and remove(-1) throws
        // IndexOutOfBoundsException.
        int position = accountsList.indexOf(e);
        accountsList.remove(position);
        notifyItemRemoved(position);
    }
}
