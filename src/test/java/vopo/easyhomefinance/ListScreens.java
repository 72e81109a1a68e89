package vopo.easyhomefinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import vopo.easyhomefinance.items.ItemDrawer;

/**
 * Drives the list screens (types, categories) the way a user does: from MainOverview's drawer,
 * by taps, drags and dialog buttons.
 */
public final class ListScreens {

    private ListScreens() {
    }

    /** Taps the drawer entry titled {@code title} and starts the screen with the Intent sent. */
    static <T extends Activity> T openFromDrawer(Class<T> screen, int title) {
        forgetSnackbars();
        MainOverview main = Robolectric.buildActivity(MainOverview.class).setup().get();
        ListView nav = main.findViewById(R.id.navList);
        for (int i = 0; i < nav.getAdapter().getCount(); i++) {
            Object item = nav.getAdapter().getItem(i);
            if (item instanceof ItemDrawer && ((ItemDrawer) item).getTitle().equals(main.getString(title))) {
                nav.performItemClick(null, i, 0);
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Drops the snackbar that an earlier test left up, as a new start of the app has none: the
     * manager outlives each test, and a snackbar queued behind a stale one is held only weakly,
     * so a garbage collection while the stale one slides out would lose it.
     */
    public static void forgetSnackbars() {
        try {
            Object manager = ReflectionHelpers.callStaticMethod(
                    Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance");
            ReflectionHelpers.setField(manager, "currentSnackbar", null);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The popup the screen just started for a result, built from the Intent it sent. */
    static <T extends Activity> T startedPopup(Activity screen, Class<T> popup) {
        Intent intent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(popup.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(popup, intent).setup().get();
    }

    /** Hands the finished popup's result back to the screen that started it. */
    static void returnResult(Activity screen, Activity popup) {
        assertTrue(popup.isFinishing());
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(started, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        // Long enough for a snackbar still up from before to slide out and the new one to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger tap on a row. */
    static void tapRow(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 3f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Presses the handle of {@code row}, drags it down past the next row and lets go. */
    static void dragOneDown(RecyclerView list, int row, int handleId) {
        View item = list.getChildAt(row);
        View handle = item.findViewById(handleId);
        int[] h = new int[2];
        int[] l = new int[2];
        handle.getLocationInWindow(h);
        list.getLocationInWindow(l);
        float x = h[0] - l[0] + handle.getWidth() / 2f;
        float y = h[1] - l[1] + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // ItemTouchHelper swaps rows only after a layout, so each step lays the list out; idling
        // the looper mid-drag may never end, as the helper's auto-scroll keeps posting itself.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * item.getHeight() * 0.15f, 0));
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + item.getHeight() * 1.5f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The texts of a given view in each visible row. */
    static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Whether some view under {@code view} shows exactly {@code text} (e.g. a snackbar). */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The confirmation dialog now showing; fails if none is. */
    static AlertDialog shownAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    static void confirm() {
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the channels of the colour picker now showing (alpha first when it has one) and confirms. */
    static void pickColour(int... channels) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> bars = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), SeekBar.class, bars);
        assertEquals(channels.length, bars.size());
        for (int i = 0; i < channels.length; i++) {
            ((SeekBar) bars.get(i)).setProgress(channels[i]);
        }
        List<View> buttons = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), Button.class, buttons);
        buttons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void collect(View view, Class<? extends View> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
