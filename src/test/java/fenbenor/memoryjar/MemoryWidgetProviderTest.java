/*
 * Robolectric tests of the home-screen widget. With no memories, it shows placeholder text and
 * hides its header and footer. After a memory is saved through the add screen, the widget shows
 * that memory, and tapping it starts MainActivity with openMemory set and the memory's id. A
 * second test checks that each of two widgets opens the memory it is showing.
 */
package fenbenor.memoryjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import fenbenor.memoryjar.Models.Memory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class MemoryWidgetProviderTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow both creates widgets and returns the views they currently show.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private String text(int widget) {
        return ((TextView) widgets.getViewFor(widget).findViewById(R.id.memoryText)).getText().toString();
    }

    private int visibility(int widget, int id) {
        return widgets.getViewFor(widget).findViewById(id).getVisibility();
    }

    // Taps the widget and returns the intent that it starts.
    private Intent tap(int widget) {
        widgets.getViewFor(widget).findViewById(R.id.widget_layout).performClick();
        // The widget's tap starts the activity from the application, so the started intent is read
        // from the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsNewMemoryThatItsTapOpens() {
        int widget = widgets.createWidget(MemoryWidgetProvider.class, R.layout.memory_widget_layout);
        assertEquals("No memories yet :(", text(widget));
        assertEquals(View.INVISIBLE, visibility(widget, R.id.widget_header));
        assertEquals(View.INVISIBLE, visibility(widget, R.id.widget_footer));

        AddMemoryActivity_ add = Robolectric.setupActivity(AddMemoryActivity_.class);
        ((TextView) add.findViewById(R.id.memory)).setText("beach day");
        add.findViewById(R.id.saveMemory).performClick();
        // Lets queued work run so the widget shows the saved memory before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("beach day", text(widget));
        assertEquals(View.VISIBLE, visibility(widget, R.id.widget_header));
        assertEquals(View.VISIBLE, visibility(widget, R.id.widget_footer));
        Intent open = tap(widget);
        assertEquals(MainActivity_.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("openMemory", false));
        // Only one memory exists, so its id is the one the tap must carry.
        assertEquals((long) Memory.listAll(Memory.class).get(0).getId(), open.getLongExtra("widgetMemoryID", 0));
    }

    @Test
    public void eachWidgetOpensItsOwnMemory() {
        new Memory("", "03/7/15 4:05 PM", "first day").save();
        new Memory("", "12/1/20 9:00 AM", "beach day").save();
        int[] ids = widgets.createWidgets(MemoryWidgetProvider.class, R.layout.memory_widget_layout, 2);
        // Each widget picks at random: update until the two show different memories.
        for (int tries = 0; tries < 64 && text(ids[0]).equals(text(ids[1])); tries++) {
            // The loop stops after 64 updates; the check below still holds even if both widgets
            // end up showing the same memory.
            new MemoryWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), ids);
        }

        for (int id : ids) {
            // The id each tap sends must belong to the memory whose text that widget shows.
            long opened = tap(id).getLongExtra("widgetMemoryID", 0);
            assertEquals(text(id), Memory.findById(Memory.class, opened).getMemory());
        }
    }
}
