package fenbenor.memoryjar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import fenbenor.memoryjar.Models.Memory;

import java.util.List;
import java.util.Random;

/**
 * The app widget provider. Handles showing a random memory.
 */
public class MemoryWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Each widget instance gets its own random memory pick.
        for (int widgetId : appWidgetIds) {

            RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.memory_widget_layout);

            //default intent, used when there are no memories
            Intent openMemoryActivity = MainActivity_.intent(context).openMemory(false).widgetMemoryID(0L).get();

            // All memories are loaded on every update to choose one at random.
            List<Memory> memories = Memory.listAll(Memory.class);

            if(!memories.isEmpty()) {
                // nextInt(size) gives an index from 0 to size minus 1, so any memory may be shown.
                Memory memory = memories.get(new Random().nextInt(memories.size()));

                //updates memory on the widget to show which memory it is
                widgetView.setTextViewText(R.id.memoryText, memory.getMemory());
                widgetView.setViewVisibility(R.id.widget_header, View.VISIBLE);
                widgetView.setViewVisibility(R.id.widget_footer, View.VISIBLE);

                //widget click opens the shown memory
                openMemoryActivity = MainActivity_.intent(context).openMemory(true).widgetMemoryID(memory.getId()).get();
            }
            //otherwise, say that there are no memories.
            else{
                widgetView.setTextViewText(R.id.memoryText, "No memories yet :(");
                // Header and footer are hidden when there is nothing to show.
                widgetView.setViewVisibility(R.id.widget_header, View.INVISIBLE);
                widgetView.setViewVisibility(R.id.widget_footer, View.INVISIBLE);

            }

            // Each widget's id is its request code, so FLAG_UPDATE_CURRENT replaces only that
            // widget's extras and each click opens the memory its widget shows.
            PendingIntent openMainActivityPending = PendingIntent.getActivity(context, widgetId, openMemoryActivity, PendingIntent.FLAG_UPDATE_CURRENT);
            widgetView.setOnClickPendingIntent(R.id.widget_layout, openMainActivityPending);

            // Tell the AppWidgetManager to perform an update on the current widget.
            appWidgetManager.updateAppWidget(widgetId, widgetView);
        }
    }
}
