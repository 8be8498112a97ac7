/*
 * Holds a label list so it can travel as one Serializable intent extra from the detail screen to
 * the edit screen.
 */
package fenbenor.memoryjar.Models;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper for a list of labels.
 */
public class MemoryLabels implements Serializable {

    private List<Label> labels;

    public MemoryLabels(){

    }

    public MemoryLabels(List<Label> labels){
        this.labels = labels;
    }

    public List<Label> getLabels(){
        return labels;
    }


}
