/*
 * Builds the route check-in details view when it is created. It refreshes the tab counts in the
 * conversation, turns kind 2 transactions into invoice adjustment rows and kind 3 transactions
 * into order rows, and fills the contacts tab. Every lookup goes through
 * RouteCheckInUtils.getCurrentRouteControl, so while a next route is being previewed, the rows,
 * counts and contacts are that route's. markContactsReviewed sends the reviewed flag to the server
 * before copying it onto the loaded route.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.dto.delivery.DTORouteCheckInReviewStatus;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.helper.InvoiceAdjustmentsTableObject;
import obvatia.x.helper.OrdersTableObject;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * The route check-in details: the tab counts and the rows of the invoice adjustments, wearer
 * maintenance and contacts tabs.
 */
@Named
@ViewScoped
public class RouteCheckInDetailsController extends AbstractBasicController {

    @Inject
    private ContactsForm contactsForm;

    private List<InvoiceAdjustmentsTableObject> invoiceAdjustments;
    private List<OrdersTableObject> orders;

    @PostConstruct
    public void initController() {
        // Counts come first so getTabCount finds tabs 2, 3, 5, 6, 7 and 8 stored; tab 1 is not
        // touched here.
        RouteCheckInUtils.refreshCounts(conversationBean);
        invoiceAdjustments = RouteCheckInUtils.getRouteTransactions(conversationBean, 2).stream()
                .map(this::toInvoiceAdjustment).collect(Collectors.toList());
        orders = RouteCheckInUtils.getRouteTransactions(conversationBean, 3).stream()
                .map(this::toOrder).collect(Collectors.toList());

        // The show-for-all-routes choice is read from the session so it carries across views; with
        // no session value the form keeps the flag it already had.
        Object showForAllRoutes = FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("showForAllRoutes");
        if (showForAllRoutes != null) {
            contactsForm.setShowForAllRoutes((boolean) showForAllRoutes);
        }
        // The checkbox starts from the contactsReview flag stored on the current route.
        contactsForm.setReviewed(getRouteControl().getRouteControlExtraInfo().isContactsReview());
        loadContacts();
    }

    public RouteControl getRouteControl() {
        return RouteCheckInUtils.getCurrentRouteControl(conversationBean);
    }

    public int getTabCount(int tabIndex) {
        return RouteCheckInUtils.getTabCount(conversationBean, tabIndex);
    }

    public List<InvoiceAdjustmentsTableObject> getInvoiceAdjustments() {
        return invoiceAdjustments;
    }

    public List<OrdersTableObject> getOrders() {
        return orders;
    }

    /**
     * The route's contacts, or those of every route when the form shows them for all routes.
     */
    public void loadContacts() {
        long routeControlId = getRouteControl().getID();
        // Contacts are filtered in memory: with the flag off, current route 42 keeps only contacts
        // whose routeControlId is 42; with it on, every contact is kept.
        contactsForm.loadTableRecords(Utils.getProxy().getBillingMgr().genericLoadAll(Contact.class).stream()
                .filter(contact -> contactsForm.isShowForAllRoutes() || contact.getRouteControlId() == routeControlId)
                .collect(Collectors.toList()));
    }

    /**
     * Marks the route's contacts reviewed or not, as the form's reviewed flag says.
     */
    public void markContactsReviewed() {
        RouteControl rc = getRouteControl();
        try {
            Utils.getProxy().getBillingMgr().markRouteControlExtraInfoFieldReviewed(
                    DTORouteCheckInReviewStatus.ReviewCategory.CONTACTSREVIEW, rc.getID(), contactsForm.isReviewed());
            // Set only after the server call returns, so on a ServerArchipelException the local
            // flag keeps its old value and the error goes to ExceptionHandler.
            rc.getRouteControlExtraInfo().setContactsReview(contactsForm.isReviewed());
        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }
    }

    /**
     * Copies the wearer number and name, the quantity as new billed quantity and the amount as
     * adjusted amount onto the row.
     */
    private InvoiceAdjustmentsTableObject toInvoiceAdjustment(RouteTransaction rt) {
        InvoiceAdjustmentsTableObject row = new InvoiceAdjustmentsTableObject(rt);
        row.setWearerNumber(rt.getWearerNumber());
        row.setWearerName(rt.getWearerName());
        row.setNewBilledQty(rt.getQuantity());
        row.setAdjustedAmt(rt.getAmount());
        return row;
    }

    private OrdersTableObject toOrder(RouteTransaction rt) {
        OrdersTableObject row = new OrdersTableObject(rt);
        row.setProductCodeDesc(rt.getProductCode());
        return row;
    }
}
