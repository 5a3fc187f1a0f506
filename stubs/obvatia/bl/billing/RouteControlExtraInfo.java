package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/**
 * Stand-in for the ERP library's route control extra info, with the route control's ID: review
 * flags (Start My Day reviewed by a supervisor among them), tax and batch status, and who did
 * Start My Day.
 */
public class RouteControlExtraInfo extends PersistentObject {

    private boolean nextRoutePreview;
    private boolean invoiceAdjustmentReview;
    private boolean wearerMaintenanceReview;
    private boolean contactsReview;
    private boolean startMyDayReview;
    private int taxStatus;
    private int batchControlForDistributionStatus;
    private String startMyDayUser;

    public boolean isNextRoutePreview() {
        return nextRoutePreview;
    }

    public void setNextRoutePreview(boolean nextRoutePreview) {
        this.nextRoutePreview = nextRoutePreview;
    }

    public boolean isInvoiceAdjustmentReview() {
        return invoiceAdjustmentReview;
    }

    public void setInvoiceAdjustmentReview(boolean invoiceAdjustmentReview) {
        this.invoiceAdjustmentReview = invoiceAdjustmentReview;
    }

    public boolean isWearerMaintenanceReview() {
        return wearerMaintenanceReview;
    }

    public void setWearerMaintenanceReview(boolean wearerMaintenanceReview) {
        this.wearerMaintenanceReview = wearerMaintenanceReview;
    }

    public boolean isContactsReview() {
        return contactsReview;
    }

    public void setContactsReview(boolean contactsReview) {
        this.contactsReview = contactsReview;
    }

    public boolean isStartMyDayReview() {
        return startMyDayReview;
    }

    public int getTaxStatus() {
        return taxStatus;
    }

    public int getBatchControlForDistributionStatus() {
        return batchControlForDistributionStatus;
    }

    public String getStartMyDayUser() {
        return startMyDayUser;
    }
}
