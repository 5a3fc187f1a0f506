/*
 * Holds one Stops table row. The constructor takes the Stop; every other value is filled later
 * through plain setters: visit status, amounts, reason code, delivery point, stop type, payment
 * method, contract end date, stop status, delivery fee, visit address and purchase order. hashCode
 * and equals add the stop's ID to PersistentObject's own checks, so indexOf on a list of rows
 * finds a row by its stop. Nothing here checks one value against another, for example the total
 * against the pre-bill amount plus adjustments.
 */
package obvatia.x.helper;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.Stop;

import java.util.Date;

/**
 * Stops table row that wraps one Stop with the display fields that the Stops tab fills. Row
 * identity comes from the Stop's ID.
 */
public class OverviewTableObject extends PersistentObject {

    /**
     * Never null-checked in this class: hashCode, equals and StopsForm.getInvoiceWithSignatureList
     * all dereference it, so it has to be set before the row is used.
     */
    private Stop st;
    private String visitStatus;
    /**
     * The amounts are plain doubles, held exactly as the setters give them, with no rounding.
     */
    private double preBillAmount;
    private double totalAdjustments;
    private double totalAmount;
    /**
     * Text held for display, apart from the Stop's own reason code, which StopsForm tests for
     * null.
     */
    private String reasonCode;
    private String deliveryPointCode;
    private String deliveryPointDesc;
    private String stopType;
    private String paymentMethod;
    /**
     * The setter keeps the Date reference it is given, so later changes to that Date show in the
     * row.
     */
    private Date contractEndDate;
    private String stopStatus;
    /**
     * Held as text for display, not as the boolean the Stop side uses.
     */
    private String chargeDeliveryFee;
    private String visitAddressStreet;
    private String visitAddressStreet2;
    private String visitAddressCity;
    private String visitAddressZipCode;
    private String visitAddressState;
    private double totalAmountUndelivered;
    private String purchaseOrder;
    private double pendingTotalAmount;

    /**
     * Creates an instance of OverviewTableObject
     */
    public OverviewTableObject(Stop st) {
        // Only the stop is set; every String and Date field starts null and every amount starts at
        // 0.0.
        this.st = st;
    }

    public Stop getSt() {
        return st;
    }

    /**
     * Replacing the stop changes the row's hash and equality, so a row should not be re-pointed
     * while it sits in a hash-based collection or is being looked up by indexOf.
     */
    public void setSt(Stop st) {
        this.st = st;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    public double getPreBillAmount() {
        return preBillAmount;
    }

    public void setPreBillAmount(double preBillAmount) {
        this.preBillAmount = preBillAmount;
    }

    public double getTotalAdjustments() {
        return totalAdjustments;
    }

    public void setTotalAdjustments(double totalAdjustments) {
        this.totalAdjustments = totalAdjustments;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getDeliveryPointCode() {
        return deliveryPointCode;
    }

    public void setDeliveryPointCode(String deliveryPointCode) {
        this.deliveryPointCode = deliveryPointCode;
    }

    public String getDeliveryPointDesc() {
        return deliveryPointDesc;
    }

    public void setDeliveryPointDesc(String deliveryPointDesc) {
        this.deliveryPointDesc = deliveryPointDesc;
    }

    public String getStopType() {
        return stopType;
    }

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Date getContractEndDate() {
        return contractEndDate;
    }

    public void setContractEndDate(Date contractEndDate) {
        this.contractEndDate = contractEndDate;
    }

    public String getStopStatus() {
        return stopStatus;
    }

    public void setStopStatus(String stopStatus) {
        this.stopStatus = stopStatus;
    }

    public String getChargeDeliveryFee() {
        return chargeDeliveryFee;
    }

    public void setChargeDeliveryFee(String chargeDeliveryFee) {
        this.chargeDeliveryFee = chargeDeliveryFee;
    }

    public String getVisitAddressStreet() {
        return visitAddressStreet;
    }

    public void setVisitAddressStreet(String visitAddressStreet) {
        this.visitAddressStreet = visitAddressStreet;
    }

    public String getVisitAddressStreet2() {
        return visitAddressStreet2;
    }

    public void setVisitAddressStreet2(String visitAddressStreet2) {
        this.visitAddressStreet2 = visitAddressStreet2;
    }

    public String getVisitAddressCity() {
        return visitAddressCity;
    }

    public void setVisitAddressCity(String visitAddressCity) {
        this.visitAddressCity = visitAddressCity;
    }

    public String getVisitAddressZipCode() {
        return visitAddressZipCode;
    }

    public void setVisitAddressZipCode(String visitAddressZipCode) {
        this.visitAddressZipCode = visitAddressZipCode;
    }

    public String getVisitAddressState() {
        return visitAddressState;
    }

    public void setVisitAddressState(String visitAddressState) {
        this.visitAddressState = visitAddressState;
    }

    public double getTotalAmountUndelivered() {
        return totalAmountUndelivered;
    }

    public void setTotalAmountUndelivered(double totalAmountUndelivered) {
        this.totalAmountUndelivered = totalAmountUndelivered;
    }

    public String getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(String purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    public double getPendingTotalAmount() {
        return pendingTotalAmount;
    }

    public void setPendingTotalAmount(double pendingTotalAmount) {
        this.pendingTotalAmount = pendingTotalAmount;
    }

    /**
     * Example: super hash 7 and stop ID 5 give 31 * 7 + 5 = 222; Long.hashCode folds an ID above
     * 32 bits by XOR of its two halves.
     */
    @Override
    public int hashCode() {
        // Same scheme as the other table rows, over the stop instead of the transaction.
        return 31 * super.hashCode() + Long.hashCode(st.getID());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // super.equals has to pass first, so two rows with the same stop ID but unequal
        // PersistentObject parts are not equal; the getClass test keeps a subclass row from
        // matching.
        if (super.equals(obj) && getClass() == obj.getClass()) {
            OverviewTableObject other = (OverviewTableObject) obj;
            return st.getID() == other.st.getID();
        }
        return false;
    }
}
