package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

import java.sql.Timestamp;

/**
 * Stand-in for the ERP library's customer contact, logged against a route control.
 */
public class Contact extends PersistentObject {

    private long routeControlId;
    private String customerName;
    private String subject;
    private int status;
    private int priority;
    private Timestamp dueDate;

    public long getRouteControlId() {
        return routeControlId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getSubject() {
        return subject;
    }

    public int getStatus() {
        return status;
    }

    public int getPriority() {
        return priority;
    }

    public Timestamp getDueDate() {
        return dueDate;
    }
}
