/*
 * Binds ItemRepeat records to RecyclerView rows and lets the user reorder them by dragging a
 * handle. Each bind looks up, through DBManager, the wallet names, category color and icon,
 * category direction, wallet currency and payment type for the record. It then formats the amount,
 * dates, signs and colors from that data and from the settings each holder read at creation. Drags
 * start from the handle's touch listener through OnStartDragListener, each move swaps two list
 * entries and reports the list to OnRepeatListChangedListener, and onItemClear reports it once
 * more through onDragFinish.
 */
package vopo.easyhomefinance.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.maltaisn.icondialog.IconHelper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import vopo.easyhomefinance.R;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.drag.and.drop.helpers.ItemTouchHelperAdapter;
import vopo.easyhomefinance.drag.and.drop.helpers.ItemTouchHelperViewHolder;
import vopo.easyhomefinance.drag.and.drop.listeners.OnRepeatListChangedListener;
import vopo.easyhomefinance.drag.and.drop.listeners.OnStartDragListener;
import vopo.easyhomefinance.interfaces.DateFormats;
import vopo.easyhomefinance.items.DBColorAndImage;
import vopo.easyhomefinance.items.ItemRepeat;
import vopo.easyhomefinance.items.TypeBgAndTextColor;

public class RepeatAdapter extends RecyclerView.Adapter<RepeatAdapter.MyViewHolder> implements ItemTouchHelperAdapter {

    /**
     * The list passed to the constructor is kept, not copied; updateData, add, remove and
     * onItemMove all change it in place.
     */
    private List<ItemRepeat> repeatsList;

    /**
     * Pattern used to parse the stored repeat date before it is reformatted for display.
     */
    SimpleDateFormat sdfDayForDB = DateFormats.yyyyMMddForDB;

    private Context mContext;

    /**
     * Assigned in each MyViewHolder constructor rather than in the adapter's constructor, so
     * onBindViewHolder can use it only after at least one holder has been created; every use opens
     * and closes it around its queries.
     */
    private DBManager dbManager;

    /**
     * Holds the currency of the wallet of the row being bound; it is overwritten on each bind and
     * read only within that same bind.
     */
    private String setCurrency;

    private OnStartDragListener mDragStartListener;

    private OnRepeatListChangedListener mListChangedListener;

    /**
     * Holds a row's views plus per-holder copies of three settings and four theme colors, all read
     * once when the holder is created, so a setting changed later only affects holders created
     * after the change.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView repeatDateTextView;
        TextView repeatDateCommaTextView;
        TextView repeatDateLabelTextView;
        TextView repeatDayTextView;
        LinearLayout repeatDateLayout;
        ImageView categoryImageView;
        TextView idTextView;
        TextView repeatAccountTextView;
        LinearLayout walletToLayout;
        TextView walletToTextView;
        TextView repeatAmountTextView;
        TextView repeatNoteTextView;
        TextView repeatNoteLabelTextView;
        ImageView coinsImageView;
        TextView currencyTextView;
        LinearLayout paymentTypeLayout;
        TextView paymentTypeTextView;
        ImageView unconfirmedPaymentImageView;
        ImageView handleView;
        String checkStyle;
        String checkPaymentTypes;
        String checkFormatAmounts;
        int position;
        NumberFormat nfMoney;
        IconHelper iconHelper;
        int colorPlus;
        int colorText;
        int colorPrimary;
        int colorForIcon;

        public MyViewHolder(View view) {
            super(view);
            idTextView = view.findViewById(R.id.repeat_id);
            categoryImageView = view.findViewById(R.id.category_image);
            repeatDateLabelTextView = view.findViewById(R.id.repeat_date_label);
            repeatDateLayout = view.findViewById(R.id.date_layout);
            repeatDateTextView = view.findViewById(R.id.repeat_date);
            repeatDateCommaTextView = view.findViewById(R.id.comma_date);
            repeatDayTextView = view.findViewById(R.id.repeat_day);
            repeatAccountTextView = view.findViewById(R.id.repeat_account);
            walletToLayout = view.findViewById(R.id.wallet_to_layout);
            walletToTextView = view.findViewById(R.id.wallet_to);
            repeatNoteLabelTextView = view.findViewById(R.id.repeat_note_label);
            repeatNoteTextView = view.findViewById(R.id.repeat_note);
            repeatAmountTextView = view.findViewById(R.id.repeat_amount);
            coinsImageView = view.findViewById(R.id.coins);
            currencyTextView = view.findViewById(R.id.currency_unit);
            paymentTypeLayout = view.findViewById(R.id.payment_type_layout);
            paymentTypeTextView = view.findViewById(R.id.payment_type);
            unconfirmedPaymentImageView = view.findViewById(R.id.not_confirmed);
            handleView = view.findViewById(R.id.item_repeat_handle);

            dbManager = new DBManager(RepeatAdapter.this.mContext);
            dbManager.open();

            checkStyle = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
            checkPaymentTypes = dbManager.getParameter("PARAMETER_SHOW_PAYMENT_TYPES");
            checkFormatAmounts = dbManager.getParameter("PARAMETER_SHOW_PROPER_MONEY_FORMAT");

            dbManager.close();

            // Setting value 1 gives grouped amounts with two decimals, so 1234.5 shows as 1,234.50
            // in an English locale. Any other value gives at most one decimal and no grouping, so
            // 12.0 shows as 12 and 1234.56 as 1234.6.
            if (checkFormatAmounts.equals("1")) {
                nfMoney = new DecimalFormat("#,###,##0.00");
            } else {
                nfMoney = new DecimalFormat("#.#");
            }

            iconHelper = IconHelper.getInstance(mContext);

            TypedValue typeColorPlus = new TypedValue();
            TypedValue typeColorText = new TypedValue();
            TypedValue typeColorPrimary = new TypedValue();
            TypedValue typeColorForIcon = new TypedValue();
            Resources.Theme theme = mContext.getTheme();
            // Each attribute is resolved through references so data holds the final color:
            // ColorTextPlus for income amounts, ColorTextLabel for other amounts and payment type
            // text, ColorTextPrimary for active dates, and ColorTextOnPrimary as the default
            // category icon tint.
            theme.resolveAttribute(R.attr.ColorTextPlus, typeColorPlus, true);
            colorPlus = typeColorPlus.data;
            theme.resolveAttribute(R.attr.ColorTextLabel, typeColorText, true);
            colorText = typeColorText.data;
            theme.resolveAttribute(R.attr.ColorTextPrimary, typeColorPrimary, true);
            colorPrimary = typeColorPrimary.data;
            theme.resolveAttribute(R.attr.ColorTextOnPrimary, typeColorForIcon, true);
            colorForIcon = typeColorForIcon.data;
        }

        /**
         * Reports the whole list, in the order left by onItemMove, to onDragFinish.
         */
        @Override
        public void onItemClear() {
            mListChangedListener.onDragFinish(repeatsList);
        }

        @Override
        public void onItemSelected() {
        }
    }

    /**
     * Both listeners must be non-null, since the holders' drag callbacks, the handle's touch
     * listener and onItemMove call them without checks.
     */
    public RepeatAdapter(List<ItemRepeat> repeatsList, Context mContext, OnStartDragListener dragListener, OnRepeatListChangedListener listChangedListener) {
        this.repeatsList = repeatsList;
        this.mContext = mContext;
        mDragStartListener = dragListener;
        mListChangedListener = listChangedListener;
    }

    /**
     * Inflates with the parent for layout params but without attaching to it, as RecyclerView adds
     * the view itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_repeat, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Rebuilds every part of the row from the record and the database, since a recycled holder
     * still carries the previous record's text, colors and visibility.
     */
    @Override
    public void onBindViewHolder(final RepeatAdapter.MyViewHolder holder, final int position) {
        ItemRepeat repeat = repeatsList.get(position);

        int mFilledCircle = R.drawable.shape_rectangle;
        int mTransparentCircle = R.drawable.shape_rectangle_transparent;

        // EEEE gives the full weekday name in the default locale, such as Monday.
        SimpleDateFormat sdfCommaDate = new SimpleDateFormat("EEEE");

        // The user's system short date format, used for the date line.
        final DateFormat mFormat = android.text.format.DateFormat.getDateFormat(mContext);

        holder.idTextView.setText(repeat.getRepeatId());

        holder.repeatDateTextView.setText(repeat.getRepeatDate());
        final String categoryUserId = repeat.getRepeatCategoryUserId();
        final String repeatNote = repeat.getRepeatNote();
        final String repeatAmount = repeat.getRepeatAmountCopied();
        final String repeatOnOff = repeat.getRepeatOnOff();

        if (repeatNote != null && !repeatNote.isEmpty()) {
            holder.repeatNoteTextView.setVisibility(View.VISIBLE);
            holder.repeatNoteTextView.setText(repeatNote);
        } else holder.repeatNoteTextView.setVisibility(View.GONE);

        double amnt;
        // A null or empty amount is shown as zero instead of being parsed.
        if (repeatAmount == null || repeatAmount.isEmpty()) amnt = 0;
        else amnt = Double.parseDouble(repeatAmount);

        String amountToShow = holder.nfMoney.format(amnt);
        // Opened once for all of this row's lookups and closed before the view work below.
        dbManager.open();

        final String walletId = repeat.getRepeatAccount();
        final String walletToId = repeat.getRepeatAccountTo();
        final String unconfirmedPayment = repeat.getRepeatUnconfirmedPayment();
        final String walletDBName = dbManager.getAccountNameFromUserId(walletId);
        final String walletDBToName = dbManager.getAccountNameFromUserId(walletToId);
        // A wallet id with no name in the database is shown as "ID: " followed by the id; the
        // destination wallet and the payment type use the same fallback.
        if (walletDBName != null && !walletDBName.isEmpty()) {
            holder.repeatAccountTextView.setText(walletDBName);
        } else {
            holder.repeatAccountTextView.setText("ID: " + walletId);
        }

        // A destination wallet gives the source name a narrower maximum width so both names fit.
        // Without one the wider width is set again, because a recycled holder may still have the
        // narrow one.
        if (walletToId != null && !walletToId.isEmpty()) {
            holder.walletToLayout.setVisibility(View.VISIBLE);
            holder.repeatAccountTextView.setMaxWidth(mContext.getResources().getDimensionPixelSize(R.dimen.wallet_name_size));
            if (walletDBToName != null && !walletDBToName.isEmpty()) {
                holder.walletToTextView.setText(walletDBToName);
            } else {
                holder.walletToTextView.setText("ID: " + walletToId);
            }
        } else {
            holder.walletToLayout.setVisibility(View.GONE);
            holder.repeatAccountTextView.setMaxWidth(mContext.getResources().getDimensionPixelSize(R.dimen.wallet_name_size_alone));
        }

        DBColorAndImage imageColorStructure = dbManager.checkCategoryColorAndImage(categoryUserId);

        final String categoryType = dbManager.getCategoryInOutFromUserId(categoryUserId);

        setCurrency = dbManager.getAccountCurrency(repeat.getRepeatAccount());

        String typeDbName = dbManager.getTypeName(repeat.getRepeatType());

        final TypeBgAndTextColor typeBgAndTextColor = dbManager.getTypeBgAndTextColor(repeat.getRepeatType());

        dbManager.close();

        // A missing or unparsable color string falls back to color02Transparent; Color.parseColor
        // throws IllegalArgumentException for strings it cannot read.
        String colorFromDB = imageColorStructure.color;
        int colorSelectedIs;
        if (colorFromDB != null && !colorFromDB.isEmpty()) {
            try {
                colorSelectedIs = Color.parseColor(colorFromDB);
            } catch (IllegalArgumentException ignored) {
                colorSelectedIs = ResourcesCompat.getColor(mContext.getResources(), R.color.color02Transparent, null);
            }
        } else {
            colorSelectedIs = ResourcesCompat.getColor(mContext.getResources(), R.color.color02Transparent, null);
        }
        // mutate gives this view its own drawable state, so recoloring one row's background does
        // not change other rows built from the same resource. Only shape, gradient and plain color
        // backgrounds are recolored.
        Drawable selectedIconBgColor = holder.categoryImageView.getBackground().mutate();
        if (selectedIconBgColor instanceof ShapeDrawable) {
            ((ShapeDrawable) selectedIconBgColor).getPaint().setColor(colorSelectedIs);
        } else if (selectedIconBgColor instanceof GradientDrawable) {
            ((GradientDrawable) selectedIconBgColor).setColor(colorSelectedIs);
        } else if (selectedIconBgColor instanceof ColorDrawable) {
            ((ColorDrawable) selectedIconBgColor).setColor(colorSelectedIs);
        }

        final String imageFromDB = imageColorStructure.image;
        // Cleared first so a recycled holder shows no icon from its earlier record. For an empty
        // value or 123456 the icon stays empty; any other value is parsed as an integer icon id
        // and set inside an IconHelper load callback.
        holder.categoryImageView.setImageDrawable(null);
        if (imageFromDB != null && !imageFromDB.isEmpty() && !imageFromDB.equals("123456")) {
            holder.iconHelper.addLoadCallback(new IconHelper.LoadCallback() {
                @Override
                public void onDataLoaded(IconHelper iconHelper) {
                    holder.categoryImageView.
                            setImageDrawable(holder.iconHelper.getIcon(Integer.parseInt(imageFromDB)).getDrawable(mContext));
                }
            });
        }

        String iconColorFromDB = imageColorStructure.imageColor;
        int colorIconSelectedIs;
        if (iconColorFromDB != null && !iconColorFromDB.isEmpty()) {
            try {
                colorIconSelectedIs = Color.parseColor(iconColorFromDB);
            } catch (IllegalArgumentException ignored) {
                colorIconSelectedIs = holder.colorForIcon;
            }
        } else {
            colorIconSelectedIs = holder.colorForIcon;
        }
        // The tint is set on the image view, so it also colors a drawable that the callback sets
        // later.
        ImageViewCompat.setImageTintList(holder.categoryImageView, ColorStateList.valueOf(colorIconSelectedIs));

        // A wallet with a currency shows it as text. Without one the coins image is shown and
        // tinted by the style setting: 2 follows the system night mode and tints only when night
        // mode is on, 0 never tints, and any other value always tints.
        if (setCurrency != null && !setCurrency.isEmpty()) {
            holder.coinsImageView.setVisibility(View.GONE);
            holder.currencyTextView.setVisibility(View.VISIBLE);
            holder.currencyTextView.setText(setCurrency);
        } else {
            holder.coinsImageView.setVisibility(View.VISIBLE);
            if (holder.checkStyle.equals("2")) {
                int mode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (mode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        holder.coinsImageView.setColorFilter(null);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        holder.coinsImageView.setColorFilter(mContext.getResources().getColor(R.color.ColorDrawerPressed), PorterDuff.Mode.SRC_ATOP);
                        break;
                    default:
                        holder.coinsImageView.setColorFilter(null);
                        break;
                }
            } else if (holder.checkStyle.equals("0")) {
                holder.coinsImageView.setColorFilter(null);
            } else {
                holder.coinsImageView.setColorFilter(mContext.getResources().getColor(R.color.ColorDrawerPressed), PorterDuff.Mode.SRC_ATOP);
            }
            holder.currencyTextView.setVisibility(View.GONE);
        }

        // Payment types are shown only when the setting is 1. A type with a name gets its stored
        // text and background colors, each falling back to the theme label color or the
        // transparent shape when missing or unparsable. A type with an empty name shows its id on
        // the transparent shape.
        if (holder.checkPaymentTypes.equals("1")) {
            holder.paymentTypeLayout.setVisibility(View.VISIBLE);
            if (!typeDbName.isEmpty()) {
                holder.paymentTypeTextView.setText(typeDbName);
                String typeTxtColor = typeBgAndTextColor.typeTextColor;
                if (typeTxtColor != null && !typeTxtColor.isEmpty()) {
                    try {
                        int txtColor = Color.parseColor(typeTxtColor);
                        holder.paymentTypeTextView.setTextColor(txtColor);
                    } catch (IllegalArgumentException ignored) {
                        holder.paymentTypeTextView.setTextColor(holder.colorText);
                    }
                } else {
                    holder.paymentTypeTextView.setTextColor(holder.colorText);
                }
                String typeBgColor = typeBgAndTextColor.typeBgColor;
                if (typeBgColor != null && !typeBgColor.isEmpty()) {
                    try {
                        int txtBgColor = Color.parseColor(typeBgColor);
                        // The color is parsed before the filled shape is set, so on a parse
                        // failure the fill is never applied and the catch sets the transparent
                        // shape instead.
                        holder.paymentTypeLayout.setBackgroundResource(mFilledCircle);
                        Drawable typeBgColorLayout = holder.paymentTypeLayout.getBackground().mutate();
                        if (typeBgColorLayout instanceof ShapeDrawable) {
                            ((ShapeDrawable) typeBgColorLayout).getPaint().setColor(txtBgColor);
                        } else if (typeBgColorLayout instanceof GradientDrawable) {
                            ((GradientDrawable) typeBgColorLayout).setColor(txtBgColor);
                        } else if (typeBgColorLayout instanceof ColorDrawable) {
                            ((ColorDrawable) typeBgColorLayout).setColor(txtBgColor);
                        }
                    } catch (IllegalArgumentException ignored) {
                        holder.paymentTypeLayout.setBackgroundResource(mTransparentCircle);
                    }
                } else {
                    holder.paymentTypeLayout.setBackgroundResource(mTransparentCircle);
                }
            } else {
                holder.paymentTypeTextView.setTextColor(holder.colorText);
                holder.paymentTypeLayout.setBackgroundResource(mTransparentCircle);
                holder.paymentTypeTextView.setText("ID: " + repeat.getRepeatType());
            }
        } else {
            holder.paymentTypeLayout.setVisibility(View.GONE);
        }

        // Only a category direction of exactly 1 counts as income; null, empty or any other value
        // shows the amount as an expense. For example, 12.5 with grouped formatting shows +12.50
        // for income and -12.50 otherwise.
        if (categoryType == null || categoryType.isEmpty() || !categoryType.equals("1")) {
            holder.repeatAmountTextView.setTextColor(holder.colorText);
            holder.repeatAmountTextView.setText("-" + amountToShow);
        } else {
            holder.repeatAmountTextView.setTextColor(holder.colorPlus);
            holder.repeatAmountTextView.setText("+" + amountToShow);
        }

        // The raw stored date is set first so it stays visible if parsing fails; on success it is
        // replaced by the user's short date format. The weekday line below follows the same
        // pattern.
        holder.repeatDateTextView.setText(repeat.getRepeatDate());
        try {
            holder.repeatDateTextView.setText(mFormat.format(sdfDayForDB.parse(repeat.getRepeatDate())));
        } catch (ParseException e) {
            Log.e("", "", e);
        }

        holder.repeatDayTextView.setText(repeat.getRepeatDate());
        try {
            holder.repeatDayTextView.setText(sdfCommaDate.format(sdfDayForDB.parse(repeat.getRepeatDate())));
        } catch (ParseException e) {
            Log.e("", "", e);
        }

        // A repeat state of 1 shows the date label and the dates in the theme's primary color; any
        // other value shows the off label and the dates in ColorMinus.
        if (repeatOnOff.equals("1")) {
            holder.repeatDateLabelTextView.setText(R.string.repeat_date_label);
            holder.repeatDateTextView.setTextColor(holder.colorPrimary);
            holder.repeatDateCommaTextView.setTextColor(holder.colorPrimary);
            holder.repeatDayTextView.setTextColor(holder.colorPrimary);
        } else {
            holder.repeatDateLabelTextView.setText(R.string.repeat_is_off);
            holder.repeatDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.ColorMinus));
            holder.repeatDateCommaTextView.setTextColor(ContextCompat.getColor(mContext, R.color.ColorMinus));
            holder.repeatDayTextView.setTextColor(ContextCompat.getColor(mContext, R.color.ColorMinus));
        }

        // Records whose category image is 123456 show the category id in the id view. Others hide
        // the id with INVISIBLE, which unlike GONE keeps its space in the layout.
        if ("123456".equals(imageColorStructure.image)) {
            holder.idTextView.setText("ID:" + categoryUserId);
            holder.idTextView.setVisibility(View.VISIBLE);
        } else {
            holder.idTextView.setText("");
            holder.idTextView.setVisibility(View.INVISIBLE);
        }

        // The drag handle follows the same style rules as the coins image.
        if (holder.checkStyle.equals("2")) {
            int mode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (mode) {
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

        // The unconfirmed marker is shown only for the value 1.
        if (unconfirmedPayment == null || unconfirmedPayment.isEmpty() || !unconfirmedPayment.equals("1")) {
            holder.unconfirmedPaymentImageView.setVisibility(View.GONE);
        } else {
            holder.unconfirmedPaymentImageView.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind, replacing the earlier one, so it always passes
        // the current holder to the drag listener.
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    // Start a drag whenever the handle view is touched
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so the view's other touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Replaces the contents in place instead of swapping in the new list object, then redraws all
     * rows.
     */
    public void updateData(List<ItemRepeat> repeats) {
        repeatsList.clear();
        repeatsList.addAll(repeats);
        notifyDataSetChanged();
    }

    /**
     * The position must lie between 0 and the current size; the item is inserted there and only
     * that row is animated in.
     */
    public void add(ItemRepeat repeat, int position) {
        repeatsList.add(position, repeat);
        notifyItemInserted(position);
    }

    /**
     * The item is found with equals and must be present, since its index is used directly for both
     * the removal and the change notice.
     */
    public void remove(ItemRepeat repeat) {
        int position = repeatsList.indexOf(repeat);
        repeatsList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return repeatsList.size();
    }

    /**
     * Swipe dismissal does nothing here; rows leave only through remove or updateData.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * When the two positions are adjacent, a swap is the same as moving one item by one place; for
     * farther positions only the two entries trade places. The listener gets the list after every
     * call, and notifyItemMoved animates the row to its new slot.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(repeatsList, fromPosition, toPosition);
        mListChangedListener.onNoteListChanged(repeatsList);
        notifyItemMoved(fromPosition, toPosition);
    }
}
