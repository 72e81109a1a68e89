/*
 * Binds a list of ItemCategory entries to RecyclerView rows, showing each category's name, an icon
 * loaded through IconHelper, a background color, an income or outcome mark and a hidden mark.
 * Colors come from the item's own color strings, with theme attributes or a color resource used
 * when a string is missing or cannot be parsed. Each view holder reads the theme style parameter
 * once from DBManager, and every bind uses it to pick icon variants and the handle tint. Touching
 * the handle asks OnStartDragListener to start a drag. onItemMove swaps entries in the caller's
 * list and reports each change and the end of a drag through OnCategoryListChangedListener.
 */
package vopo.easyhomefinance.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.maltaisn.icondialog.IconHelper;

import java.util.Collections;
import java.util.List;

import vopo.easyhomefinance.R;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.drag.and.drop.helpers.ItemTouchHelperAdapter;
import vopo.easyhomefinance.drag.and.drop.helpers.ItemTouchHelperViewHolder;
import vopo.easyhomefinance.drag.and.drop.listeners.OnCategoryListChangedListener;
import vopo.easyhomefinance.drag.and.drop.listeners.OnStartDragListener;
import vopo.easyhomefinance.items.ItemCategory;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> implements ItemTouchHelperAdapter {

    /**
     * The caller's list object is held by reference. Swaps, refills, inserts and removals made
     * here change it in place, and the listeners are handed this same object.
     */
    private List<ItemCategory> categoriesList;
    private Context mContext;
    private OnCategoryListChangedListener mListChangedListener;
    private OnStartDragListener mDragStartListener;

    /**
     * Assigned anew by each MyViewHolder constructor and used here only for that constructor's
     * parameter read.
     */
    private DBManager dbManager;

    public CategoriesAdapter(List<ItemCategory> categoriesList, Context mContext,
                          OnStartDragListener mDragStartListener, OnCategoryListChangedListener mListChangedListener) {
        this.categoriesList = categoriesList;
        this.mContext = mContext;
        this.mDragStartListener = mDragStartListener;
        this.mListChangedListener = mListChangedListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ItemCategory categoryItem = categoriesList.get(position);

        holder.idTextView.setText(categoryItem.getCategoryId());
        holder.categoryNameTextView.setText(categoryItem.getCategoryName());

        String inout = categoryItem.getCategoryInOut();
        // Declared final because the anonymous load callback below reads it.
        final String categoryImage = categoryItem.getCategoryImage();
        String categoryColor = categoryItem.getCategoryColor();
        String categoryImageColor = categoryItem.getCategoryImageColor();
        String categoryHidden = categoryItem.getCategoryHidden();

        // "123456" is skipped along with null and empty, leaving the row without an image, as the
        // layout has none. Any other value must parse as an integer inside the callback.
        holder.categoryImageView.setImageDrawable(null);
        if (categoryImage != null && !categoryImage.isEmpty() && !categoryImage.equals("123456")) {
            // Add a callback on load
            holder.iconHelper.addLoadCallback(new IconHelper.LoadCallback() {
                @Override
                public void onDataLoaded(IconHelper iconHelper) {
                    // Override icon view with drawable
                    holder.categoryImageView.setImageDrawable(holder.iconHelper.getIcon(Integer.parseInt(categoryImage)).getDrawable(mContext));
                }
            });
        }

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", for example "#4CAF50",
        // plus a set of color names. Text it cannot read throws IllegalArgumentException and, like
        // a missing color, falls back to color02Transparent.
        int colorBack;
        if (categoryColor != null && !categoryColor.isEmpty()) {
            try {
                colorBack = Color.parseColor(categoryColor);
            } catch (IllegalArgumentException e) {
                colorBack = ResourcesCompat.getColor(mContext.getResources(), R.color.color02Transparent, null);
            }
        } else {
            colorBack = ResourcesCompat.getColor(mContext.getResources(), R.color.color02Transparent, null);
        }

        // A background inflated from a resource may share its state with other views using that
        // resource. mutate() gives this view its own state, so recoloring one row leaves the
        // others unchanged.
        Drawable actualDrawable = holder.categoryImageView.getBackground();
        Drawable wrapDrawable = actualDrawable.mutate();

        // Only these three drawable types are recolored. Any other background keeps its color.
        if (wrapDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) wrapDrawable).getPaint().setColor(colorBack);
        } else if (wrapDrawable instanceof GradientDrawable) {
            ((GradientDrawable) wrapDrawable).setColor(colorBack);
        } else if (wrapDrawable instanceof ColorDrawable) {
            ((ColorDrawable) wrapDrawable).setColor(colorBack);
        }

        // The in/out icon gets the same background color as the category icon.
        actualDrawable = holder.inOutImageView.getBackground();
        wrapDrawable = actualDrawable.mutate();

        if (wrapDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) wrapDrawable).getPaint().setColor(colorBack);
        } else if (wrapDrawable instanceof GradientDrawable) {
            ((GradientDrawable) wrapDrawable).setColor(colorBack);
        } else if (wrapDrawable instanceof ColorDrawable) {
            ((ColorDrawable) wrapDrawable).setColor(colorBack);
        }

        // The tests use contains, not equals, and "2" is tested first. So "21" hides the icon, "1"
        // or "10" shows the income icon, and anything else, including empty, shows the outcome
        // icon.
        if (inout.contains("2")) {
            holder.inOutImageView.setVisibility(View.GONE);
        } else if (inout.contains("1")) {
            holder.inOutImageView.setVisibility(View.VISIBLE);

            // "2" follows the system night mode and uses the black icon only when night mode is
            // on. "0" always uses white, and any other value always uses black.
            if (holder.checkStyle.equals("2")) {
                int nightModeFlags = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (nightModeFlags) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        holder.inOutImageView.setImageResource(R.drawable.ic_add_circle_outline_white_18dp);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        holder.inOutImageView.setImageResource(R.drawable.ic_add_circle_outline_black_18dp);
                        break;
                    default:
                        holder.inOutImageView.setImageResource(R.drawable.ic_add_circle_outline_white_18dp);
                        break;
                }
            } else if (holder.checkStyle.equals("0")) {
                holder.inOutImageView.setImageResource(R.drawable.ic_add_circle_outline_white_18dp);
            } else {
                holder.inOutImageView.setImageResource(R.drawable.ic_add_circle_outline_black_18dp);
            }

            // The description is set only when the icon is visible, so screen readers can tell
            // income from outcome.
            holder.inOutImageView.setContentDescription(mContext.getString(R.string.income));
        } else {
            holder.inOutImageView.setVisibility(View.VISIBLE);

            // Same style choice as the income branch, using the remove icons.
            if (holder.checkStyle.equals("2")) {
                int nightModeFlags = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (nightModeFlags) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        holder.inOutImageView.setImageResource(R.drawable.ic_remove_circle_outline_white_18dp);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        holder.inOutImageView.setImageResource(R.drawable.ic_remove_circle_outline_black_18dp);
                        break;
                    default:
                        holder.inOutImageView.setImageResource(R.drawable.ic_remove_circle_outline_white_18dp);
                        break;
                }
            } else if (holder.checkStyle.equals("0")) {
                holder.inOutImageView.setImageResource(R.drawable.ic_remove_circle_outline_white_18dp);
            } else {
                holder.inOutImageView.setImageResource(R.drawable.ic_remove_circle_outline_black_18dp);
            }

            holder.inOutImageView.setContentDescription(mContext.getString(R.string.outcome));
        }

        // Same handle tint rule as the account list: "2" tints only in night mode, "0" never
        // tints, and other values always tint.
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

        // Resolved on every bind, not once per holder, so a theme change is picked up when rows
        // are rebound.
        TypedValue outValueTextPrimary = new TypedValue();
        TypedValue outValueTextLabel = new TypedValue();

        Resources.Theme theme = mContext.getTheme();
        theme.resolveAttribute(R.attr.ColorTextOnPrimary, outValueTextPrimary, true);
        theme.resolveAttribute(R.attr.ColorTextLabel, outValueTextLabel, true);

        int colorText = outValueTextPrimary.data;
        int colorTextLabel = outValueTextLabel.data;

        // An image color that Color.parseColor rejects is ignored, leaving ColorTextOnPrimary from
        // the theme.
        if (categoryImageColor != null && !categoryImageColor.isEmpty()) {
           try {
               colorText = Color.parseColor(categoryImageColor);
           } catch (IllegalArgumentException ignored) {
           }
        }

        // Tints the image content of both icons, while their backgrounds were colored above with
        // colorBack.
        ImageViewCompat.setImageTintList(holder.categoryImageView, ColorStateList.valueOf(colorText));
        ImageViewCompat.setImageTintList(holder.inOutImageView, ColorStateList.valueOf(colorText));

        // The hidden mark uses ColorMinus and strike-through. Otherwise the label color is
        // restored and the strike-through bit cleared, since a recycled holder may still carry it.
        if (categoryHidden != null && !categoryHidden.isEmpty() && categoryHidden.equals("1")) {
            holder.categoryNameTextView.setTextColor(mContext.getResources().getColor(R.color.ColorMinus));
            holder.categoryNameTextView.setPaintFlags(holder.categoryNameTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.categoryNameTextView.setTextColor(colorTextLabel);
            holder.categoryNameTextView.setPaintFlags(holder.categoryNameTextView.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
        }

        // Start a drag whenever the handle view is touched
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so other handlers still receive it
                // after the drag request.
                return false;
            }
        });
    }

    /**
     * Caches the row views, reads the theme style parameter once and obtains an IconHelper in its
     * constructor. A style changed later only reaches holders created after the change.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        RelativeLayout categoryItemLayout;
        TextView idTextView;
        ImageView categoryImageView;
        ImageView inOutImageView;
        TextView categoryNameTextView;
        ImageView handleView;

        String checkStyle;

        IconHelper iconHelper;

        int position;

        public MyViewHolder(View view) {
            super(view);
            categoryItemLayout = view.findViewById(R.id.category_item_layout);
            idTextView = view.findViewById(R.id.category_id);
            categoryImageView = view.findViewById(R.id.category_image);
            inOutImageView = view.findViewById(R.id.category_in_out);
            categoryNameTextView = view.findViewById(R.id.category_name);
            handleView = view.findViewById(R.id.item_category_handle);

            // The connection is opened just for the single parameter read and closed right away.
            dbManager = new DBManager(mContext);
            dbManager.open();
            checkStyle = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
            dbManager.close();

            // The icon data used by the load callbacks in onBindViewHolder comes from this helper.
            iconHelper = IconHelper.getInstance(mContext);
        }

        @Override
        public void onItemSelected() {
        }

        /**
         * Runs when a drag ends and hands the listener the list in its current order.
         */
        @Override
        public void onItemClear() {
            mListChangedListener.onDragFinish(categoriesList);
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
        return categoriesList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries rather than shifting those between them, reports the list, and
        // only then notifies the view.
        Collections.swap(categoriesList, fromPosition, toPosition);
        mListChangedListener.onNoteListChanged(categoriesList);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Clears and refills the same list object so every holder of that reference sees the new
     * contents, then rebinds all rows.
     */
    public void updateData(List<ItemCategory> data) {
        categoriesList.clear();
        categoriesList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current size, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void add(ItemCategory e, int position) {
        categoriesList.add(position, e);
        notifyItemInserted(position);
    }

    public void remove(ItemCategory e) {
        // indexOf matches by equals. An entry not in the list gives -1, which makes remove throw
        // IndexOutOfBoundsException.
        int position = categoriesList.indexOf(e);
        categoriesList.remove(position);
        notifyItemRemoved(position);
    }
}
