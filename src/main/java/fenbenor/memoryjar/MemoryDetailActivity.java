/*
 * Shows one memory read-only, with its date, text, labels and a coloured bar, and opens the edit
 * screen. The memory id and list position arrive as extras. onResume reloads the row and its
 * labels each time the screen comes back to the front, so changes saved in the edit screen appear
 * on return. The labels from that reload are what editMemory hands on.
 */
package fenbenor.memoryjar;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import fenbenor.memoryjar.Models.Label;
import fenbenor.memoryjar.Models.Memory;
import fenbenor.memoryjar.Models.MemoryLabels;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_memory_detail)
public class MemoryDetailActivity extends AppCompatActivity {

    @Extra
    long memoryID;
    @Extra
    int memoryPosition;


    @ViewById
    TextView labelsText;

    @ViewById
    TextView memoryText;

    @ViewById
    TextView memoryDateText;

    @ViewById
    View labelViewColor;

    private Memory memory;
    private MemoryLabels labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides in on entry; the back handler plays the matching slide-out.
        overridePendingTransition(R.animator.trans_left_in, R.animator.trans_left_out);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_memory_layout);

        this.memory = Memory.findById(Memory.class, memoryID);
    }

    @Override
    protected void onResume(){
        super.onResume();
        showMemory();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }

    @Click
    void editMemory(){
        // Passes the labels from the latest showMemory as the edit screen's starting set, which it
        // compares against when saving.
        EditMemoryActivity_.intent(this).memoryID(memoryID).savedLabels(labels).start();
    }

    private void showMemory(){

        memory = Memory.findById(Memory.class, memoryID);
        labels = new MemoryLabels(StorageUtil.getLabelsForMemory(memory));

        memoryDateText.setText(memory.getDateHappened());
        memoryText.setText(memory.getMemory());
        memoryText.setMovementMethod(new ScrollingMovementMethod()); //lets memory text scroll within it's view holder

        int[] borders_list = getBaseContext().getResources().getIntArray(R.array.borders);
        // The position picks a colour cyclically: with five colours, position 7 uses index 7 % 5 =
        // 2.
        labelViewColor.setBackgroundColor(borders_list[(memoryPosition % borders_list.length)]);

        StringBuilder labelsDisplay = new StringBuilder();

        // Labels are joined with spaces, leaving one trailing space.
        if(!labels.getLabels().isEmpty()){
            for(Label label: labels.getLabels()){
                labelsDisplay.append(label.getLabel());
                labelsDisplay.append(" ");
            }
        }

        labelsText.setText(labelsDisplay.toString());

    }
}
