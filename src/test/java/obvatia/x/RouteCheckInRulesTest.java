/*
 * Calls the route check-in beans, table row objects and converter directly, without a faces
 * request, and checks their labels, escaping, equality and stop rules. Entities come from the
 * proxy's billing manager by class and ID, so the expected values depend on the loaded data.
 */
package obvatia.x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.Stop;
import obvatia.bl.garment.ReasonCode;
import obvatia.x.controller.billing.routecheckin.ContactsForm;
import obvatia.x.controller.billing.routecheckin.StopsController;
import obvatia.x.converters.AdjustAllTo0Converter;
import obvatia.x.helper.InvoiceAdjustmentsTableObject;
import obvatia.x.helper.OrdersTableObject;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.model.billing.routecheckin.StopsForm;
import obvatia.x.util.Utils;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

/**
 * The rules under the route check-in jobs, on the stand-in's data.
 */
class RouteCheckInRulesTest {

    /**
     * genericLoad gives a PersistentObject, which the cast narrows to the asked class. An unknown
     * ID throws ServerArchipelException.
     */
    private static <T extends PersistentObject> T load(Class<T> type, long id) throws Exception {
        return type.cast(Utils.getProxy().getBillingMgr().genericLoad(id, type));
    }

    @Test
    void settlementLogLinesByPriorityWithTheMessageEscaped() {
        StopsController controller = new StopsController();
        // Worked example: "it's C:\x (a)\nb" has its quote and backslash escaped for a JavaScript
        // string. The parentheses and the line break each become a space, so "x (a)\nb" turns into
        // "x  a  b".
        assertEquals("PrimeFaces.info('it\\'s C:\\\\x  a  b');", controller.getLogPriority(1, "it's C:\\x (a)\nb"));
        assertEquals("PrimeFaces.warn('w');", controller.getLogPriority(2, "w"));
        assertEquals("PrimeFaces.error('e');", controller.getLogPriority(3, "e"));
        // Priorities 1 to 3 map to info, warn and error; any other gives an empty script.
        assertEquals("", controller.getLogPriority(4, "x"));
    }

    @Test
    void contactLabelsInAndOutOfRangeAndTheMaxDateShownBlank() {
        ContactsForm form = new ContactsForm();
        assertEquals("New", form.getStatusString(1));
        // Labels outside their range, such as status 7 or priority 0, read as an empty string
        // instead of throwing.
        assertEquals("", form.getStatusString(7));
        assertEquals("High", form.getPriorityString(3));
        assertEquals("", form.getPriorityString(0));
        // The largest date, 9999-12-31 23:59:59, reads as null so it shows blank. Any other date
        // comes back as the same instance, which assertSame checks.
        assertNull(form.displayDateOrBlank(Timestamp.valueOf("9999-12-31 23:59:59")));
        Timestamp due = Timestamp.valueOf("2026-12-05 00:00:00");
        assertSame(due, form.displayDateOrBlank(due));
    }

    @Test
    void transactionRowsDescribeThemselvesAndEqualByTransaction() throws Exception {
        InvoiceAdjustmentsTableObject preDistribution = new InvoiceAdjustmentsTableObject(load(RouteTransaction.class, 7));
        InvoiceAdjustmentsTableObject ownText = new InvoiceAdjustmentsTableObject(load(RouteTransaction.class, 8));
        assertEquals("Pre-distribution adjustment", preDistribution.getDescription());
        assertEquals("Credit note", preDistribution.getInvoiceTypeDescription());
        assertEquals("Shirt size change", ownText.getDescription());
        // Two separate loads of transaction 7 are equal rows, so row equality follows the
        // transaction and not the object instance; orders rows behave the same.
        assertEquals(preDistribution, new InvoiceAdjustmentsTableObject(load(RouteTransaction.class, 7)));
        assertNotEquals(preDistribution, ownText);
        assertEquals(new OrdersTableObject(load(RouteTransaction.class, 9)), new OrdersTableObject(load(RouteTransaction.class, 9)));
        assertNotEquals(new OrdersTableObject(load(RouteTransaction.class, 9)), new OrdersTableObject(load(RouteTransaction.class, 8)));
    }

    @Test
    void undeliverableStopsCountUntilMovedAndRowsEqualByStop() throws Exception {
        Stop moved = load(Stop.class, 103);
        Stop notMoved = load(Stop.class, 701);
        Stop delivered = load(Stop.class, 101);
        StopsForm form = new StopsForm();
        // Stop 701 counts as undeliverable only when the flag is true, and delivered stop 101
        // never does.
        assertTrue(form.isUndeliverableStop(notMoved, true));
        assertFalse(form.isUndeliverableStop(notMoved, false));
        assertFalse(form.isUndeliverableStop(delivered, true));
        // The new route button is on only for stop 103, which is already moved; stop 701 is not.
        assertTrue(form.isNewRouteButtonEnabledAndSomethingSelected(moved, true));
        assertFalse(form.isNewRouteButtonEnabledAndSomethingSelected(notMoved, true));
        assertEquals("BELL-1201", form.getStopPurchaseOrder(load(Stop.class, 102)));
        assertEquals("ACME-PO-7", form.getStopPurchaseOrder(delivered));
        // Stop rows are equal when built from separate loads of stop 101 and differ for another
        // stop.
        assertEquals(new OverviewTableObject(delivered), new OverviewTableObject(load(Stop.class, 101)));
        assertNotEquals(new OverviewTableObject(delivered), new OverviewTableObject(moved));
    }

    @Test
    void reasonCodeConverterWritesTheID() throws Exception {
        AdjustAllTo0Converter converter = new AdjustAllTo0Converter();
        // A reason code is written as its ID, so code 2 gives "2". A value that is not a reason
        // code, such as the text "RF", gives null.
        assertEquals("2", converter.getAsString(null, null, load(ReasonCode.class, 2)));
        assertNull(converter.getAsString(null, null, "RF"));
    }
}
