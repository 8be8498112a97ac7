/*
 * Lists every saved memory and opens the detail, add and licenses screens from it. Each resume
 * reloads all Memory rows, sorts them by Memory's own ordering, and binds them through
 * MemoryAdapter, which is handed that same list. If the activity was started with openMemory set,
 * it then opens the memory whose id equals widgetMemoryID through the same method a row click
 * uses, so the detail screen also gets that memory's list position. The flag is cleared first, so
 * this happens once.
 */
package fenbenor.memoryjar;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fenbenor.memoryjar.Models.Memory;

import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
@OptionsMenu(R.menu.menu_main)
public class MainActivity extends AppCompatActivity {

    /**
     * Set by the widget: open the memory with widgetMemoryID once the list is loaded.
     */
    @Extra
    boolean openMemory;
    /**
     * Read only while openMemory is true, and compared with each loaded memory's getId().
     */
    @Extra
    long widgetMemoryID;

    @ViewById
    ListView memoryList;

    /**
     * Shared by MemoryAdapter and memoryList(position), which turns a row position back into its
     * memory; both depend on it being the list sorted in onResume.
     */
    private List<Memory> memories;

    @Override
    protected void onResume(){
        super.onResume();

        // Reloaded on every resume so added and edited memories show when returning here.
        memories = Memory.listAll(Memory.class);
        // Sorting fixes the positions that row colours and the detail screen's memoryPosition
        // depend on.
        Collections.sort(memories);
        // A new adapter is needed because memories now refers to the freshly loaded list.
        memoryList.setAdapter(new MemoryAdapter());

        if(openMemory){
            // Cleared before searching so a later resume, such as coming back from the detail
            // screen, does not open the memory again.
            openMemory = false;
            // If no memory has that id, nothing is opened.
            for(int position = 0; position < memories.size(); position++){
                if(memories.get(position).getId() == widgetMemoryID){
                    memoryList(position);
                }
            }
        }
    }

    @ItemClick
        //on memory click, show it with the colour of its row
    void memoryList(int position){
        // The position travels with the id so the detail screen can use the same colour as this
        // row.
        MemoryDetailActivity_.intent(this).memoryID(memories.get(position).getId()).memoryPosition(position).start();
    }

    @Click
    void addMemory(){
        AddMemoryActivity_.intent(this).start();
    }

    @OptionsItem
    void licenses(){
        LicensesActivity_.intent(this).start();
    }

    /**
     * Shows each memory's text and date beside the border colour for its position.
     */
    private class MemoryAdapter extends ArrayAdapter<Memory> {

        /**
         * Read once per adapter; getView cycles through it by position.
         */
        private final int[] borders = getResources().getIntArray(R.array.borders);

        MemoryAdapter(){
            super(MainActivity.this, R.layout.memory_row, memories);
        }

        @Override
        public View getView(int position, View row, ViewGroup parent){

            // Reuses the recycled row the list passes in, and inflates one only when there is
            // none.
            if(row == null){
                row = getLayoutInflater().inflate(R.layout.memory_row, parent, false);
            }

            ((TextView) row.findViewById(R.id.rowText)).setText(getItem(position).getMemory());
            ((TextView) row.findViewById(R.id.rowDate)).setText(getItem(position).getDateHappened());
            // The colour index wraps: with 5 colours, position 6 gets borders[6 % 5], which is
            // borders[1].
            row.findViewById(R.id.rowColor).setBackgroundColor(borders[position % borders.length]);

            return row;
        }
    }
}
