package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

import java.io.Serializable;

/**
 * Stand-in for the ERP library's route transaction. Its kind is the index of the check-in tab that
 * lists it: 2 invoice adjustment, 3 order, 5 soil count, 6 accounts receivable, 7 contract
 * adjustment, 8 web order.
 */
public class RouteTransaction extends PersistentObject {

    private long routeControlId;
    private long stopId;
    private int kind;
    private int numberValue6;
    private String wearerNumber;
    private String wearerName;
    private String productCode;
    private double quantity;
    private double amount;
    private InvoiceHeader invoiceHeader;
    private InvoiceLine invoiceLine;

    public long getRouteControlId() {
        return routeControlId;
    }

    public long getStopId() {
        return stopId;
    }

    public int getKind() {
        return kind;
    }

    public int getNumberValue6() {
        return numberValue6;
    }

    public String getWearerNumber() {
        return wearerNumber;
    }

    public String getWearerName() {
        return wearerName;
    }

    public String getProductCode() {
        return productCode;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getAmount() {
        return amount;
    }

    public InvoiceHeader getInvoiceHeader() {
        return invoiceHeader;
    }

    public InvoiceLine getInvoiceLine() {
        return invoiceLine;
    }

    /**
     * Tax status 2 is in progress and 5 failed.
     */
    public static class InvoiceHeader implements Serializable {

        private long invoiceNumber;
        private int invoiceType;
        private int taxStatus;

        public long getInvoiceNumber() {
            return invoiceNumber;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public int getTaxStatus() {
            return taxStatus;
        }
    }

    public static class InvoiceLine implements Serializable {

        private String description;

        public String getDescription() {
            return description;
        }
    }
}
