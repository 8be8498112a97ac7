/*
 * Robolectric tests of adding and editing memories: saving text and labels, choosing a date with
 * the pickers, answering No to the back prompt, and replacing labels on edit. The helpers type
 * into views, press a button on the latest dialog, and build expected label lists that compare by
 * text. An edit session is opened with the memory's id and its current labels, in the same way the
 * detail screen opens it.
 */
package fenbenor.memoryjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import fenbenor.memoryjar.Models.Label;
import fenbenor.memoryjar.Models.Memory;
import fenbenor.memoryjar.Models.MemoryLabels;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MemoryEditingTest {

    private static void type(BaseMemoryActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    // Presses a button of the dialog shown last.
    private static void answer(int button) {
        // The date and time pickers are platform AlertDialogs, while other prompts may use the
        // support class, so both types are handled.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        // Idling the main looper runs the work queued by the click, such as showing the time
        // picker after the date is set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Labels compare by text, so these lists match saved rows whatever their ids are.
     */
    private static List<Label> labels(String... texts) {
        Label[] labels = new Label[texts.length];
        for (int i = 0; i < texts.length; i++) {
            labels[i] = new Label(texts[i]);
        }
        return Arrays.asList(labels);
    }

    @Test
    public void addStoresMemoryAndLinksLabelsReusingRows() {
        // A saved "work" row must be reused by the add screen, not duplicated.
        Label work = new Label("work");
        work.save();
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        main.findViewById(R.id.addMemory).performClick();
        AddMemoryActivity_ add = Robolectric.buildActivity(AddMemoryActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // The surrounding spaces are expected to be trimmed from the stored text.
        type(add, R.id.memory, " first day ");
        // The trailing comma produces an empty piece, which getLabels drops.
        type(add, R.id.labels, "work, trip,");
        add.findViewById(R.id.saveMemory).performClick();

        Memory saved = Memory.listAll(Memory.class).get(0);
        assertEquals("first day", saved.getMemory());
        assertEquals(labels("work", "trip"), StorageUtil.getLabelsForMemory(saved));
        // A matching id shows that the first label is the row that already existed.
        assertEquals(work.getId(), StorageUtil.getLabelsForMemory(saved).get(0).getId());
        // Two rows in total: the reused "work" and a new "trip".
        assertEquals(2, Label.listAll(Label.class).size());
        assertTrue(add.isFinishing());
    }

    @Test
    public void datePicksDateThenTime() {
        AddMemoryActivity_ add = Robolectric.setupActivity(AddMemoryActivity_.class);
        add.findViewById(R.id.memoryDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2015, 2, 7);
        answer(Dialog.BUTTON_POSITIVE);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(16, 5);
        answer(Dialog.BUTTON_POSITIVE);

        assertEquals("03/7/15 4:05 PM", ((TextView) add.findViewById(R.id.memoryDate)).getText().toString());
    }

    @Test
    public void backAnsweredNoStoresNothing() {
        AddMemoryActivity_ add = Robolectric.setupActivity(AddMemoryActivity_.class);
        type(add, R.id.memory, "not kept");
        add.onBackPressed();
        // The negative answer leaves the screen without storing anything.
        answer(Dialog.BUTTON_NEGATIVE);

        assertTrue(add.isFinishing());
        assertTrue(Memory.listAll(Memory.class).isEmpty());
    }

    /**
     * Passes the memory's current labels the way the detail screen does, so the edit screen can
     * compare them against the labels it saves.
     */
    private static EditMemoryActivity_ openEdit(Memory memory) {
        return Robolectric.buildActivity(EditMemoryActivity_.class, EditMemoryActivity_
                .intent(RuntimeEnvironment.getApplication()).memoryID(memory.getId())
                .savedLabels(new MemoryLabels(StorageUtil.getLabelsForMemory(memory))).get()).setup().get();
    }

    // Back answered Yes saves as the button does.
    private static void save(EditMemoryActivity_ edit, String labels) {
        type(edit, R.id.labels, labels);
        edit.onBackPressed();
        answer(Dialog.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void dateOfAnotherFormatOpensThePickerAtNow() {
        // Memory cannot read this pattern, so the picker must start at the current year.
        Memory memory = new Memory("", "2015-03-07", "trip");
        memory.save();
        openEdit(memory).findViewById(R.id.memoryDate).performClick();
        assertEquals(new DateTime().getYear(), ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getYear());
    }

    @Test
    public void editLeavesExactlyTheListedLabels() {
        Memory memory = new Memory("", "03/7/15 4:05 PM", "trip");
        memory.save();
        EditMemoryActivity_ edit = openEdit(memory);
        type(edit, R.id.memory, "summer trip");
        // Keeps "trip" and adds "summer".
        save(edit, "trip,summer");
        assertEquals(labels("trip", "summer"), StorageUtil.getLabelsForMemory(memory));
        assertEquals("summer trip", Memory.findById(Memory.class, memory.getId()).getMemory());

        edit = openEdit(memory);
        // Saved labels are shown again as texts, each followed by a comma.
        assertEquals("trip,summer,", ((TextView) edit.findViewById(R.id.labels)).getText().toString());
        // Dropping "summer" and adding "family" must leave exactly those two labels linked.
        save(edit, "trip,family");
        assertEquals(labels("trip", "family"), StorageUtil.getLabelsForMemory(memory));
        // Replacing every label must leave only "home".
        save(openEdit(memory), "home");
        assertEquals(labels("home"), StorageUtil.getLabelsForMemory(memory));
    }

    @Test
    public void getLabelsReadsTheEditList() {
        // " a" is trimmed, " " is skipped and the trailing empty piece is dropped; building the
        // activity without setup is enough, because getLabels uses no views.
        assertEquals(labels("a", "b"), Robolectric.buildActivity(EditMemoryActivity_.class).get().getLabels(" a, ,b,"));
    }
}
