/*
 * Builds rows for a list of ItemDrawer entries: each row shows the item's title and icon, colored
 * from the current theme's attributes, with a divider shown only under fixed positions. Inflated
 * rows are reused through a ViewHolder stored in the view's tag, so the lookups by id run once per
 * row view.
 */
package vopo.easyhomefinance.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import java.util.List;

import vopo.easyhomefinance.R;
import vopo.easyhomefinance.items.ItemDrawer;

/**
 * Keeps its own Context because getView reads the theme and the inflater service from it on every
 * call.
 */
public class DrawerAdapter extends ArrayAdapter<ItemDrawer> {
    Context context;

    public DrawerAdapter(Context context, int resourceId, List<ItemDrawer> items) {

        super(context, resourceId, items);
        this.context = context;
    }

    /**
     * Caches the row's child views so a recycled row needs no findViewById calls.
     */
    private class ViewHolder {
        LinearLayout drawerItemLayout;
        TextView txtTitle;
        ImageView imageView;
        View itemDivider;
    }

    /**
     * Returns a row for the given position, reusing convertView when the list passes one back, and
     * restyles each part every time because a reused row still carries the previous item's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        ItemDrawer rowItem = getItem(position);

        TypedValue typeColorText = new TypedValue();
        TypedValue typeColorIcons = new TypedValue();
        TypedValue typeColorTextLabel = new TypedValue();
        TypedValue typeColorTextPrimary = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With resolveRefs set to true, each attribute is followed through references so data
        // holds the final color value rather than a resource id.
        theme.resolveAttribute(R.attr.ColorIcons, typeColorIcons, true);
        @ColorInt int colorIcons = typeColorIcons.data;
        theme.resolveAttribute(R.attr.ColorText, typeColorText, true);
        @ColorInt int colorText = typeColorText.data;
        theme.resolveAttribute(R.attr.ColorTextLabel, typeColorTextLabel, true);
        @ColorInt int colorTextLabel = typeColorTextLabel.data;
        theme.resolveAttribute(R.attr.ColorTextPrimary, typeColorTextPrimary, true);
        @ColorInt int colorTextPrimary = typeColorTextPrimary.data;

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated and its holder attached as the tag; a recycled row only has the
        // tag read back, which relies on every row having been built by this branch.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.drawer_item, null);
            holder = new ViewHolder();

            holder.drawerItemLayout = convertView.findViewById(R.id.drawerItemLayout);

            holder.txtTitle = convertView.findViewById(R.id.rowText);

            holder.imageView = convertView.findViewById(R.id.rowIcon);

            holder.itemDivider = convertView.findViewById(R.id.drawerItemDivider);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.txtTitle.setText(rowItem.getTitle());

        holder.imageView.setImageResource(rowItem.getImageId());

        holder.drawerItemLayout.getPaddingLeft();
        holder.drawerItemLayout.getPaddingTop();
        holder.drawerItemLayout.getPaddingRight();
        holder.drawerItemLayout.getPaddingBottom();

        ColorFilter color = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.ColorPrimary), PorterDuff.Mode.SRC_ATOP);

        holder.txtTitle.setTextColor(colorIcons);
        holder.imageView.setColorFilter(colorTextLabel, PorterDuff.Mode.SRC_ATOP);

        // Positions are zero-based, so the divider appears on the second and sixth rows only; it
        // must be hidden otherwise, or a recycled row would keep the divider from its earlier
        // position.
        if (position == 1 || position == 5)
            holder.itemDivider.setVisibility(View.VISIBLE);
        else
            holder.itemDivider.setVisibility(View.GONE);

        return convertView;
    }
}
