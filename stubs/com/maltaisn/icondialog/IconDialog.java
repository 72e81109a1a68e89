// Stand-in for the icon picker library (com.maltaisn.icondialog, 2.x API), which this build does
// not get: the registry serves only 3.x, whose API differs. This is not the real library: only the
// members the app calls, written from the app's own callers. Icons are plain placeholder shapes.
package com.maltaisn.icondialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A dialog that shows the known icons in a grid and lets the user pick one. The pick goes to the
 * hosting fragment or activity through Callback. Without a select button a tap picks and closes;
 * with one, a tap marks the icon and the button confirms. The theme comes from the inherited
 * DialogFragment.setStyle. Settings live in the arguments, so they survive recreation.
 */
public class IconDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_SELECTED = "selected";
    private static final String KEY_SELECT_BUTTON = "selectButton";

    private final List<Integer> ids = new ArrayList<>();
    private int selectedId;

    public IconDialog() {
        setArguments(new Bundle());
    }

    /**
     * The placeholder icons carry no labels, so there is nothing to search; the setting is
     * accepted and has no effect.
     */
    public void setSearchEnabled(int searchVisibility, Locale searchLanguage) {
    }

    /**
     * The icons form a single group, so there are no headers to show; the setting is accepted and
     * has no effect.
     */
    public void setShowHeaders(boolean showHeaders, boolean stickyHeaders) {
    }

    public void setShowSelectButton(boolean show) {
        requireArguments().putBoolean(KEY_SELECT_BUTTON, show);
    }

    /**
     * Sets the title; a null title shows none.
     */
    public void setTitle(int titleVisibility, String title) {
        requireArguments().putString(KEY_TITLE, title);
    }

    /**
     * Marks the first of the given icons as selected when the dialog opens.
     */
    public void setSelectedIcons(Icon[] icons) {
        if (icons != null && icons.length > 0 && icons[0] != null) {
            requireArguments().putInt(KEY_SELECTED, icons[0].getId());
        } else {
            requireArguments().remove(KEY_SELECTED);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final IconHelper helper = IconHelper.getInstance(requireContext());
        final boolean selectButton = args.getBoolean(KEY_SELECT_BUTTON, true);
        selectedId = savedInstanceState != null
                ? savedInstanceState.getInt(KEY_SELECTED, -1) : args.getInt(KEY_SELECTED, -1);

        ids.clear();
        for (int id : IconHelper.KNOWN_IDS) {
            ids.add(id);
        }
        if (selectedId != -1 && !ids.contains(selectedId)) {
            ids.add(selectedId);
        }

        final int cell = dp(56);
        final int pad = dp(12);
        final GridView grid = new GridView(requireContext());
        grid.setColumnWidth(cell);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        grid.setPadding(pad, pad, pad, pad);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return ids.size();
            }

            @Override
            public Object getItem(int position) {
                return helper.getIcon(ids.get(position));
            }

            @Override
            public long getItemId(int position) {
                return ids.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView
                        ? (ImageView) convertView : new ImageView(parent.getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                view.setPadding(pad, pad, pad, pad);
                int id = ids.get(position);
                view.setImageDrawable(helper.getIcon(id).getDrawable(parent.getContext()));
                view.setBackgroundColor(id == selectedId ? 0x40808080 : Color.TRANSPARENT);
                view.setContentDescription(String.valueOf(id));
                return view;
            }
        };
        grid.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), getTheme()).setView(grid);
        String title = args.getString(KEY_TITLE);
        if (title != null) {
            builder.setTitle(title);
        }
        if (selectButton) {
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (selectedId != -1) {
                    deliver(helper.getIcon(selectedId));
                }
            });
        }

        grid.setOnItemClickListener((parent, view, position, id) -> {
            selectedId = ids.get(position);
            if (selectButton) {
                adapter.notifyDataSetChanged();
            } else {
                deliver(helper.getIcon(selectedId));
                dismiss();
            }
        });
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED, selectedId);
    }

    private void deliver(Icon icon) {
        Callback callback = null;
        if (getParentFragment() instanceof Callback) {
            callback = (Callback) getParentFragment();
        } else if (getActivity() instanceof Callback) {
            callback = (Callback) getActivity();
        }
        if (callback != null) {
            callback.onIconDialogIconsSelected(this, new Icon[]{icon});
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface Callback {
        void onIconDialogIconsSelected(IconDialog dialog, Icon[] icons);
    }
}
