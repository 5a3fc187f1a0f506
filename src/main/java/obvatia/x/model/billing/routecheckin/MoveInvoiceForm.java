/*
 * Serves the move invoice dialog. Being request-scoped, it reads the stop from the conversation on
 * each call instead of keeping it. getInvoiceNumbers loads every route transaction and keeps those
 * of that stop that have an invoice header. It then returns each invoice number once, in
 * first-seen order.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.Stop;
import obvatia.x.controller.ConversationBean;
import obvatia.x.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * The move invoice dialog: the undeliverable stop handed to it through the conversation, and its
 * invoices.
 */
@Named
@RequestScoped
public class MoveInvoiceForm {

    @Inject
    private ConversationBean conversationBean;

    public Stop getStop() {
        return (Stop) conversationBean.get(MoveInvoiceForm.class, "currentObject");
    }

    public List<Long> getInvoiceNumbers() {
        Stop stop = getStop();
        // Example: the stop's transactions with invoices 100, 100 and 101 give [100, 101]. A stop
        // must be stored under currentObject, since stop.getID() is called for each transaction.
        return Utils.getProxy().getBillingMgr().genericLoadAll(RouteTransaction.class).stream()
                .filter(rt -> rt.getStopId() == stop.getID() && rt.getInvoiceHeader() != null)
                .map(rt -> rt.getInvoiceHeader().getInvoiceNumber()).distinct().collect(Collectors.toList());
    }
}
