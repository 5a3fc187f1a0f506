/*
 * Holds one row of an invoice adjustments table: a RouteTransaction plus display texts and
 * quantities that the caller sets through setters after construction. The translated invoice type
 * and the line description are worked out from the transaction on each read rather than stored.
 * Two rows are equal when they are the same class, the inherited equality holds and their
 * transactions have the same ID.
 */
package obvatia.x.helper;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.InvoiceHeaderUtil;
import obvatia.bl.billing.RouteTransaction;
import obvatia.util.ABSResourceBundle;
import obvatia.x.util.UtilResources;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class InvoiceAdjustmentsTableObject extends PersistentObject {

    /**
     * Shared by all rows. Only getDescription reads it, for its fallback text.
     */
    private static ABSResourceBundle routeCheckInRes = ABSResourceBundle.getBundle("RouteCheckIn_Res");

    /**
     * The wrapped transaction. Equality, the hash code and both derived descriptions read it, so
     * it must be non-null before any of them is used.
     */
    private RouteTransaction rt;
    private String transactionTypeDesc;
    private String wearerName;
    private String deliveryPointCode;
    private String deliveryPointDesc;
    private String sizeCode;
    private String sizeDesc;
    private String finMethCode;
    private String finMethDesc;
    private String wearerNumber;
    private String invoiceLineTypeDesc;
    private double newBilledQty;
    private double adjustedAmt;
    private double prebilledBilledQty;
    private double prebilledAmount;
    private double prebilledDeliveredQty;
    private double newDeliveredQty;
    /**
     * Held as text, not a number, so its formatting is whatever the caller stored.
     */
    private String percentage;
    private String billingMethod;
    private String adjustmentSource;

    /**
     * Created empty for each row and returned as is by its getter, so callers fill and read it
     * directly; nothing in this class adds entries.
     */
    private Map<String, Boolean> gridInvAdjCellBlankMap = new HashMap<>();

    /**
     * Creates an instance of InvoiceAdjustmentsTableObject
     */
    public InvoiceAdjustmentsTableObject(RouteTransaction rt) {
        // Stores only the transaction. Every other field stays null or 0.0 until its setter is
        // called.
        this.rt = rt;
    }

    @Override
    public void fillDefaultValues() {

    }

    public String getTransactionTypeDesc() {
        return transactionTypeDesc;
    }

    public String getWearerName() {
        return wearerName;
    }

    public String getDeliveryPointCode() {
        return deliveryPointCode;
    }

    public String getDeliveryPointDesc() {
        return deliveryPointDesc;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public String getSizeDesc() {
        return sizeDesc;
    }

    public String getFinMethCode() {
        return finMethCode;
    }

    public String getFinMethDesc() {
        return finMethDesc;
    }

    public String getWearerNumber() {
        return wearerNumber;
    }

    public String getInvoiceLineTypeDesc() {
        return invoiceLineTypeDesc;
    }

    public double getNewBilledQty() {
        return newBilledQty;
    }

    public double getAdjustedAmt() {
        return adjustedAmt;
    }

    public double getPrebilledDeliveredQty() {
        return prebilledDeliveredQty;
    }

    public double getNewDeliveredQty() {
        return newDeliveredQty;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getBillingMethod() {
        return billingMethod;
    }

    public void setTransactionTypeDesc(String transactionTypeDesc) {
        this.transactionTypeDesc = transactionTypeDesc;
    }

    public void setWearerName(String wearerName) {
        this.wearerName = wearerName;
    }

    public void setDeliveryPointCode(String deliveryPointCode) {
        this.deliveryPointCode = deliveryPointCode;
    }

    public void setDeliveryPointDesc(String deliveryPointDesc) {
        this.deliveryPointDesc = deliveryPointDesc;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public void setSizeDesc(String sizeDesc) {
        this.sizeDesc = sizeDesc;
    }

    public void setFinMethCode(String finMethCode) {
        this.finMethCode = finMethCode;
    }

    public void setFinMethDesc(String finMethDesc) {
        this.finMethDesc = finMethDesc;
    }

    public void setWearerNumber(String wearerNumber) {
        this.wearerNumber = wearerNumber;
    }

    public void setInvoiceLineTypeDesc(String invoiceLineTypeDesc) {
        this.invoiceLineTypeDesc = invoiceLineTypeDesc;
    }

    public void setNewBilledQty(double newBilledQty) {
        this.newBilledQty = newBilledQty;
    }

    public void setAdjustedAmt(double adjustedAmt) {
        this.adjustedAmt = adjustedAmt;
    }

    public void setPrebilledDeliveredQty(double prebilledDeliveredQty) {
        this.prebilledDeliveredQty = prebilledDeliveredQty;
    }

    public void setNewDeliveredQty(double newDeliveredQty) {
        this.newDeliveredQty = newDeliveredQty;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setBillingMethod(String billingMethod) {
        this.billingMethod = billingMethod;
    }

    public RouteTransaction getRt() {
        return rt;
    }

    /**
     * Replacing the transaction changes the hash code and equality, so do it only while the row is
     * not an element or key in a hash-based collection.
     */
    public void setRt(RouteTransaction rt) {
        this.rt = rt;
    }

    /**
     * Maps the invoice header's type to a resource key and translates it from the
     * MaintainInvoices_Res bundle on every call, so the transaction must already carry an invoice
     * header.
     */
    public String getInvoiceTypeDescription() {
        return UtilResources.translate("MaintainInvoices_Res", InvoiceHeaderUtil.getInvoiceTypeKey(this.rt.getInvoiceHeader().getInvoiceType()));
    }

    public double getPrebilledBilledQty() {
        return prebilledBilledQty;
    }

    public void setPrebilledBilledQty(double prebilledBilledQty) {
        this.prebilledBilledQty = prebilledBilledQty;
    }

    public double getPrebilledAmount() {
        return prebilledAmount;
    }

    public void setPrebilledAmount(double prebilledAmount) {
        this.prebilledAmount = prebilledAmount;
    }

    public String getAdjustmentSource() {
        return adjustmentSource;
    }

    public void setAdjustmentSource(String adjustmentSource) {
        this.adjustmentSource = adjustmentSource;
    }

    /**
     * The invoice line's own description takes precedence. Only when it is null does the row fall
     * back to the bundle's preDistributionAdjustment text, and only if the transaction's
     * numberValue6 is 18; otherwise the result is null.
     */
    public String getDescription() {
        if (rt.getInvoiceLine().getDescription() != null) {
            return rt.getInvoiceLine().getDescription();
        }
        return rt.getNumberValue6() == 18 ? routeCheckInRes.getString("preDistributionAdjustment") : null;
    }

    public Map<String, Boolean> getGridInvAdjCellBlankMap() {
        return gridInvAdjCellBlankMap;
    }

    /**
     * Objects.hash with one argument is 31 plus that argument's hash, so an inherited hash of 5
     * and a transaction hash of 10 give 31*5 + (31+10) = 196.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + Objects.hash(rt);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class must match exactly, so a subclass instance never equals this one. The
        // inherited equality is checked before the transactions' IDs are compared.
        if (super.equals(obj) && getClass() == obj.getClass()) {
            InvoiceAdjustmentsTableObject other = (InvoiceAdjustmentsTableObject) obj;
            return rt.getID() == other.rt.getID();
        }
        return false;
    }
}
