/*
 * Backs the stops grid of the route check-in screen and decides whether the current route may be
 * settled. When the view is created, it reads module flags and integer settings once, reloads the
 * route, loads the route's stops into table rows, and sets the settle and start-my-day flags on
 * the injected form. settleRoute runs canSettleRoute's ordered chain of checks. Each check that
 * refuses posts an error message and marks validation failed. If all pass, it asks the billing
 * manager to complete settlement and replays the returned log lines as PrimeFaces client script.
 * Stop selection, the dialogs and the next-route preview pass data to other controllers through
 * the shared conversation bean, keyed by form class and a name.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.AbsLogProcessJobLine;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlAD;
import obvatia.bl.billing.RouteControlExtraInfo;
import obvatia.bl.billing.Stop;
import obvatia.dto.DTONumber;
import obvatia.dto.delivery.DTORouteCheckInReviewStatus;
import obvatia.dto.delivery.DTOUndeliverableInfo;
import obvatia.exceptions.ExceptionTypeEnum;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.SettlementNeedRefreshPageException;
import obvatia.util.ABSCollectionsUtils;
import obvatia.util.ABSDateUtils;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ChangePurchaseOrderForm;
import obvatia.x.model.billing.routecheckin.ChangeVisitStatusForm;
import obvatia.x.model.billing.routecheckin.MoveInvoiceForm;
import obvatia.x.model.billing.routecheckin.StopsForm;
import obvatia.x.model.billing.routecheckin.ViewInvoiceSignatureForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.primefaces.PrimeFaces;

/**
 * View scoped, so the module flags and settings below are read once per view instance and stay
 * fixed while the view lives.
 */
@Named
@ViewScoped
public class StopsController extends AbstractBasicController {
    
    /**
     * Starting value of the pending-actions text. arePendingActions appends a separator and a tab
     * name for each tab that needs work, so any pending tab makes the result differ from this
     * constant and blocks settlement.
     */
    private static final String     NO_PENDING_ACTIONS              = "";
    public static final Integer     GRIDROWS                        = 50;
    
    
    /**
     * Holds the grid rows, the selection, the undeliverable-stop list and its not-moved count,
     * which this controller fills and reads back.
     */
    @Inject
    private StopsForm               form;

    /**
     * Its initController is called directly after the selected row is put in the conversation, so
     * the dialog reads the new selection.
     */
    @Inject
    private ViewInvoiceSignatureController viewInvoiceSignatureController;
    
    /**
     * Initialized in openChangeVisitStatusDialog only after the stop has been stored under
     * ChangeVisitStatusForm.
     */
    @Inject
    private ChangeVisitStatusController changeVisitStatusController;
    
    /**
     * Read only during initController, to copy its same-user flag onto this controller's form.
     */
    @Inject
    private StartMyDayTabController startMyDayTabController;

    /**
     * Module flags captured in initSystemSettings. Most checks and columns below require
     * hasUNFCUSTOM together with one of the more specific flags.
     */
    private boolean                 hasROUTESORTING;
    private boolean                 hasUNFCUSTOM;
    private boolean                 hasWEBRCINEXTROUTEPREVIEW;
    private boolean                 hasWebRCISoilCount;
    private boolean                 hasWebRCIARDebt;
    private boolean                 hasWebRCIContacts;
    private boolean                 hasWebRCIWebOrderApproval;
    
    /**
     * Only compared with fixed numbers; for example, the route code columns need it to equal 2.
     */
    private int                     ssROUTECODECHECK;
    
    /**
     * Defaults to true, so the preview redirect in settleRoute only happens when initValues finds
     * a next route whose preview flag is not set.
     */
    private boolean                 nextRouteReviewed               = true;
    /**
     * True only when INVOICELINEADJNORARULE is 1 and the reloaded route object reports no upload
     * from the PDA; it is exposed to the page through its getter.
     */
    private boolean                 notUploadedFromPDAConfirmDialogMsg;

    /**
     * Turns on the tax-status check, the PO check and the quiet return after an empty settlement
     * log.
     */
    private boolean                 hasVertexTax;
    private boolean                 hasContractPO;
    /**
     * A value of 0 changes how pending invoice adjustments are judged. A value of 1 shows the
     * pending columns and, under UNFCUSTOM, is required to change a visit status.
     */
    private int                     ssINVOICELINEADJAPPROVERULE;
    /**
     * When it is 1, isRAUploaded treats the route as uploaded whatever its PocketPC status.
     */
    private int                     ssINVOICELINEADJNORARULE;
    /**
     * Any positive value turns on the day-limit check in shouldBlockUndeliverable and is shown in
     * its error message.
     */
    private int                     ssMAXROUTEDAYSTOMOVEINVOICE;

    /**
     * Both flags are set to true when a settlement log is displayed; buttonCloseLog can then be
     * toggled by changeButtonCloseStatus.
     */
    private boolean                 log;
    private boolean                 buttonCloseLog;
    
    /**
     * Settings must be read first because initValues and loadTableRecords test the module flags.
     * The session toggle must be applied before loadTableRecords, because it decides whether the
     * undeliverable filter is added.
     */
    @PostConstruct
    public void initController() {
        initSystemSettings();
        
        // When the session holds this key, its value replaces the form's toggle. The cast unboxes
        // it, so a stored value that is not a Boolean would throw.
        if (FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("showUndeliverableStops") != null) {
            form.setShowUndeliverableStops((boolean)FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("showUndeliverableStops"));
        }
        
        initValues();
        loadTableRecords();
        // Settling is offered only while no log has been shown and the route is not settled
        // according to RouteCheckInUtils.
        form.setSettleButtonEnabled(!isLog() && !isRouteSettled());
        form.setStartMyDayReviewed(isStartMyDayReviewed());
        form.setStartMyDaySameUser(startMyDayTabController.getForm().isStartMyDaySameUser());
    }

    /**
     * Reloads the current route from the database, then derives nextRouteReviewed and the
     * PDA-upload dialog flag from it. A server error is reported, and both fields keep their
     * previous values.
     */
    private void initValues() {
        try {
            RouteCheckinTableObject currRcObj = RouteCheckInUtils.synchronizeWithDatabase(conversationBean);
            
            RouteControl currRc = currRcObj.getRc();
            // A next route for the same route code after this driving date needs a preview. With
            // no such route, nextRouteReviewed is true; otherwise it mirrors the extra info's
            // next-route-preview flag.
            if(hasUNFCUSTOM && hasWEBRCINEXTROUTEPREVIEW){
                boolean existsNextDeliveryRoute = Utils.getProxy().getBillingMgr().existsNextRouteControl(currRc.getRoute().getRouteCode(), ABSDateUtils.fromDateToLong(currRc.getDrivingDate()));

                nextRouteReviewed = !existsNextDeliveryRoute || currRc.getRouteControlExtraInfo().isNextRoutePreview();
            }
            
            notUploadedFromPDAConfirmDialogMsg = (ssINVOICELINEADJNORARULE==1 && !currRcObj.hasUploadedFromPDA());
        } catch (ServerArchipelException e) {
        	ExceptionHandler.handleException(e.getMessage(), e);
        }
    }
    
    public boolean isNotUploadedFromPDAConfirmDialogMsg(){
        return notUploadedFromPDAConfirmDialogMsg;
    }
    
    public StopsForm getForm() {
        return form;
    }
    
    
    public void setForm(StopsForm form) {
        this.form = form;
    }
    
    
    /**
     * Every flag and setting comes from the proxy. They are not re-read later, so a change made
     * while the view is open is not seen here.
     */
    private void initSystemSettings() {
        hasROUTESORTING             = Utils.getProxy().hasModule(ABSModules.ROUTESORTING);
        hasUNFCUSTOM                = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
        hasWEBRCINEXTROUTEPREVIEW   = Utils.getProxy().hasModule(ABSModules.WEBRCINEXTROUTEPREVIEW);
        hasWebRCISoilCount          = Utils.getProxy().hasModule(ABSModules.WEBRCISOILCOUNT);
        hasWebRCIARDebt             = Utils.getProxy().hasModule(ABSModules.WEBRCIARDEBT);
        hasWebRCIContacts           = Utils.getProxy().hasModule(ABSModules.WEBRCICONTACTS);
        hasWebRCIWebOrderApproval   = Utils.getProxy().hasModule(ABSModules.WEBRCIWEBORDERAPPROVAL);
        hasVertexTax                = Utils.getProxy().hasModule(ABSModules.VERTEXTAX);
        hasContractPO               = Utils.getProxy().hasModule(ABSModules.CONTRACTPO);
        
        ssROUTECODECHECK            = Utils.getProxy().getIntegerSettingValue("ROUTECODECHECK");
        ssINVOICELINEADJAPPROVERULE = Utils.getProxy().getIntegerSettingValue("INVOICELINEADJAPPROVERULE");
        ssINVOICELINEADJNORARULE    = Utils.getProxy().getIntegerSettingValue("INVOICELINEADJNORARULE");
        
        ssMAXROUTEDAYSTOMOVEINVOICE = Utils.getProxy().getIntegerSettingValue("MAXROUTEDAYSTOMOVEINVOICE");
    }

    
    /**
     * Fetches the route's stops, derives the undeliverable list and its not-moved count, rebuilds
     * the grid rows, re-points the selection at the fresh data and shows the one-time reprint
     * warning. With no current route it returns without touching the form. Any exception is
     * reported and leaves the previously loaded rows in place.
     */
    public void loadTableRecords() {
        RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
        if (rc == null) return;
        
        SelectionCriteria conditions = new SelectionCriteria();
        // Always restricts the stops to this route control's ID; the undeliverable filter
        // condition is added only while the form toggle is on.
        conditions.addCondition("routeControl", 1, rc.getID(), 9);
        if (form.isShowUndeliverableStops()) {
            conditions.addCondition("showUndeliverableStopsFilter", 1, "Y", 9);
        }

        try {
            final List<Stop> data = Utils.getProxy().getBillingMgr().getStopsPerRouteForCheckInScreen(conditions);

            // The not-moved count keeps only undeliverable stops for which
            // isNewRouteButtonEnabledAndSomethingSelected is false. For example, 5 undeliverable
            // stops, 2 of which have a new route selected, give 3, which updateTabCount later
            // publishes.
            List<Stop> undeliverableStops = data.stream().filter(e -> form.isUndeliverableStop(e, hasUNFCUSTOM)).collect(Collectors.toList());
            List<OverviewTableObject> gridData = new ArrayList<>();
            data.forEach(e -> fillStopsTableObject(gridData, e));
            form.setUndeliverableStops(undeliverableStops);
            form.setCountOfUndeliverableStopsNotMoved(undeliverableStops.stream().filter(e -> !form.isNewRouteButtonEnabledAndSomethingSelected(e, hasUNFCUSTOM)).count());

            form.loadTableRecords(gridData);
            // Must run after form.loadTableRecords, so the selected row is given the Stop object
            // from this load rather than the one from the earlier load.
            updateOverviewTableObjSelected(gridData);
            
            // One-shot flag stored under MoveInvoiceForm. It is reset to false right after the
            // warning is queued, so the warning shows once each time the flag is set to true.
            Object isShowMessageDeliveryReprint = getConversationBean().get(MoveInvoiceForm.class, "showMessageDeliveryReprint");
            if(isShowMessageDeliveryReprint != null && (boolean)isShowMessageDeliveryReprint) {
                FacesMessage message = UtilResources.getMessageFromResourceFile("WebClientX_RouteCheckIn_Res", "moveInvoiceDialog.NewRoute.warningMessage", null);
                message.setSeverity(FacesMessage.SEVERITY_WARN);
                FacesContext.getCurrentInstance().addMessage(null, message);
                
                conversationBean.set(MoveInvoiceForm.class, "showMessageDeliveryReprint", false);
            }
            
        } catch (Exception ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }


    /**
     * Uses only the first selected row and looks for the grid row whose stop has the same ID. On a
     * match, it recomputes the selected row's fields from the fresh stop and swaps in that stop.
     * With no selection, or when the stop is no longer in the grid, nothing changes.
     */
    public void updateOverviewTableObjSelected(List<OverviewTableObject> gridData) {
        OverviewTableObject selectedObject = getSelectedObject();
        if (selectedObject == null) return;
        
        gridData.stream().filter(overviewTableObj -> overviewTableObj.getSt().getID() == selectedObject.getSt().getID()).findFirst()
        .ifPresent(overviewTableObj -> {
            fillOverviewTableObj(overviewTableObj.getSt(), selectedObject);
            selectedObject.setSt(overviewTableObj.getSt());
        });
    }
    
    /**
     * Needs stop status 0 or 3, no reason description on the row and at least one invoice. For
     * example, status 3 with no reason and 2 invoices gives true; status 0 with a reason gives
     * false.
     */
    public boolean canViewInvoiceSignature(OverviewTableObject overviewTableObj) {
        return (overviewTableObj.getSt().getStatus() == 0 
                || overviewTableObj.getSt().getStatus() == 3)
                && overviewTableObj.getReasonCode() == null
                && overviewTableObj.getSt().getNoOfInvoices() >= 1;
    }
    
    /**
     * Only the first entry of a multi-selection counts; null when nothing is selected.
     */
    private OverviewTableObject getSelectedObject() {
        OverviewTableObject selectedObj = null;
        List<OverviewTableObject> selectedObjects = form.getSelectedObjects();
        
        if (ABSCollectionsUtils.isNotEmpty(selectedObjects)) selectedObj = selectedObjects.get(0);
        return selectedObj;
    }
    
    private Stop getSelectedStop() {
        OverviewTableObject selectedObj = getSelectedObject();
        return selectedObj != null ? selectedObj.getSt() : null;
    }
    
    
    /**
     * Rows are added in the order the server returned the stops.
     */
    private void fillStopsTableObject(List<OverviewTableObject> gridData, Stop e) {
        OverviewTableObject obj = new OverviewTableObject(e);
        fillOverviewTableObj(e, obj);
        gridData.add(obj);
    }
    

    /**
     * Computes the row's display fields from the stop, mostly as sums of the COD and charge parts.
     * For example, prebilled COD 40 plus charge 10 gives a prebill amount of 50. Reason, delivery
     * point and visit address fields are written only when present, so a reused row keeps earlier
     * values for them. Every stop must have a customer, since it is dereferenced without a check.
     */
    private void fillOverviewTableObj(Stop stop, OverviewTableObject obj) {
        obj.setVisitStatus(form.getStopVisitStatus(stop));
        obj.setPreBillAmount(stop.getPrebilledAmountCOD() + stop.getPrebilledAmountCharge());
        obj.setTotalAdjustments(stop.getTotalPlusAdjustments() + stop.getTotalMinusAdjustments());
        obj.setTotalAmount(stop.getTotalAmountCOD() + stop.getTotalAmountCharge());

        if (stop.getReasonCode() != null) {
            obj.setReasonCode(stop.getReasonCode().getDescription());
        }
        
        if (stop.getDeliveryPoint() != null) {
            obj.setDeliveryPointCode(stop.getDeliveryPoint().getCode());
            obj.setDeliveryPointDesc(stop.getDeliveryPoint().getDescription());
        }
        
        obj.setStopType(form.getStopType(stop.getStopType()));
        obj.setPaymentMethod(form.getPaymentMethod(stop.getCustomer().getPaymentMethod()));
        obj.setContractEndDate(stop.getCustomer().getContractEndDate());
        obj.setStopStatus(form.getStopStatus(stop.getStatus()));
        obj.setChargeDeliveryFee(form.getChargeDeliveryFee(stop.getDeliveryFee()));

        if (stop.getCustomer().getVisitAddress() != null) {
            obj.setVisitAddressStreet(stop.getCustomer().getVisitAddress().getStreet());
            obj.setVisitAddressStreet2(stop.getCustomer().getVisitAddress().getStreet2());
            obj.setVisitAddressCity(stop.getCustomer().getVisitAddress().getCity());
            obj.setVisitAddressZipCode(stop.getCustomer().getVisitAddress().getZipCode());
            obj.setVisitAddressState(stop.getCustomer().getVisitAddress().getState());
        }
        
        obj.setTotalAmountUndelivered(stop.getTotalAmountUndeliveredCOD() + stop.getTotalAmountUndeliveredCharge());
        obj.setPurchaseOrder(form.getStopPurchaseOrder(stop));
        // Reads the prebill amount set above, so it must stay after that line. For example, a
        // prebill of 50 plus pending adjustments of -5 gives 45.
        obj.setPendingTotalAmount(obj.getPreBillAmount() + stop.getPendingAdjustments());
    }

    /**
     * Any settlement status other than 1, 2 and 5 counts as settled. For example, 3 counts as
     * settled and 2 does not.
     */
    private static boolean isRouteSettled(RouteControl currentRouteControl) {
        return currentRouteControl.getSettlementstatus() != 1 && currentRouteControl.getSettlementstatus() != 2 && currentRouteControl.getSettlementstatus() != 5;
    }

    /**
     * The route counts as uploaded when its PocketPC status is 2, or always when
     * INVOICELINEADJNORARULE is 1.
     */
    private boolean isRAUploaded(RouteControl currentRouteControl) {
    	return (currentRouteControl.getPocketPCStatus() == 2) || (ssINVOICELINEADJNORARULE == 1);
    }
    
    /**
     * Always true without the Vertex module. Otherwise it reloads the extra info when it is
     * missing or its batch status is 0. The route is completable only with tax status not 5, batch
     * status 0 and no invoice whose prebilling tax failed or is in progress. If the load fails,
     * the error is reported and a newly constructed extra-info object is attached in its place.
     */
    private boolean isPossibleToCompleteTheRouteForVertex(RouteControl currentRouteControl) {
        if (!hasVertexTax) return true;
        
        if (currentRouteControl.getRouteControlExtraInfo() == null || currentRouteControl.getRouteControlExtraInfo().getBatchControlForDistributionStatus() == 0) {
            RouteControlExtraInfo rci = new RouteControlExtraInfo();
            try {
                rci = (RouteControlExtraInfo) Utils.getProxy().getBillingMgr().genericLoad(currentRouteControl.getID(), rci.getClass());
            } catch (ServerArchipelException e) {
            	ExceptionHandler.handleException("", e);

            }
            currentRouteControl.setRouteControlExtraInfo(rci);
        }

        return (currentRouteControl.getRouteControlExtraInfo() != null)
                && (currentRouteControl.getRouteControlExtraInfo().getTaxStatus() != 5)
                && (currentRouteControl.getRouteControlExtraInfo().getBatchControlForDistributionStatus() == 0)
                && !areInvoicesWithPrebillingTaxFailedOrInprogress(currentRouteControl);
    }

    /**
     * Wraps the single route in a list because the billing call takes a batch. A server error is
     * reported and counted as no such invoices.
     */
    private static boolean areInvoicesWithPrebillingTaxFailedOrInprogress(RouteControl currentRouteControl) {
        List<RouteControl> routeControls = new ArrayList<>();
        routeControls.add(currentRouteControl);

        try {
            return Utils.getProxy().getBillingMgr().areInvoicesWithPrebillingTaxFailedOrInprogress(routeControls);
        } catch (ServerArchipelException e) {
        	ExceptionHandler.handleException("", e);
            return false;
        }
    }

    /**
     * Refreshes the tab counts first, so the checks read current numbers. It also loads the extra
     * info when missing, because arePendingActions reads its review flags. If any tab is pending,
     * it posts one message listing them and returns true.
     */
    private boolean arePendingActionsBeforeSettle(RouteControl currentRouteControl) {
        
        RouteCheckInUtils.refreshCounts(conversationBean);
        updateRouteControlExtraInfo(currentRouteControl);
        String msgPendingAction = arePendingActions(currentRouteControl);
        if(!NO_PENDING_ACTIONS.equals(msgPendingAction)){
           handleSettlementErrorMsg("routeCheckIn.Route.PendingActions.ErrorTabs", new Object[]{msgPendingAction});
           return true;
        }
        return false;
    }

    /**
     * Under UNFCUSTOM, a review flag that is set while its tab still has items is cleared both
     * locally and on the server, and the method returns false so the user must review that tab
     * again. For example, 2 invoice adjustments with the review flag on, and a nonzero approve
     * rule, clear the flag. Both flags can be cleared in one call; a server error is reported and
     * the result so far is returned.
     */
    private boolean checkAndEnableReviewButtonIfCountExists(RouteControl currentRouteControl) {
        boolean noCount = true;
        try {
            if(hasUNFCUSTOM && ssINVOICELINEADJAPPROVERULE!=0 && RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean)>0 && currentRouteControl.getRouteControlExtraInfo().isInvoiceAdjustmentReview()){
                noCount = false;
                currentRouteControl.getRouteControlExtraInfo().setInvoiceAdjustmentReview(false);
                Utils.getProxy().getBillingMgr().markRouteControlExtraInfoFieldReviewed(DTORouteCheckInReviewStatus.ReviewCategory.INVOICEADJUSTMENTREVIEW, currentRouteControl.getID(), false);
            }
            if(hasUNFCUSTOM && RouteCheckInUtils.getCountForOrdersTab(conversationBean)>0 && currentRouteControl.getRouteControlExtraInfo().isWearerMaintenanceReview()){
                noCount = false;
                currentRouteControl.getRouteControlExtraInfo().setWearerMaintenanceReview(false);
                Utils.getProxy().getBillingMgr().markRouteControlExtraInfoFieldReviewed(DTORouteCheckInReviewStatus.ReviewCategory.WEARERMAINTENANCEREVIEW, currentRouteControl.getID(), false);
            }
        } catch (ServerArchipelException ex) {
        	ExceptionHandler.handleException("", ex);
        }
        
        return noCount;
    }
    
    /**
     * The server checks and updates undeliverable stops whose chosen new route is wrong. A null or
     * empty answer means nothing blocks. Otherwise the matching grid rows lose their manual route
     * choice, the affected stop numbers are reported, and true stops settlement. A server error is
     * reported and returns false.
     */
    private boolean areUndeliverableStopsWithWrongNewRoute(RouteControl currentRouteControl) {
      
        try {
            List<DTOUndeliverableInfo> undeliverableStopsWithWrongNewRoute = Utils.getProxy().getBillingMgr().checkAndUpdateUndeliverableStopsWithWrongNewRoute(currentRouteControl.getID());
            if(!ABSCollectionsUtils.isNotEmpty(undeliverableStopsWithWrongNewRoute)) return false;
            
            List<Long> idsWithWrongNewRoute = DTOUndeliverableInfo.extractStopIdsWithWrongNewRoute(undeliverableStopsWithWrongNewRoute);
            List<OverviewTableObject> objectsList = form.getObjectsList();
            
            //manualRouteSelectedInRouteCheckInForUndeliveredStop to default value for the undeliverable stops with wrong new route
            objectsList.stream().filter(tableObj -> idsWithWrongNewRoute.contains(tableObj.getSt().getID())).forEach(tableObj -> tableObj.getSt().setManualRouteSelectedInRouteCheckInForUndeliveredStop(null));
            
            handleSettlementErrorMsg("routeCheckIn.Route.UndeliverableStopsWithWrongNewRoute", new Object[]{DTOUndeliverableInfo.getUndeliverableStopNbForErrorMsg(undeliverableStopsWithWrongNewRoute)});
            return true;
        } catch (ServerArchipelException ex) {
            ExceptionHandler.handleException("", ex);
            return false;
        }
    }
    
    /**
     * Collects the names of tabs that still need work, each appended after a separator. Many
     * checks need UNFCUSTOM plus a more specific module. If an exception occurs partway, it is
     * reported and the text gathered so far is returned.
     */
    private String arePendingActions(RouteControl currentRouteControl) {
        String response = NO_PENDING_ACTIONS;
        try {
            if (hasUNFCUSTOM && !RouteCheckInUtils.isStartMyDayReviewed(conversationBean)) {
                response+= "\n"+UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.StartMyDay");
            }
            boolean hasInvoiceAdjustmentsPending;
            // With approve rule 0, only a positive count under UNFCUSTOM is pending. Otherwise a
            // positive count, or an unset review flag under UNFCUSTOM, is pending. For example,
            // rule 1, count 0 and review false under UNFCUSTOM still count as pending.
            if(ssINVOICELINEADJAPPROVERULE == 0) {
                hasInvoiceAdjustmentsPending = hasUNFCUSTOM && RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean) > 0;    
            } else {
                hasInvoiceAdjustmentsPending = RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean) > 0 
                        || (hasUNFCUSTOM && !currentRouteControl.getRouteControlExtraInfo().isInvoiceAdjustmentReview());
            }
            if (hasInvoiceAdjustmentsPending) {
                response+= " - " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.InvoiceAdjustments");
            }
            if (hasUNFCUSTOM && hasWebRCISoilCount &&  RouteCheckInUtils.getCountForSoilCountsTab(conversationBean) > 0) {
                response+= " - " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.SoilCounts");
            }
            if (hasUNFCUSTOM && hasWebRCIARDebt && RouteCheckInUtils.getCountForAccountsReceivable(conversationBean) > 0) {
                response+= " - " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.AccountsReceivable");
            }
            // Any orders count blocks whatever the modules; under UNFCUSTOM an unset wearer
            // maintenance review flag also blocks.
            if (RouteCheckInUtils.getCountForOrdersTab(conversationBean) > 0 || (hasUNFCUSTOM && !currentRouteControl.getRouteControlExtraInfo().isWearerMaintenanceReview())) {
                response+= " - " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.WearerMaintenance");
            }
            if (RouteCheckInUtils.getCountForContractAdjustmentsTab(conversationBean) > 0) {
                response+= " - " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.ContractAdjustments");
            }
            if (hasUNFCUSTOM && hasWebRCIContacts && !currentRouteControl.getRouteControlExtraInfo().isContactsReview()) {
                response+= " - " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactsTab.title");
            }
            if (hasUNFCUSTOM && hasWebRCIWebOrderApproval && RouteCheckInUtils.getCountForWebOrdersTab(conversationBean) > 0) {
                response+= " - " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "webOrdersTab.title");
            }
            if (RouteCheckInUtils.getCountForOverviewTab(conversationBean) > 0){
                response+= " - " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.Overview");
            }
        } catch (Exception ex) {
        	ExceptionHandler.handleException("", ex);
        }
        
        return response;
    }
    
    
    /**
     * Builds one PrimeFaces logger call: priority 1 gives info, 2 gives warn, 3 gives error, and
     * any other priority gives an empty string. Backslashes are doubled before quotes are escaped,
     * so the backslashes added for quotes are not doubled again; line breaks and parentheses
     * become spaces. For example, priority 2 with it's (ok) yields PrimeFaces.warn with the text
     * it\'s  ok and a trailing space.
     */
    public String getLogPriority(int priority, String message) {
        String result = "";
        // The message is embedded in a single-quoted JavaScript string
        String msg = message.replace("\\", "\\\\").replace("'", "\\'").replace("\r", " ").replace("\n", " ")
                .replaceAll("\\(", " ").replaceAll("\\)", " ");
        
        switch (priority) {
            case 1:
                result =  "PrimeFaces.info('" + msg + "');";
                break;
            case 2:
                result = "PrimeFaces.warn('" + msg + "');";
                break;
            case 3:
                result = "PrimeFaces.error('" + msg + "');";
                break;
            default:
                break;
        }
        
        return result;
    }
    
    /**
     * With beforeConfirmationMsg true, only the checks and the possible preview redirect run;
     * settlement itself runs only when it is false. Each refusal has already posted its message in
     * canSettleRoute.
     */
    public void settleRoute(boolean beforeConfirmationMsg) {
        if (!canSettleRoute()) return;
        
        // An unpreviewed next route takes precedence over settling: the user is redirected to the
        // preview instead.
        if (hasUNFCUSTOM && hasWEBRCINEXTROUTEPREVIEW && !nextRouteReviewed) {
            goToPreviewRoute();
            return;
        }
        
        RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
        if (rc == null || beforeConfirmationMsg) return;
        
        try {
            List<AbsLogProcessJobLine> absLogProcessJobLines = completeSettlementAndDisplayLog(rc);
            // An empty log means the server returned nothing to show. Under Vertex, tax status not
            // 5 with batch status 0 returns quietly; every other case posts the settle-in-progress
            // error.
            if (absLogProcessJobLines.isEmpty()) {
                
                if(hasVertexTax){
                    updateRouteControlExtraInfo(rc);
                    if (rc.getRouteControlExtraInfo().getTaxStatus() !=  5
                            && rc.getRouteControlExtraInfo().getBatchControlForDistributionStatus() ==  0) {
                        return;
                    }
                }
                Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.Settle.In.Progress");
                FacesContext.getCurrentInstance().validationFailed();
            }
            
            // The status is re-read from the server even after the in-progress error. When it now
            // counts as settled, the local route, the button and the rows are updated to match.
            int settlementStatus = Utils.getProxy().getBillingMgr().getRouteControlSettlementstatus(rc.getID());
            if (RouteCheckInUtils.isRouteSettled(settlementStatus)) {
                rc.setSettlementstatus(settlementStatus);
                form.setSettleButtonEnabled(false);
                loadTableRecords();
            }
        } catch (ServerArchipelException e) {
        	// This exception also means the grid and the tab counts are stale, so both are
        	// reloaded before the message is shown.
        	if (e instanceof SettlementNeedRefreshPageException) {
        		loadTableRecords();
        		RouteCheckInUtils.refreshCounts(conversationBean);
        	}
            handleServerArchipelException(rc, e);
        } catch (Exception e) {
            handleSettlementErrorMsg("routeCheckIn.Route.Failed.To.Settle");
            ExceptionHandler.handleException(e.getMessage(), e);
        }
    }

    /**
     * A server error whose message equals the route-settled type is shown as completed: the local
     * status becomes 3 and the button is disabled. Any other error is shown as a failure to
     * settle.
     */
    private void handleServerArchipelException(RouteControl rc, ServerArchipelException e) {
        if (ExceptionTypeEnum.ROUTE_CONTROL_SETTLED.getType().equals(e.getMessage())) {
            handleSettlementErrorMsg("routeCheckIn.RouteControl.Settle.Completed");
            rc.setSettlementstatus(3);
            form.setSettleButtonEnabled(false);
        } else {
            handleSettlementErrorMsg("routeCheckIn.Route.Failed.To.Settle");
        }
    }

    
    /**
     * Runs the checks in order and stops at the first refusal; each refusal posts a message and
     * marks validation failed. The order matters because later checks have side effects:
     * refreshing counts, clearing review flags on the server, and updating undeliverable stops and
     * clearing their route choices. The route is first resynchronized with the database, so the
     * status checks see current values.
     */
    public boolean canSettleRoute() {
        
        RouteCheckInUtils.synchronizeWithDatabase(conversationBean);
        RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
        if(rc == null) return false;
        
        // Spare routes skip the invoice-generation check; every other route needs invoice
        // generation status 3.
        if (rc.getInvoicesGenStatus() != 3 && !rc.getRoute().isSpareRoute()) {
            return handleSettlementErrorMsg("routeCheckIn.Route.InvoiceNotGenerated");

        } else if (!isRAUploaded(rc)) {
            return handleSettlementErrorMsg("routeCheckIn.Route.SettledNotUploaded");

        } else if (isRouteSettled(rc)) {
            return handleSettlementErrorMsg("routeCheckIn.Route.Settled");

        } else if (!isPossibleToCompleteTheRouteForVertex(rc)) {
            return handleSettlementErrorMsg("routeCheckIn.Route.failedTax");

        } else if (arePendingActionsBeforeSettle(rc)) {
            return false;

        } else if (!checkAndEnableReviewButtonIfCountExists(rc)) {
            return handleSettlementErrorMsg("routeCheckIn.Route.PendingActions.RefreshRoute");

        } else if (areUndeliverableStopsWithWrongNewRoute(rc)) {
            return false;

        } else if (arePONeeded(rc)) {
            return false;

        } else {
            return true;
        }
    } 

    /**
     * Applies only with the Vertex module. For one entry, the message carries the customer and
     * invoice numbers. For several, it lists the customer IDs joined by commas, for example 101,
     * 205. A server error is passed to handleServerArchipelException.
     */
    private boolean arePONeeded(RouteControl rc) {
        try {
            if (!hasVertexTax) return false;
            
            List<DTONumber> customersAndInvoicesPORequired = Utils.getProxy().getBillingMgr().getInvoiceNumberLinkedToCustomerForMissingPO(rc);
            if (!ABSCollectionsUtils.isNotEmpty(customersAndInvoicesPORequired)) return false;
            
            if (customersAndInvoicesPORequired.size() == 1 ) {
                long customerNumber = customersAndInvoicesPORequired.get(0).getID();
                long invoiceNumber = customersAndInvoicesPORequired.get(0).getNumber();
                handleSettlementErrorMsg("routeCheckIn.Route.Settle.PONeeded", new Object[] {Long.toString(customerNumber), Long.toString(invoiceNumber)});
            }
            else { 
                String customers = customersAndInvoicesPORequired.stream().map(entry -> Long.toString(entry.getID())).collect(Collectors.joining(", "));
                handleSettlementErrorMsg("routeCheckIn.Route.Settle.PONeeded.multiple", new Object[] {customers});
            }
            return true;
        }
        catch (ServerArchipelException e) {
            handleServerArchipelException(rc, e);
            return false;
        }
    }
    
    /**
     * Returns false so a caller can return the result directly as its refusal.
     */
    private static boolean handleSettlementErrorMsg(String messageKey) {
        Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", messageKey);
        FacesContext.getCurrentInstance().validationFailed();
        
        return false;
    }
    
    /**
     * Same as the single-key variant, with parameters substituted into the message.
     */
    private static boolean handleSettlementErrorMsg(String messageKey, Object[] params) {
        Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", messageKey, params);
        FacesContext.getCurrentInstance().validationFailed();
        
        return false;
    }

    /**
     * The server completes settlement for the route ID under the Settlement label. The log is
     * displayed before returning, even when it is empty, and server exceptions propagate to
     * settleRoute.
     */
    private List<AbsLogProcessJobLine> completeSettlementAndDisplayLog(RouteControl rc) throws ServerArchipelException {
        List<AbsLogProcessJobLine> absLogProcessJobLines = Utils.getProxy().getBillingMgr().completeSettlementForWebX(rc.getID(), "Settlement");
        displaySettlementLog(absLogProcessJobLines);
        return absLogProcessJobLines;
    }
    
    
    /**
     * Turns on both log flags and opens the client logger. It then sends one script per log line,
     * in server order, or a fixed warning when there are no lines.
     */
    private void displaySettlementLog(List<AbsLogProcessJobLine> absLogProcessJobLines) {
        setLog(true);
        setButtonCloseLog(true);
        PrimeFaces.current().executeScript("PrimeFaces.logger.show();");
        if (!absLogProcessJobLines.isEmpty()) {
            absLogProcessJobLines.forEach(absLogProcessJobLine -> PrimeFaces.current().executeScript(getLogPriority(absLogProcessJobLine.getPriority(), absLogProcessJobLine.getMessage())));
        } else {
            String message = "There was a problem retrieving the log!";
            PrimeFaces.current().executeScript("PrimeFaces.warn('" + message + "');");
        }
    }
    
    
    
    
    /**
     * No-op when the extra info is already attached. On a load failure it posts the in-progress
     * message and still attaches a newly constructed object, so later getter calls on the route
     * have an object to read.
     */
    private static void updateRouteControlExtraInfo(RouteControl rc) {
        if (rc.getRouteControlExtraInfo() != null) {
            return;
        }
        
        RouteControlExtraInfo rci = new RouteControlExtraInfo();
        try {
            rci = (RouteControlExtraInfo) Utils.getProxy().getBillingMgr().genericLoad(rc.getID(), rci.getClass());
        } catch (ServerArchipelException e) {
            Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.Settle.In.Progress");
        }

        rc.setRouteControlExtraInfo(rci);
    }
    
    /**
     * Stores the next route under previewObject and redirects, in the same conversation, to the
     * preview page with tab index 1. With no next route it stays on this page; exceptions are
     * reported.
     */
    private void goToPreviewRoute() {
        RouteControl currentRc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
        RouteControl nextDeliveryRoute = null; 
        
        try {
           nextDeliveryRoute = getNextDeliveryRoute(currentRc);
           if(nextDeliveryRoute != null){

               conversationBean.set(RouteCheckInForm.class, "previewObject", nextDeliveryRoute);
               Map<String, String> params = new HashMap<>();
               params.put("tabIndexID",  String.valueOf(1));
               UtilNavigation.navigateToPageRedirectWithCIDAndParams(WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW.getNameRedirect(), conversationBean.getConversation().getId(), params);
           }
        }catch(Exception ex) {
        	ExceptionHandler.handleException(ex);
        }    
    }
    
    private static RouteControl getNextDeliveryRoute(RouteControl currentRc) throws ServerArchipelException{
        return Utils.getProxy().getBillingMgr().getNextRouteControlByCode(currentRc.getRoute().getRouteCode(), ABSDateUtils.fromDateToLong(currentRc.getDrivingDate()));
    }
    
    /**
     * Clears the preview, marks the next route reviewed on the server and on the conversation's
     * route, and recomputes the start-my-day review flag from the route's DTO. The redirect to
     * overview tab 1 runs even when the server call failed.
     */
    public void previousRoute(){
        conversationBean.set(RouteCheckInForm.class, "previewObject", null);
        RouteControl rc = (RouteControl) conversationBean.get(RouteCheckInForm.class, "currentObject");
        
        try{
            Utils.getProxy().getBillingMgr().markRouteControlExtraInfoFieldReviewed(DTORouteCheckInReviewStatus.ReviewCategory.NEXTROUTEREVIEW, rc.getID(), true);
            rc.getRouteControlExtraInfo().setNextRoutePreview(true);
            conversationBean.set(RouteCheckInForm.class, "currentObject", rc);
            //We calculate again the values
            RouteControlAD dto = RouteCheckInUtils.getRouteControlADDTO(rc);
            RouteCheckInUtils.setStartMyDayReviewed(conversationBean, dto.isReview());
        }catch(ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }

        Map<String, String> params = new HashMap<>();
        params.put("tabIndexID",  String.valueOf(1));
        UtilNavigation.navigateToPageRedirectWithCIDAndParams(WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW.getNameRedirect(), conversationBean.getConversation().getId(), params);
    }
    
    public void redirectToRouteCheckIn() {
        UtilNavigation.navigateToPageRedirect(WebXPage.ROUTE_CHECK_IN);
    }
    
    public boolean hasContractPOModule() {
        return hasContractPO;
    }
    
    public boolean hasVertexTax() {
        return hasVertexTax;
    }
    
    /**
     * Route code and stop code columns need the route sorting module and ROUTECODECHECK equal to
     * 2.
     */
    public boolean isRouteCodeAndRouteStopCodeColumnsVisible() {
        return hasROUTESORTING && ssROUTECODECHECK==2;
    }
    
    /**
     * Shown only when INVOICELINEADJAPPROVERULE is 1.
     */
    public boolean isColumnPendingAdjustmentsAndPendingTotalAmountVisible(){
        return ssINVOICELINEADJAPPROVERULE==1;
    }
    
    /**
     * Any settlement status above 1 counts as started; for example, 2 does.
     */
    public boolean isSettlementStarted() {
        RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
        return rc.getSettlementstatus() > 1;
    }
    
    /**
     * Selects the row and stores its Stop, not the row, as the move invoice dialog's current
     * object.
     */
    public void setConversationForChangeInvoice(OverviewTableObject stop) {
        form.setSelectedObject(stop);
        conversationBean.set(MoveInvoiceForm.class, "currentObject", stop.getSt());
    }
    
    /**
     * Enabled only for customer contract PO type 0 or 3. The conversation slot is also written
     * whenever a stop is selected, so each evaluation refreshes it.
     */
    public boolean isChangePurchaseOrderBtnEnabled() { //We get the current selected stop and we open the conversation for the dialog references
        Stop currentStop = getSelectedStop();
        if (currentStop == null) return false;

        conversationBean.set(ChangePurchaseOrderForm.class, "currentObject", currentStop);
        return currentStop.getCustomer().getContractPurchaseOrderType() == 0 || currentStop.getCustomer().getContractPurchaseOrderType() == 3;
    }
    
    /**
     * Each evaluation resynchronizes with the database, so a route settled elsewhere disables the
     * button. Otherwise it needs a selected stop with status 0 or 3 that passes the UNFCUSTOM
     * rules.
     */
    public boolean isChangeVisitStatusBtnEnabled() {
        if (checkSettlementStatusWithDatabase()) return false;
        
        Stop currentStop = getSelectedStop();
        if (currentStop != null
                && (currentStop.getStatus() == 0
                    || currentStop.getStatus() == 3)) {

            return extraRulesForUNFCUSTOM(currentStop);
        }
        
        return false;
    }

    // Reloads the route from the database and tells whether it is already settled
    private boolean checkSettlementStatusWithDatabase() {
        RouteCheckInUtils.synchronizeWithDatabase(conversationBean);
        RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
        return RouteCheckInUtils.isRouteSettled(rc.getSettlementstatus());
    }

    /**
     * Always true without UNFCUSTOM. With it, the approve rule must be 1 and the stop needs an
     * arrival time, no reason code, at least one invoice and every invoice fully credited. For
     * example, 3 invoices with 3 full credits pass; 3 with 2 do not.
     */
    private boolean extraRulesForUNFCUSTOM(Stop currentStop) {
        return !hasUNFCUSTOM || (ssINVOICELINEADJAPPROVERULE==1 
                && currentStop.getArrivalTime() != null
                && currentStop.getReasonCode() == null
                && currentStop.getNoOfInvoices() > 0
                && currentStop.getNoOfFullCreditTransactions() == currentStop.getNoOfInvoices());
    }
    
    /**
     * Refuses a settled route and stops blocked by the day limit. The stop must be stored before
     * the dialog controller is initialized, because that controller reads it from the
     * conversation.
     */
    public void openChangeVisitStatusDialog() {
        if (checkSettlementStatusWithDatabase()) {
            Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", "changeVisitStatus.notAllowedHasAlreadySettled");
            FacesContext.getCurrentInstance().validationFailed();
            return;
        }

        Stop currentStop = getSelectedStop();
        if(shouldBlockUndeliverable(currentStop)) return;
        
        conversationBean.set(ChangeVisitStatusForm.class, "currentObject", currentStop);
        changeVisitStatusController.initController();
        PrimeFaces.current().executeScript("PF('idChangeVisitStatusDialog').show();");
    }

    /**
     * Checked only under UNFCUSTOM with a positive day limit. The delivery manager decides from
     * the stop, the route's driving date and the current plant. A server error is reported and
     * leaves the stop unblocked; the error message shows the limit, for example 7.
     */
    private boolean shouldBlockUndeliverable(Stop currentStop) {
        if(hasUNFCUSTOM && ssMAXROUTEDAYSTOMOVEINVOICE>0) {
            RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
            boolean blockUndeliverable = false;
            
            try {
                blockUndeliverable = Utils.getProxy().getDeliveryMgr().shouldBlockUndeliverable(currentStop, ABSDateUtils.fromDateToLong(rc.getDrivingDate()), Utils.getCurrentPlantId());
            } catch (ServerArchipelException e) {
            	ExceptionHandler.handleException(e);
            }
            if(blockUndeliverable){
                Utils.addFormattedErrorMessage("WebClientX_RouteCheckIn_Res", "changeVisitStatus.notAllowedDays", null, new Object[]{ssMAXROUTEDAYSTOMOVEINVOICE});
                FacesContext.getCurrentInstance().validationFailed();
                return true;
            }
        }
        return false;
    }
    
    /**
     * False when nothing is selected; otherwise the first selected row must pass
     * canViewInvoiceSignature.
     */
    public boolean isViewInvoiceSignatureBtnEnabled() {
        OverviewTableObject selectedObj = null;
        if (ABSCollectionsUtils.isNotEmpty(form.getSelectedObjects())) selectedObj = form.getSelectedObjects().get(0);
        
        if(selectedObj == null) return false;
        
        return canViewInvoiceSignature(selectedObj);
    }
    
    /**
     * Stores the row before initializing the dialog controller, which reads it from the
     * conversation.
     */
    public void openViewInvoiceSignatureDialog() {
        OverviewTableObject selectedObj = getSelectedObject();
        
        conversationBean.set(ViewInvoiceSignatureForm.class, "currentObject", selectedObj);
        viewInvoiceSignatureController.initController();
    }
    
    /**
     * The stored index comes from the form's invoice-with-signature list, so it is -1 when the row
     * is not in that list.
     */
    public void updateCurrentObjectForInvoiceSignature(OverviewTableObject selectedObj){
        form.setSelectedObject(selectedObj);
        form.setCurrentObject(selectedObj);
        conversationBean.set(ViewInvoiceSignatureForm.class, "indexOfCurrentObject", form.getInvoiceWithSignatureList().indexOf(selectedObj));
        conversationBean.set(ViewInvoiceSignatureForm.class, "currentObject", selectedObj);
    }
    
    /**
     * Publishes the not-moved undeliverable count from the last loadTableRecords as the count for
     * tab 1.
     */
    public void updateTabCount() { 
        RouteCheckInUtils.updateTabCount(conversationBean, getTabCount(), 1);
    }
    
    private int getTabCount() {
        return (int) form.getCountOfUndeliverableStopsNotMoved() ;
    }
    
    public boolean isNextRouteReviewed() {
        return nextRouteReviewed;
    }

    public void setNextRouteReviewed(boolean nextRouteReviewed) {
        this.nextRouteReviewed = nextRouteReviewed;
    }

    public boolean isLog() {
        return log;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    public boolean isButtonCloseLogPresent() {
        return buttonCloseLog;
    }
    
    /**
     * Flips the close-button flag on each call.
     */
    public void changeButtonCloseStatus() {
        this.buttonCloseLog = !buttonCloseLog;
    }

    public void setButtonCloseLog(boolean buttonCloseLog) {
        this.buttonCloseLog = buttonCloseLog;
    }

    /**
     * Uses RouteCheckInUtils with the conversation state, not the status rule of the private
     * one-argument overload above.
     */
    public boolean isRouteSettled() {
        return RouteCheckInUtils.isRouteSettled(conversationBean);
    }
    
    /**
     * Always false without UNFCUSTOM.
     */
    public boolean isStartMyDayReviewed() {
        return hasUNFCUSTOM && RouteCheckInUtils.isStartMyDayReviewed(conversationBean);
    }
    
    /**
     * Needs the new-route column visible for this stop, an unsettled route and a start-my-day user
     * who is not the same user.
     */
    public boolean isVisibleMoveInvoiceDialogBtn(Stop stop) {
        return form.isVisibleColumnNewRoute(stop) && !isRouteSettled() && !form.isStartMyDaySameUser();
    }

}
