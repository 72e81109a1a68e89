package vopo.easyhomefinance.utils;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import vopo.easyhomefinance.databinding.CustomMarkerBinding;

/**
 * Marker over the category pie, made from custom_marker: it shows the tapped slice's label, the
 * category name, centred above the tapped point.
 */
public class MyMarkerView extends MarkerView {

    private final CustomMarkerBinding binding;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // MarkerView inflates the layout as its only child.
        binding = CustomMarkerBinding.bind(getChildAt(0));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof PieEntry) {
            binding.tvLabel.setText(((PieEntry) e).getLabel());
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
