package obvatia.dto;

import java.io.Serializable;

/**
 * Stand-in for the ERP library's pair of an ID and a number.
 */
public class DTONumber implements Serializable {

    private final long id;
    private final long number;

    public DTONumber(long id, long number) {
        this.id = id;
        this.number = number;
    }

    public long getID() {
        return id;
    }

    public long getNumber() {
        return number;
    }
}
