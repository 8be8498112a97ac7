package fenbenor.memoryjar;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import fenbenor.memoryjar.Models.Label;
import fenbenor.memoryjar.Models.Memory;
import fenbenor.memoryjar.Models.MemoryLabel;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.joda.time.DateTime;

@EActivity(R.layout.activity_memory)
public class AddMemoryActivity extends BaseMemoryActivity {

    /**
     * Back asks before leaving only while the save button is still enabled; once a save has
     * started the button is off, so back just closes.
     */
    @Override
    public void onBackPressed() {

        if(saveMemory.isEnabled()){
            askToSave();
        }
        else{
            finish();
        }
    }


    @Click
        //on save memory click
    void saveMemory(){


        //get the label string and the memory information

        List<Label> addLabels = getLabels(labels.getText().toString());

        String newMemory = memory.getText().toString().trim();
        String dateHappened = memoryDate.getText().toString();

        //disable save memory button. this will prevent multiples clicks
        saveMemory.setEnabled(false);

        // save memory
        Memory useMemory = new Memory(new DateTime().toString(), dateHappened, newMemory);
        // The memory must be saved first so it has an id for the memory-label rows below.
        useMemory.save();

        long memoryID = useMemory.getId();

        //get the labels that are in Labels
        for(Label label : addLabels){

            // A label is stored once and shared; an existing row with the same text is reused
            // instead of saving a duplicate.
            long labelID;

            //if it is not currently a label that is being used, save label and retrieve the new id. otherwise, use the existing id
            if(getLabelFromDB(label).isEmpty()) {
                label.save();
                labelID = label.getId();
            }
            else{
                labelID = getLabelFromDB(label).get(0).getId();
            }

            //save the memory and label create for new memory.
            MemoryLabel memoryLabel = new MemoryLabel(memoryID, labelID);
            // One join row per label ties this memory to it; an empty label list leaves the memory
            // with no join rows.
            memoryLabel.save();
        }


        //update widget
        WidgetUtil.updateWidget(this);
        // The widget is refreshed before closing so it can pick from the list that now includes
        // this memory.
        finish();

    }

        // show alert for when user has clicked back and the save button is enabled
    private void askToSave(){

        // Not cancelable, so the user must pick Yes or No; Yes runs the same save path as the
        // button.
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
