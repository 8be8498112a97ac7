/*
 * Finds one memory's labels by reading the whole link table and the whole label table, then
 * matching them in memory.
 */
package fenbenor.memoryjar;

import fenbenor.memoryjar.Models.Label;
import fenbenor.memoryjar.Models.Memory;
import fenbenor.memoryjar.Models.MemoryLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Util for retrieving data from the database.
 */
public class StorageUtil {

    //get a list of labels for a memory.
    public static List<Label> getLabelsForMemory(Memory useMemory){

        List<MemoryLabel> allMemLabels = MemoryLabel.listAll(MemoryLabel.class);
        List<Label> allLabels = Label.listAll(Label.class);
        List<Long> labelIDs = new ArrayList<Long>();
        List<Label> labels = new ArrayList<Label>();

        // Collects the label ids from links whose memory id equals this memory's id; a duplicated
        // link collects its id twice.
        for(MemoryLabel memoryLabel: allMemLabels){
            if(memoryLabel.getMemoryID() == useMemory.getId()){
                labelIDs.add(memoryLabel.getLabelID());
            }
        }

        // The result follows the order of the collected ids; an id with no matching label row adds
        // nothing.
        for(Long labelID: labelIDs){
            for(Label label : allLabels){
                if(labelID.equals(label.getId())){
                    labels.add(label);
                }
            }
        }

        return labels;
    }

}
