/*
 * A stored memory record holding when it was added, the date it happened as text, and its text.
 * Memories order by their parsed happened date. compareTo treats a memory whose date does not
 * parse as equal to any other memory.
 */
package fenbenor.memoryjar.Models;

import com.orm.SugarRecord;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Memory class.
 */
public class Memory extends SugarRecord<Memory> implements Serializable, Comparable<Memory> {

    private String dateAdded;
    private String dateHappened;
    private String memory;

    public Memory(){

    }

    /**
     * Fields are stored exactly as given; AddMemoryActivity passes the current time string as
     * dateAdded.
     */
    public Memory(String dateAdded, String dateHappened, String memory){
        this.dateAdded = dateAdded;
        this.dateHappened = dateHappened;
        this.memory = memory;
    }

    public DateTime getDateTime(){
        // dateHappened must match "MM/d/yy h:mm a", e.g. "03/7/15 4:05 PM"; a missing date or
        // other text gives null.
        DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern("MM/d/yy h:mm a");
        DateTime dateTime = null;

        if(getDateHappened() != null) {
            try {
                dateTime = dateTimeFormat.parseDateTime(getDateHappened());
            } catch (IllegalArgumentException e) {
                // Another format: left null.
            }
        }

        return dateTime;
    }

    public String getDateHappened(){
        return dateHappened;
    }

    public String getMemory(){
        return memory;
    }

    @Override
    public int compareTo(Memory another) {

        int compare;

        // Both dates must parse to compare. For example, "03/7/15 4:05 PM" sorts before "03/8/15
        // 9:00 AM", while a date such as "yesterday" makes the result 0.
        if(getDateTime() != null && another.getDateTime() != null) {
            compare = getDateTime().compareTo(another.getDateTime());
        }
        else{
            compare = 0;
        }

        return compare;
    }

    public void setDateAdded(String dateAdded){
        this.dateAdded = dateAdded;
    }

    public void setDateHappened(String dateHappened){
        this.dateHappened = dateHappened;
    }

    public void setMemory(String memory){
        this.memory = memory;
    }
}
