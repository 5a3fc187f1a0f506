package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * Stand-in for the ERP library's reason code.
 */
public class ReasonCode extends PersistentObject {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
