package fenbenor.memoryjar;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import fenbenor.memoryjar.Models.Label;
import fenbenor.memoryjar.Models.Memory;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.joda.time.DateTime;

/**
 * The views and helpers shared by the add and edit screens.
 */
@EActivity
public abstract class BaseMemoryActivity extends AppCompatActivity {

    // The pattern Memory.getDateTime reads back.
    private static final String DATE_PATTERN = "MM/d/yy h:mm a";

    @ViewById
    Button saveMemory;

    @ViewById
    EditText memory;

    @ViewById
    TextView memoryDate;

    @ViewById
    EditText labels;

    @AfterViews
    void showNow(){
        //a new memory starts at now
        memoryDate.setText(new DateTime().toString(DATE_PATTERN));
    }

    @Click
        //on date click, pick the date and then the time
    void memoryDate(){

        //a date that Memory can't read starts the pickers at now
        DateTime read = new Memory("", memoryDate.getText().toString(), "").getDateTime();
        final DateTime shown = read != null ? read : new DateTime();

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                // The time picker opens only after a date is set, and its listener keeps that
                // date's year, month and day.
                new TimePickerDialog(BaseMemoryActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // With the DATE_PATTERN format, picking 2015, month 2, day 7 and then
                        // 16:05 writes "03/7/15 4:05 PM".
                        memoryDate.setText(new DateTime(year, month + 1, day, hour, minute).toString(DATE_PATTERN));
                    }
                }, shown.getHourOfDay(), shown.getMinuteOfHour(), false).show();
            }
        }, shown.getYear(), shown.getMonthOfYear() - 1, shown.getDayOfMonth()).show();
    }

    //get the labels from a comma separated string such as "work,trip,"
    List<Label> getLabels(String labelsText){

        List<Label> labelList = new ArrayList<Label>();

        // Trailing empty pieces from split are dropped and blank ones are skipped, so " a, ,b,"
        // gives [a, b]. Duplicates are kept.
        for(String label : labelsText.split(",")){
            if(!label.trim().isEmpty()){
                labelList.add(new Label(label.trim()));
            }
        }

        return labelList;
    }

    //get the saved label rows with the same text
    List<Label> getLabelFromDB(Label label){
        // Matches the exact trimmed text and gives an empty list when no row has it.
        return Label.find(Label.class, "label = ?", label.getLabel());
    }
}
