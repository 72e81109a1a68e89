// Stand-in for the colour picker dialog library (com.pes.androidmaterialcolorpickerdialog), which is
// not served to this build. This is not the real library: only what the app calls, written from
// the app's own callers.
package com.pes.androidmaterialcolorpickerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A dialog with one 0-255 slider per channel (alpha only when built with an alpha value), a
 * preview swatch and a select button. The button hands the colour to the callback, and closes
 * the dialog when auto-close is on.
 */
public class ColorPicker extends Dialog {

    private final boolean withAlpha;
    private final int[] channels; // alpha, red, green, blue
    private ColorPickerCallback callback;
    private boolean autoClose;
    private GradientDrawable swatch;

    /**
     * ARGB picker, starting at the given channels.
     */
    public ColorPicker(Activity activity, int alpha, int red, int green, int blue) {
        super(activity);
        withAlpha = true;
        channels = new int[]{clamp(alpha), clamp(red), clamp(green), clamp(blue)};
    }

    /**
     * RGB picker, starting at the given channels; the chosen colour is fully opaque.
     */
    public ColorPicker(Activity activity, int red, int green, int blue) {
        super(activity);
        withAlpha = false;
        channels = new int[]{255, clamp(red), clamp(green), clamp(blue)};
    }

    public void setCallback(ColorPickerCallback callback) {
        this.callback = callback;
    }

    public void enableAutoClose() {
        autoClose = true;
    }

    private int getColor() {
        return Color.argb(channels[0], channels[1], channels[2], channels[3]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int pad = dp(16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        View preview = new View(getContext());
        swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.RECTANGLE);
        swatch.setStroke(dp(1), Color.GRAY);
        swatch.setColor(getColor());
        preview.setBackground(swatch);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(64)));

        String[] names = {"A", "R", "G", "B"};
        for (int i = withAlpha ? 0 : 1; i < 4; i++) {
            root.addView(channelRow(names[i], i));
        }

        Button select = new Button(getContext());
        select.setText(android.R.string.ok);
        select.setOnClickListener(v -> {
            if (callback != null) {
                callback.onColorChosen(getColor());
            }
            if (autoClose) {
                dismiss();
            }
        });
        root.addView(select, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private View channelRow(String name, final int index) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(8), 0, 0);

        TextView label = new TextView(getContext());
        label.setText(name);
        label.setMinWidth(dp(24));
        row.addView(label);

        final TextView value = new TextView(getContext());
        value.setMinWidth(dp(36));
        value.setText(String.valueOf(channels[index]));

        SeekBar bar = new SeekBar(getContext());
        bar.setMax(255);
        bar.setProgress(channels[index]);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                channels[index] = progress;
                value.setText(String.valueOf(progress));
                swatch.setColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(value);
        return row;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}
