/*
 * Home-screen widget provider whose update pass makes each widget instance open RecordPopup in
 * "AddWidget" mode when tapped. For every widget ID it builds the launch intent, wraps it in a
 * pending intent, binds that to the widget's root view and pushes the layout through
 * AppWidgetManager.
 */
package vopo.easyhomefinance;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import vopo.easyhomefinance.popups.RecordPopup;

public class Widget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            Intent i = new Intent(context, RecordPopup.class);
            i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetId);
            i.putExtra("dialogType", "AddWidget");
            i.putExtra("group", "%");
            i.putExtra("type", "%");
            i.putExtra("inOut", "%");
            // Request code 0 with the same action and target yields one shared pending intent for
            // all widgets. FLAG_UPDATE_CURRENT rewrites its extras on each pass, and
            // FLAG_IMMUTABLE satisfies the mutability flag that recent Android requires.
            PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget);
            view.setOnClickPendingIntent(R.id.widget_all, pi);
            i.setData(Uri.withAppendedPath(Uri.parse("B://widget/id/"), String.valueOf(appWidgetId)));
            appWidgetManager.updateAppWidget(appWidgetId, view);
            context.startService(i);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
