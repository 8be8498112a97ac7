/*
 * A join row linking one memory id to one label id, so a memory with three labels has three rows.
 */
package fenbenor.memoryjar.Models;

import com.orm.SugarRecord;

public class MemoryLabel extends SugarRecord<MemoryLabel> {

    private long memoryID;
    private long labelID;

    public MemoryLabel(){

    }

    public MemoryLabel(long memoryID, long labelID){
        this.memoryID = memoryID;
        this.labelID = labelID;
    }

    public long getLabelID() {
        return labelID;
    }

    public long getMemoryID() {
        return memoryID;
    }
}
