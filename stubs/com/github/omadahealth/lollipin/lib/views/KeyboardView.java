// Stand-in for KeyboardView of the lollipin PIN library (com.github.omadahealth.lollipin), which is
// not served; not the real library. A 4 x 3 keypad (1-9, 0 and delete) that reports each key to a
// listener.
package com.github.omadahealth.lollipin.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Lays KEYS out three to a row, with every key given equal width; the KEY_NONE slot is an
 * invisible button that keeps 0 in the middle column, and clicks are dropped until a listener is
 * set.
 */
public class KeyboardView extends LinearLayout {

    /**
     * Key value of the delete key; digit keys report 0 to 9.
     */
    public static final int KEY_DELETE = -1;
    private static final int KEY_NONE = -2;
    private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, KEY_NONE, 0, KEY_DELETE};

    public interface KeyboardButtonClickedListener {
        void onKeyboardClick(int key);
    }

    private KeyboardButtonClickedListener listener;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                row.setGravity(Gravity.CENTER);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(createKey(context, KEYS[i]),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private View createKey(Context context, final int key) {
        Button button = new Button(context);
        if (key == KEY_NONE) {
            button.setVisibility(INVISIBLE);
            return button;
        }
        button.setText(key == KEY_DELETE ? "\u232B" : String.valueOf(key));
        button.setTag(key);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onKeyboardClick(key);
                }
            }
        });
        return button;
    }

    public void setKeyboardButtonClickedListener(KeyboardButtonClickedListener listener) {
        this.listener = listener;
    }
}
