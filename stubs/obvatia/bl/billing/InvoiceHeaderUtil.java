package obvatia.bl.billing;

/**
 * Stand-in for the ERP library's invoice header helper.
 */
public final class InvoiceHeaderUtil {

    private InvoiceHeaderUtil() {
    }

    /**
     * The MaintainInvoices_Res key of an invoice type.
     */
    public static String getInvoiceTypeKey(int invoiceType) {
        return "invoiceType." + invoiceType;
    }
}
