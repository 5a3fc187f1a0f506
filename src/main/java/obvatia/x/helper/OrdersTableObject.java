/*
 * Holds one row of an orders table: the RouteTransaction it shows, plus texts for product, size,
 * delivery point, wearer, emblem template and the SU fields, and the flagUniqueItems flag. The
 * caller sets all of these after construction. The class works out none of the texts itself; only
 * equality and hashing use the transaction. Two rows are equal when they are the same class, the
 * inherited equality holds and their transactions have equal IDs.
 */
package obvatia.x.helper;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteTransaction;

import java.util.Objects;

public class OrdersTableObject extends PersistentObject {

    /**
     * Must be non-null before equals is called, because equals reads its ID.
     */
    private RouteTransaction rt;
    /**
     * The text fields are display values only. This class neither computes nor checks them, so
     * each reads null until it is set.
     */
    private String transactionTypeDesc;
    private String productCodeDesc;
    private String sizeDescription;
    private String deviantGrade;
    private String delPointCode;
    private String delPointDescription;
    private String finMethodDesc;
    private String wearerGender;
    private String wearerBank;
    private String wearerLocker;
    private String wearerInventoryRemark;
    private String emblemTemplateCode;
    private String emblemTemplateDesc;
    private String creationSU;
    private String approvalSU;
    private String processedSU;
    private String transfer;
    private String wearerFunctionDesc;
    private String wearerNewLocker;
    private String wearerNewBank;

    /**
     * Stays false until setFlagUniqueItems is called.
     */
    private boolean flagUniqueItems;

    /**
     * Creates an instance of OrdersTableObject
     */
    public OrdersTableObject(RouteTransaction rt) {
        // Only the transaction is stored. All text fields start as null and the flag as false.
        this.rt = rt;
    }

    @Override
    public void fillDefaultValues() {

    }

    public String getTransactionTypeDesc() {
        return transactionTypeDesc;
    }

    public void setTransactionTypeDesc(String transactionTypeDesc) {
        this.transactionTypeDesc = transactionTypeDesc;
    }

    public String getProductCodeDesc() {
        return productCodeDesc;
    }

    public void setProductCodeDesc(String productCodeDesc) {
        this.productCodeDesc = productCodeDesc;
    }

    public String getSizeDescription() {
        return sizeDescription;
    }

    public void setSizeDescription(String sizeDescription) {
        this.sizeDescription = sizeDescription;
    }

    public RouteTransaction getRt() {
        return rt;
    }

    public String getDeviantGrade() {
        return deviantGrade;
    }

    public String getDelPointCode() {
        return delPointCode;
    }

    public String getDelPointDescription() {
        return delPointDescription;
    }

    public String getFinMethodDesc() {
        return finMethodDesc;
    }

    public String getWearerGender() {
        return wearerGender;
    }

    public String getWearerBank() {
        return wearerBank;
    }

    public String getWearerLocker() {
        return wearerLocker;
    }

    public String getWearerInventoryRemark() {
        return wearerInventoryRemark;
    }

    public String getEmblemTemplateCode() {
        return emblemTemplateCode;
    }

    public String getEmblemTemplateDesc() {
        return emblemTemplateDesc;
    }

    public String getCreationSU() {
        return creationSU;
    }

    public String getApprovalSU() {
        return approvalSU;
    }

    public String getProcessedSU() {
        return processedSU;
    }

    public String getTransfer() {
        return transfer;
    }

    public String getWearerFunctionDesc() {
        return wearerFunctionDesc;
    }

    /**
     * Replacing the transaction changes the hash code and equality, so do it only while the row is
     * not an element or key in a hash-based collection.
     */
    public void setRt(RouteTransaction rt) {
        this.rt = rt;
    }

    public void setDeviantGrade(String deviantGrade) {
        this.deviantGrade = deviantGrade;
    }

    public void setDelPointCode(String delPointCode) {
        this.delPointCode = delPointCode;
    }

    public void setDelPointDescription(String delPointDescription) {
        this.delPointDescription = delPointDescription;
    }

    public void setFinMethodDesc(String finMethodDesc) {
        this.finMethodDesc = finMethodDesc;
    }

    public void setWearerGender(String wearerGender) {
        this.wearerGender = wearerGender;
    }

    public void setWearerBank(String wearerBank) {
        this.wearerBank = wearerBank;
    }

    public void setWearerLocker(String wearerLocker) {
        this.wearerLocker = wearerLocker;
    }

    public void setWearerInventoryRemark(String wearerInventoryRemark) {
        this.wearerInventoryRemark = wearerInventoryRemark;
    }

    public void setEmblemTemplateCode(String emblemTemplateCode) {
        this.emblemTemplateCode = emblemTemplateCode;
    }

    public void setEmblemTemplateDesc(String emblemTemplateDesc) {
        this.emblemTemplateDesc = emblemTemplateDesc;
    }

    public void setCreationSU(String creationSU) {
        this.creationSU = creationSU;
    }

    public void setApprovalSU(String approvalSU) {
        this.approvalSU = approvalSU;
    }

    public void setProcessedSU(String processedSU) {
        this.processedSU = processedSU;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public void setWearerFunctionDesc(String wearerFunctionDesc) {
        this.wearerFunctionDesc = wearerFunctionDesc;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans tools see a property named
     * flagUniqueItems.
     */
    public boolean isFlagUniqueItems() {
        return flagUniqueItems;
    }

    public void setFlagUniqueItems(boolean flagUniqueItems) {
        this.flagUniqueItems = flagUniqueItems;
    }

    public String getWearerNewLocker() {
        return wearerNewLocker;
    }

    public void setWearerNewLocker(String wearerNewLocker) {
        this.wearerNewLocker = wearerNewLocker;
    }

    public String getWearerNewBank() {
        return wearerNewBank;
    }

    public void setWearerNewBank(String wearerNewBank) {
        this.wearerNewBank = wearerNewBank;
    }

    /**
     * Combines the inherited hash with the transaction's hash. With an inherited hash of 2 and a
     * transaction hash of 4, the result is 31*2 + (31+4) = 97.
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
        // super.equals runs first and the classes must match exactly, so a subclass of this row
        // never compares equal to it.
        if (super.equals(obj) && getClass() == obj.getClass()) {
            OrdersTableObject other = (OrdersTableObject) obj;
            // Objects.equals compares the IDs by value whether getID returns a primitive, which is
            // boxed, or an object. It also treats two null IDs as equal.
            return Objects.equals(rt.getID(), other.rt.getID());
        }
        return false;
    }
}
