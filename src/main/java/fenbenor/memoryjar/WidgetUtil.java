package fenbenor.memoryjar;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

    /**
     * Util for updating the widget.
     */
    public class WidgetUtil {

        //get a current list of widget ids and send that to the widget provider.
        //trigger the widget to update in its view once it receives the info.
        public static void updateWidget(Activity activity) {
            // The intent is sent straight to MemoryWidgetProvider so its onUpdate runs.
            Intent updateIntent = new Intent(activity, MemoryWidgetProvider.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
            ComponentName thisWidget = new ComponentName(activity, MemoryWidgetProvider.class);
            // Holds every placed widget of this provider; with no widgets placed the array is
            // empty and the broadcast updates nothing.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    appWidgetIds);
            //this is what tells the widget to display a new memory
            activity.sendBroadcast(updateIntent);
        }
    }
