/*
 * Lets the user change an existing memory and its labels. The memory id and the labels it had when
 * opened arrive as intent extras. After the views exist, showMemory loads the row and fills the
 * form fields. saveMemory writes the text and date back, links newly typed labels, unlinks dropped
 * ones, refreshes the widget and closes. Pressing back while the save button is enabled offers the
 * same save through a dialog.
 */
package fenbenor.memoryjar;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import fenbenor.memoryjar.Models.Label;
import fenbenor.memoryjar.Models.Memory;
import fenbenor.memoryjar.Models.MemoryLabel;
import fenbenor.memoryjar.Models.MemoryLabels;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_memory)
public class EditMemoryActivity extends BaseMemoryActivity {

    /**
     * Labels linked to the memory when this screen opened; saveMemory compares the typed labels
     * against this list and removes from it the ones still typed.
     */
    @Extra
    MemoryLabels savedLabels;

    @Extra
    long memoryID;

    /**
     * Set in showMemory, which runs once the views are bound; saveMemory reads it, so it depends
     * on that load having happened.
     */
    private Memory savedMemory;

    @Override
    public void onBackPressed() {

        if(saveMemory.isEnabled()){
            askToSave();
        }
        else{
            finish();
        }
    }


    @AfterViews
    void showMemory(){

        savedMemory = Memory.findById(Memory.class, memoryID);

        memoryDate.setText(savedMemory.getDateHappened());
        memory.setText(savedMemory.getMemory());

        // Each label is followed by a comma, so labels "a" and "b" show as "a,b,".
        StringBuilder labelsDisplay = new StringBuilder();

        if(!savedLabels.getLabels().isEmpty()){
            for(Label label: savedLabels.getLabels()){
                labelsDisplay.append(label.getLabel());
                labelsDisplay.append(",");
            }
        }

        labels.setText(labelsDisplay.toString());
    }

    @Click
        //on save memory click
    void saveMemory(){

        savedMemory.setDateHappened(memoryDate.getText().toString());
        savedMemory.setMemory(memory.getText().toString());

        // The memory row is saved before labels change, so its text and date persist whatever
        // happens to the labels.
        savedMemory.save();

        // The labels field is parsed again here, after the memory row is saved, and once more
        // further down for the unlink step.
        List<Label> addLabels = getLabels(labels.getText().toString());

        //labels not saved before are linked to the memory
        addLabels.removeAll(savedLabels.getLabels());

        // A label with no database row yet is saved first, so the lookup on the next step can find
        // a row whose id goes into the new link.
        for (Label label : addLabels) {
            if(getLabelFromDB(label).isEmpty()) {
                label.save();
            }
            new MemoryLabel(memoryID, getLabelFromDB(label).get(0).getId()).save();
        }

        //labels no longer listed are unlinked from the memory
        savedLabels.getLabels().removeAll(getLabels(labels.getText().toString()));

        // Only the saved labels no longer typed remain in the list; each one has its link rows for
        // this memory deleted, matched on both label id and memory id.
        for (Label label : savedLabels.getLabels()) {
            MemoryLabel.deleteAll(MemoryLabel.class, "label_id = ? and memory_id = ?", getLabelFromDB(label).get(0).getId().toString(), Long.toString(memoryID));
        }

        // Runs after every link change so the widget redraws from the updated data.
        WidgetUtil.updateWidget(this);
        finish();
    }

    private void askToSave(){

        new AlertDialog.Builder(this)
                //set the message
                .setMessage("Do you want to save your memory before closing?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //if they click yes, save
                        saveMemory();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //else, close without saving
                        finish();
                    }
                }).show();
    }

}
