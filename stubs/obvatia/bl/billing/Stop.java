package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.ReasonCode;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Stand-in for the ERP library's stop of a route control. Status 0 delivered, 1 not visited, 2
 * skipped, 3 partially delivered. An undeliverable stop's invoices move to the route control
 * chosen in manualRouteSelectedInRouteCheckInForUndeliveredStop.
 */
public class Stop extends PersistentObject {

    private long routeControlId;
    private int stopNumber;
    private int status;
    private int stopType;
    private Timestamp arrivalTime;
    private ReasonCode reasonCode;
    private DeliveryPoint deliveryPoint;
    private Customer customer;
    private boolean deliveryFee;
    private String purchaseOrder;
    private String signature;
    private int noOfInvoices;
    private int noOfFullCreditTransactions;
    private double prebilledAmountCOD;
    private double prebilledAmountCharge;
    private double totalPlusAdjustments;
    private double totalMinusAdjustments;
    private double totalAmountCOD;
    private double totalAmountCharge;
    private double totalAmountUndeliveredCOD;
    private double totalAmountUndeliveredCharge;
    private double pendingAdjustments;
    private Long manualRouteSelectedInRouteCheckInForUndeliveredStop;

    public long getRouteControlId() {
        return routeControlId;
    }

    public int getStopNumber() {
        return stopNumber;
    }

    public int getStatus() {
        return status;
    }

    public int getStopType() {
        return stopType;
    }

    public Timestamp getArrivalTime() {
        return arrivalTime;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public DeliveryPoint getDeliveryPoint() {
        return deliveryPoint;
    }

    public Customer getCustomer() {
        return customer;
    }

    public boolean getDeliveryFee() {
        return deliveryFee;
    }

    public String getPurchaseOrder() {
        return purchaseOrder;
    }

    public String getSignature() {
        return signature;
    }

    public int getNoOfInvoices() {
        return noOfInvoices;
    }

    public int getNoOfFullCreditTransactions() {
        return noOfFullCreditTransactions;
    }

    public double getPrebilledAmountCOD() {
        return prebilledAmountCOD;
    }

    public double getPrebilledAmountCharge() {
        return prebilledAmountCharge;
    }

    public double getTotalPlusAdjustments() {
        return totalPlusAdjustments;
    }

    public double getTotalMinusAdjustments() {
        return totalMinusAdjustments;
    }

    public double getTotalAmountCOD() {
        return totalAmountCOD;
    }

    public double getTotalAmountCharge() {
        return totalAmountCharge;
    }

    public double getTotalAmountUndeliveredCOD() {
        return totalAmountUndeliveredCOD;
    }

    public double getTotalAmountUndeliveredCharge() {
        return totalAmountUndeliveredCharge;
    }

    public double getPendingAdjustments() {
        return pendingAdjustments;
    }

    public Long getManualRouteSelectedInRouteCheckInForUndeliveredStop() {
        return manualRouteSelectedInRouteCheckInForUndeliveredStop;
    }

    public void setManualRouteSelectedInRouteCheckInForUndeliveredStop(Long routeControlId) {
        this.manualRouteSelectedInRouteCheckInForUndeliveredStop = routeControlId;
    }

    /**
     * Payment method 0 COD, 1 charge. Contract purchase order type 0 per invoice, 1 none, 2 fixed,
     * 3 required on every delivery.
     */
    public static class Customer implements Serializable {

        private long id;
        private String name;
        private int paymentMethod;
        private Date contractEndDate;
        private int contractPurchaseOrderType;
        private String purchaseOrder;
        private Address visitAddress;

        public long getID() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPaymentMethod() {
            return paymentMethod;
        }

        public Date getContractEndDate() {
            return contractEndDate;
        }

        public int getContractPurchaseOrderType() {
            return contractPurchaseOrderType;
        }

        public String getPurchaseOrder() {
            return purchaseOrder;
        }

        public Address getVisitAddress() {
            return visitAddress;
        }
    }

    public static class Address implements Serializable {

        private String street;
        private String street2;
        private String city;
        private String zipCode;
        private String state;

        public String getStreet() {
            return street;
        }

        public String getStreet2() {
            return street2;
        }

        public String getCity() {
            return city;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getState() {
            return state;
        }
    }

    public static class DeliveryPoint implements Serializable {

        private String code;
        private String description;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }
}
