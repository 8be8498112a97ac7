/*
 * Robolectric tests of the main list, the detail screen and the licenses menu. Each test first
 * saves memories, and labels where needed, as Sugar records, then drives the generated activities
 * and reads the intents they start. Together they check the list's sort order and row contents,
 * the extras the detail screen receives from a click or from widget extras, and that the detail
 * screen wraps its colour index the same way the list does.
 */
package fenbenor.memoryjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import fenbenor.memoryjar.Models.Label;
import fenbenor.memoryjar.Models.Memory;
import fenbenor.memoryjar.Models.MemoryLabel;
import fenbenor.memoryjar.Models.MemoryLabels;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same colour array the adapter reads, so the expected colours follow the resources.
     */
    private final int[] borders = app.getResources().getIntArray(R.array.borders);

    /**
     * Builds a memory with an empty first constructor argument and the given date and text, then
     * saves it.
     */
    private static Memory save(String date, String text) {
        Memory memory = new Memory("", date, text);
        memory.save();
        return memory;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Expects a ColorDrawable background, which is what setBackgroundColor gives the view.
     */
    private static int colour(View view, int id) {
        return ((ColorDrawable) view.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void launcherListsMemoriesByDateAndOpensOne() {
        // Saved first but dated later, so finding it at position 1 shows that sorting, not
        // insertion order, placed it there.
        Memory later = save("12/1/20 9:00 AM", "beach day");
        save("03/7/15 4:05 PM", "first day");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity_.class.getName(), launch.getComponent().getClassName());
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, launch).setup().get();

        ListView list = main.findViewById(R.id.memoryList);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("beach day", text(row, R.id.rowText));
        assertEquals("12/1/20 9:00 AM", text(row, R.id.rowDate));
        // Position 1 gets borders[1], since 1 % length is 1 whenever there are at least two
        // colours.
        assertEquals(borders[1], colour(row, R.id.rowColor));

        // Clicking row 1 must send both the memory's id and the row position to the detail screen.
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MemoryDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals((long) later.getId(), detail.getLongExtra("memoryID", 0));
        assertEquals(1, detail.getIntExtra("memoryPosition", -1));
    }

    @Test
    public void memoriesWithoutAReadableDateStillList() {
        // A null date and a date in another pattern must still leave all three rows in the list.
        save(null, "no date");
        save("2015-03-07", "other format");
        save("03/7/15 4:05 PM", "first day");
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        assertEquals(3, ((ListView) main.findViewById(R.id.memoryList)).getCount());
    }

    @Test
    public void widgetExtrasOpenThatMemoryOnce() {
        save("03/7/15 4:05 PM", "first day");
        Memory later = save("12/1/20 9:00 AM", "beach day");
        // Builds the same extras the widget's tap sends.
        Intent fromWidget = MainActivity_.intent(app).openMemory(true).widgetMemoryID(later.getId()).get();
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class, fromWidget).setup();

        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals((long) later.getId(), detail.getLongExtra("memoryID", 0));
        // Position 1 is where the later-dated memory ends up after sorting.
        assertEquals(1, detail.getIntExtra("memoryPosition", -1));
        // Pausing and resuming runs onResume again; because openMemory was cleared, no second
        // detail screen starts.
        main.pause().resume();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void detailShowsMemoryInWrappedColourAndOpensEdit() {
        Memory memory = save("03/7/15 4:05 PM", "first day");
        for (String text : new String[] {"work", "trip"}) {
            Label label = new Label(text);
            label.save();
            new MemoryLabel(memory.getId(), label.getId()).save();
        }
        // A memoryPosition of borders.length + 1 must wrap to colour index 1, just as the list
        // does.
        Activity detail = Robolectric.buildActivity(MemoryDetailActivity_.class, MemoryDetailActivity_.intent(app)
                .memoryID(memory.getId()).memoryPosition(borders.length + 1).get()).setup().get();

        View screen = detail.getWindow().getDecorView();
        assertEquals("03/7/15 4:05 PM", text(screen, R.id.memoryDateText));
        assertEquals("first day", text(screen, R.id.memoryText));
        // Labels appear in the order they were linked, each followed by one space.
        assertEquals("work trip ", text(screen, R.id.labelsText));
        assertEquals(borders[1], colour(screen, R.id.labelViewColor));

        detail.findViewById(R.id.editMemory).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditMemoryActivity_.class.getName(), edit.getComponent().getClassName());
        assertEquals((long) memory.getId(), edit.getLongExtra("memoryID", 0));
        // Edit receives the memory's labels, which are compared by text through Label.equals.
        assertEquals(Arrays.asList(new Label("work"), new Label("trip")),
                ((MemoryLabels) edit.getSerializableExtra("savedLabels")).getLabels());
    }

    @Test
    public void licensesMenuOpensThePage() {
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        // The menu item must start the licenses page, which is then set up from the started
        // intent.
        shadowOf(main).clickMenuItem(R.id.licenses);
        LicensesActivity_ page = Robolectric.buildActivity(LicensesActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("Licenses", page.getSupportActionBar().getTitle());
        // The page must load the bundled licenses.html asset into its web view.
        assertEquals("file:///android_asset/licenses.html",
                shadowOf((WebView) page.findViewById(R.id.licensesWebView)).getLastLoadedUrl());
    }
}
