package fenbenor.memoryjar.Models;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Label class. A label row is shared by every memory that uses the same text.
 */
public class Label extends SugarRecord<Label> implements Serializable {

    private String label;

    public Label(){

    }

    public Label(String label){
        this.label = label;
    }

    public String getLabel(){
        return label;
    }

    // Labels are equal when their texts are, so parsed labels match saved ones.
    @Override
    public boolean equals(Object another) {
        // Only the text is compared, not the row id, so an unsaved parsed label equals its saved
        // row.
        return another instanceof Label && label.equals(((Label) another).label);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: equal texts give equal hashes.
        return label.hashCode();
    }
}
