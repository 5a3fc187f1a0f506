package obvatia.dto.delivery;

/**
 * Stand-in for the ERP library's route check-in review status.
 */
public class DTORouteCheckInReviewStatus {

    public enum ReviewCategory {
        NEXTROUTEREVIEW, INVOICEADJUSTMENTREVIEW, WEARERMAINTENANCEREVIEW, CONTACTSREVIEW
    }
}
