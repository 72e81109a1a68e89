/*
 * Shows a list of ItemType entries in a RecyclerView and lets the user reorder them by dragging a
 * handle. onBindViewHolder fills each row from its ItemType, colouring text and background from
 * the stored colour strings and striking out hidden entries; each holder reads the theme parameter
 * from DBManager once, when it is built. Touching a row's handle asks the OnStartDragListener to
 * start a drag. Each move swaps two entries in typesList and reports the new order to
 * OnTypeListChangedListener, and onDragFinish receives the list when a holder is cleared.
 * typesList is the caller's own list object, so add, remove, updateData and moves all change it in
 * place.
 */
package vopo.easyhomefinance.adapters;

import android.content.Context;
import android.content.res.Configuration;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import vopo.easyhomefinance.R;
import vopo.easyhomefinance.databases.DBManager;
import vopo.easyhomefinance.drag.and.drop.helpers.ItemTouchHelperAdapter;
import vopo.easyhomefinance.drag.and.drop.helpers.ItemTouchHelperViewHolder;
import vopo.easyhomefinance.drag.and.drop.listeners.OnStartDragListener;
import vopo.easyhomefinance.drag.and.drop.listeners.OnTypeListChangedListener;
import vopo.easyhomefinance.items.ItemType;

public class TypesAdapter extends RecyclerView.Adapter<TypesAdapter.MyViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Backing list, kept by reference from the constructor; every change here is followed by the
     * matching notify call so the RecyclerView stays in step with it.
     */
    private List<ItemType> typesList;
    private Context mContext;
    /**
     * Reassigned by each MyViewHolder constructor and used only there, opened and closed around a
     * single parameter read.
     */
    private DBManager dbManager;
    private OnStartDragListener mDragStartListener;
    /**
     * Receives the whole list after every swap and again when a drag ends.
     */
    private OnTypeListChangedListener mListChangedListener;

    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView idTextView;
        LinearLayout typeNameLayout;
        TextView typeNameTextView;
        ImageView handleView;
        /**
         * Theme setting from PARAMETER_SHOW_DARK_THEME: "2" follows the system night mode, "0"
         * leaves the handle untinted, and any other value always tints it.
         */
        String checkStyle;
        /**
         * Default text colour, used whenever a type has no text colour of its own or one that
         * cannot be parsed.
         */
        int colorText;
        int position;

        public MyViewHolder(View view) {
            super(view);
            idTextView = view.findViewById(R.id.type_id);
            typeNameLayout = view.findViewById(R.id.payment_type_layout);
            typeNameTextView = view.findViewById(R.id.type_name);
            handleView = view.findViewById(R.id.item_type_handle);

            // The parameter is read once per holder, not per bind, so a recycled holder keeps the
            // value it read when it was created.
            dbManager = new DBManager(mContext);
            dbManager.open();
            checkStyle = dbManager.getParameter("PARAMETER_SHOW_DARK_THEME");
            dbManager.close();

            TypedValue typedValue = new TypedValue();
            // resolveRefs is true, so references are followed to the final value and
            // typedValue.data holds the resolved colour.
            mContext.getTheme().resolveAttribute(R.attr.ColorTextLabel, typedValue, true);
            colorText = typedValue.data;
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
            // Hands the list, already in its post-drag order, to the listener.
            mListChangedListener.onDragFinish(typesList);
        }

    }

    /**
     * Keeps the given list itself rather than a copy, so the caller sees every change the adapter
     * makes.
     */
    public TypesAdapter(List<ItemType> typesList, Context context, OnStartDragListener dragListener, OnTypeListChangedListener listener) {
        this.typesList = typesList;
        mContext = context;
        mDragStartListener = dragListener;
        mListChangedListener = listener;
    }

    @NonNull
    @Override
    public TypesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row gets proper layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TypesAdapter.MyViewHolder holder, int position) {
        ItemType typeItem = typesList.get(position);
        holder.idTextView.setText(typeItem.getTypeId());
        holder.typeNameTextView.setText(typeItem.getTypeName());

        String textColor = typeItem.getTypeTextColor();
        String typeHidden = typeItem.getTypeHidden();
        int colorInt;
        String bgColor = typeItem.getTypeBgColor();
        // Fallback background, used for hidden types and whenever bgColor is missing or cannot be
        // parsed.
        int colorTransparent = ResourcesCompat.getColor(mContext.getResources(), R.color.color02Transparent, null);
        // Example: "#FF0000" parses to opaque red, while "zz" makes parseColor throw and the row
        // falls back to the transparent colour.
        if (bgColor != null && !bgColor.isEmpty()) {
            try {
                colorInt = Color.parseColor(bgColor);
            } catch (IllegalArgumentException iae) {
                colorInt = ResourcesCompat.getColor(mContext.getResources(), R.color.color02Transparent, null);
            }
        } else {
            colorInt = ResourcesCompat.getColor(mContext.getResources(), R.color.color02Transparent, null);
        }
        // mutate() gives this row its own drawable state, so recolouring it does not leak into
        // other rows that share the same background resource.
        Drawable drawableLayout = holder.typeNameLayout.getBackground().mutate();

        if (holder.checkStyle.equals("2")) {
            int flags = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (flags) {
                case Configuration.UI_MODE_NIGHT_YES: {
                    holder.handleView.setColorFilter(mContext.getResources().getColor(R.color.ColorDrawerPressed), PorterDuff.Mode.SRC_ATOP);
                    break;
                }
                case Configuration.UI_MODE_NIGHT_NO: {
                    holder.handleView.setColorFilter(null);
                    break;
                }
                default:
                    holder.handleView.setColorFilter(null);
            }
        } else if (holder.checkStyle.equals("0")) {
            holder.handleView.setColorFilter(null);
        } else {
            holder.handleView.setColorFilter(mContext.getResources().getColor(R.color.ColorDrawerPressed), PorterDuff.Mode.SRC_ATOP);
        }

        // A type whose hidden flag is exactly "1" is drawn struck through in ColorMinus on the
        // transparent background, and its own colours are ignored.
        if (typeHidden != null && !typeHidden.isEmpty() && typeHidden.equals("1")) {
            holder.typeNameTextView.setTextColor(mContext.getResources().getColor(R.color.ColorMinus));
            // OR adds the strike-through flag without dropping the other paint flags.
            holder.typeNameTextView.setPaintFlags(holder.typeNameTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Only these three drawable types are recoloured; a background of any other type keeps
            // whatever colour it already had.
            if (drawableLayout instanceof ShapeDrawable) {
                ((ShapeDrawable) drawableLayout).getPaint().setColor(colorTransparent);
            } else if (drawableLayout instanceof GradientDrawable) {
                ((GradientDrawable) drawableLayout).setColor(colorTransparent);
            } else if (drawableLayout instanceof ColorDrawable) {
                ((ColorDrawable) drawableLayout).setColor(colorTransparent);
            }
        } else {
            // A missing, empty or unparsable text colour falls back to the theme colour resolved
            // in the holder.
            if (textColor != null && !textColor.isEmpty()) {
                try {
                    int textColorInt = Color.parseColor(textColor);
                    holder.typeNameTextView.setTextColor(textColorInt);
                } catch (IllegalArgumentException iae) {
                    holder.typeNameTextView.setTextColor(holder.colorText);
                }
            } else {
                holder.typeNameTextView.setTextColor(holder.colorText);
            }

            // Clearing the flag is needed because a recycled holder may still be struck through
            // from a hidden type it showed earlier.
            holder.typeNameTextView.setPaintFlags(holder.typeNameTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

            if (drawableLayout instanceof ShapeDrawable) {
                ((ShapeDrawable) drawableLayout).getPaint().setColor(colorInt);
            } else if (drawableLayout instanceof GradientDrawable) {
                ((GradientDrawable) drawableLayout).setColor(colorInt);
            } else if (drawableLayout instanceof ColorDrawable) {
                ((ColorDrawable) drawableLayout).setColor(colorInt);
            }
        }
        // A new listener is set on every bind, so it always passes the holder currently being
        // bound.
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                    // Returning false leaves the event unconsumed; the drag itself is started only
                    // through the listener callback.
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the contents in place, so the caller's list object changes too, then requests a
     * full refresh.
     */
    public void updateData(List<ItemType> viewModels) {
        typesList.clear();
        typesList.addAll(viewModels);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size; notifyItemInserted lets only the new row be animated in.
     */
    public void add(ItemType item, int position) {
        typesList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * indexOf uses equals, so the first entry equal to item is the one removed and that same index
     * is notified.
     */
    public void remove(ItemType item) {
        int position = typesList.indexOf(item);
        typesList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return typesList.size();
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Example: a move from 3 to 4 swaps entries 3 and 4, reports the new order, then animates the
     * row. The list is changed before notifyItemMoved, so the data already matches when rows are
     * rebound.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(typesList, fromPosition, toPosition);
        mListChangedListener.onNoteListChanged(typesList);
        notifyItemMoved(fromPosition, toPosition);
    }

}
