// Stand-in for the icon picker library (com.maltaisn.icondialog, 2.x API), which this build does
// not get: the registry serves only 3.x, whose API differs. This is not the real library: only the
// members the app calls, written from the app's own callers. Icons are plain placeholder shapes.
package com.maltaisn.icondialog;

import android.content.Context;
import android.util.SparseArray;

/**
 * Hands out icons by id. Its data is local, so load callbacks run at once. Every int id gives an
 * icon, so ids stored by older versions of the data still draw.
 */
public class IconHelper {

    /**
     * The ids the picker offers: "0" (the id new categories start with) and the ids the database
     * upgrade gives the seeded categories (IMAGE00 to IMAGE36).
     */
    static final int[] KNOWN_IDS = {0, 957, 451, 260, 471, 391, 303, 522, 6, 309, 13, 633, 256, 278,
            300, 170, 337, 26, 398, 610, 258, 583, 327, 240, 462, 196, 665, 133, 276, 501, 572, 628,
            41, 376, 524, 526, 64, 869};

    private static IconHelper instance;

    private final SparseArray<Icon> icons = new SparseArray<>();

    private IconHelper() {
    }

    public static synchronized IconHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IconHelper();
        }
        return instance;
    }

    public void addLoadCallback(LoadCallback callback) {
        callback.onDataLoaded(this);
    }

    public Icon getIcon(int id) {
        Icon icon = icons.get(id);
        if (icon == null) {
            icon = new Icon(id);
            icons.put(id, icon);
        }
        return icon;
    }

    public interface LoadCallback {
        void onDataLoaded(IconHelper helper);
    }
}
