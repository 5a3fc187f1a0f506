/*
 * Holds the Stops tab's table and the flags its buttons and columns read: settle enabled, Start My
 * Day reviewed, same user, the undeliverable stops and the count of those not moved. Its text
 * helpers turn Stop codes into translated strings from one bundle, each key built from a prefix
 * plus the code. Undeliverable-stop checks depend on the UNFCUSTOM module, which
 * isVisibleColumnNewRoute asks the proxy about. getInvoiceWithSignatureList supplies the rows the
 * signature viewer steps through.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.Stop;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * The Stops tab of the route check-in details: the route's stops as OverviewTableObject rows.
 */
@Named
@ViewScoped
public class StopsForm extends GenericTableForm<OverviewTableObject> {

    /**
     * Every translation in this class uses this bundle, the same one RouteCheckInForm takes its
     * title from.
     */
    private static final String BUNDLE = "WebClientX_RouteCheckIn_Res";

    private boolean showUndeliverableStops;
    private boolean settleButtonEnabled;
    private boolean startMyDayReviewed;
    private boolean startMyDaySameUser;
    /**
     * Starts as an empty list; the setter stores whatever list it is given.
     */
    private List<Stop> undeliverableStops = new ArrayList<>();
    /**
     * Set only from outside; nothing in this class derives it from the undeliverable stops.
     */
    private long countOfUndeliverableStopsNotMoved;

    @Override
    public IWebDialog getLicenseDialogCode() {
        return WebXDialog.ROUTE_CHECK_IN;
    }

    @Override
    public String getTableFormTitle() {
        return UtilResources.translate(BUNDLE, "routeCheckInDetails.tab.Overview");
    }

    public boolean isShowUndeliverableStops() {
        return showUndeliverableStops;
    }

    /**
     * The filter is also kept in the session, so that it outlives this view-scoped bean.
     */
    public void setShowUndeliverableStops(boolean showUndeliverableStops) {
        this.showUndeliverableStops = showUndeliverableStops;
        // Needs a JSF request in progress, because FacesContext.getCurrentInstance returns null
        // outside one.
        FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("showUndeliverableStops", showUndeliverableStops);
    }

    /**
     * Only under UNFCUSTOM: a stop with a reason code whose invoices were not delivered.
     */
    public boolean isUndeliverableStop(Stop stop, boolean hasUNFCUSTOM) {
        // Example: with the module present, a stop with a reason code and 2 invoices is
        // undeliverable; with 0 invoices, with no reason code or without the module, it is not.
        return hasUNFCUSTOM && stop.getReasonCode() != null && stop.getNoOfInvoices() > 0;
    }

    /**
     * An undeliverable stop whose new route has been chosen, so its invoices are moved.
     */
    public boolean isNewRouteButtonEnabledAndSomethingSelected(Stop stop, boolean hasUNFCUSTOM) {
        // The chosen manual route counts only for a stop that is undeliverable.
        return isUndeliverableStop(stop, hasUNFCUSTOM) && stop.getManualRouteSelectedInRouteCheckInForUndeliveredStop() != null;
    }

    public boolean isVisibleColumnNewRoute(Stop stop) {
        // Asks the proxy for the module on every call, so once for each row the column renders.
        return isUndeliverableStop(stop, Utils.getProxy().hasModule(ABSModules.UNFCUSTOM));
    }

    /**
     * Not visited without an arrival time, else not delivered with a reason code, else visited.
     */
    public String getStopVisitStatus(Stop stop) {
        // The order of the tests matters: a stop with no arrival time is notVisited even when it
        // has a reason code.
        String status = stop.getArrivalTime() == null ? "notVisited" : stop.getReasonCode() != null ? "notDelivered" : "visited";
        return UtilResources.translate(BUNDLE, "stops.visitStatus." + status);
    }

    public String getStopType(int stopType) {
        // Key built from the code, for example stop type 3 gives stops.stopType.3, so the bundle
        // needs one key per code in use.
        return UtilResources.translate(BUNDLE, "stops.stopType." + stopType);
    }

    public String getPaymentMethod(int paymentMethod) {
        return UtilResources.translate(BUNDLE, "stops.paymentMethod." + paymentMethod);
    }

    public String getStopStatus(int status) {
        return UtilResources.translate(BUNDLE, "stops.stopStatus." + status);
    }

    public String getChargeDeliveryFee(boolean deliveryFee) {
        return UtilResources.translate(BUNDLE, deliveryFee ? "general.yes" : "general.no");
    }

    /**
     * The stop's own purchase order, else the customer's.
     */
    public String getStopPurchaseOrder(Stop stop) {
        // Only null falls back to the customer's purchase order; any other value on the stop is
        // used as it is.
        return stop.getPurchaseOrder() != null ? stop.getPurchaseOrder() : stop.getCustomer().getPurchaseOrder();
    }

    /**
     * The rows whose stop has a signature, in table order.
     */
    public List<OverviewTableObject> getInvoiceWithSignatureList() {
        // Rebuilt from getObjectsList on every call, so after loadTableRecords the viewer steps
        // through the new rows.
        return getObjectsList().stream().filter(row -> row.getSt().getSignature() != null).collect(Collectors.toList());
    }

    public boolean isSettleButtonEnabled() {
        return settleButtonEnabled;
    }

    public void setSettleButtonEnabled(boolean settleButtonEnabled) {
        this.settleButtonEnabled = settleButtonEnabled;
    }

    public boolean isStartMyDayReviewed() {
        return startMyDayReviewed;
    }

    public void setStartMyDayReviewed(boolean startMyDayReviewed) {
        this.startMyDayReviewed = startMyDayReviewed;
    }

    public boolean isStartMyDaySameUser() {
        return startMyDaySameUser;
    }

    public void setStartMyDaySameUser(boolean startMyDaySameUser) {
        this.startMyDaySameUser = startMyDaySameUser;
    }

    public void setUndeliverableStops(List<Stop> undeliverableStops) {
        this.undeliverableStops = undeliverableStops;
    }

    public long getCountOfUndeliverableStopsNotMoved() {
        return countOfUndeliverableStopsNotMoved;
    }

    public void setCountOfUndeliverableStopsNotMoved(long countOfUndeliverableStopsNotMoved) {
        this.countOfUndeliverableStopsNotMoved = countOfUndeliverableStopsNotMoved;
    }
}
