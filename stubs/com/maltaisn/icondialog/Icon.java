// Stand-in for the icon picker library (com.maltaisn.icondialog, 2.x API), which this build does
// not get: the registry serves only 3.x, whose API differs. This is not the real library: only the
// members the app calls, written from the app's own callers. Icons are plain placeholder shapes.
package com.maltaisn.icondialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

/**
 * One icon, known by its numeric id. Its drawable is a solid placeholder shape: a polygon with 3 to
 * 8 corners, drawn as a star for every other group of six ids, in a colour taken from the id. The
 * shape alone tells icons apart even where the app tints them.
 */
public class Icon {

    private static final float SIZE = 100f;

    private final int id;

    Icon(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Drawable getDrawable(Context context) {
        int corners = 3 + Math.floorMod(id, 6);
        boolean star = Math.floorMod(id / 6, 2) == 1;
        int points = star ? corners * 2 : corners;

        Path path = new Path();
        for (int i = 0; i < points; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / points;
            float radius = (star && i % 2 == 1) ? SIZE * 0.22f : SIZE * 0.48f;
            float x = SIZE / 2 + (float) (radius * Math.cos(angle));
            float y = SIZE / 2 + (float) (radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();

        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, SIZE, SIZE));
        drawable.getPaint().setColor(Color.HSVToColor(new float[]{Math.floorMod(id * 137, 360), 0.7f, 0.8f}));
        int px = Math.round(24 * context.getResources().getDisplayMetrics().density);
        drawable.setIntrinsicWidth(px);
        drawable.setIntrinsicHeight(px);
        return drawable;
    }
}
