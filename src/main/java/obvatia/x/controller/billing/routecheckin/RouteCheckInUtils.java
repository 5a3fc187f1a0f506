package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlAD;
import obvatia.bl.billing.RouteTransaction;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSDateUtils;
import obvatia.x.controller.ConversationBean;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The route check-in conversation: the route opened from the list (currentObject), the next route
 * being previewed (previewObject), the Start My Day review state and the tab counts by tab index:
 * 1 Stops, 2 invoice adjustments, 3 wearer maintenance, 5 soil counts, 6 accounts receivable, 7
 * contract adjustments, 8 web orders. Route transactions of a tab have the tab's index as kind.
 */
public final class RouteCheckInUtils {

    private static final int[] TRANSACTION_TABS = {2, 3, 5, 6, 7, 8};

    private RouteCheckInUtils() {
    }

    public static RouteCheckinTableObject toTableObject(RouteControl rc) {
        return new RouteCheckinTableObject(rc, rc.getPocketPCStatus() == 2, isRouteSettled(rc.getSettlementstatus()));
    }

    /**
     * Reloads the opened route from the server into the conversation. If the load fails, the
     * error is shown and the route kept as it was.
     */
    public static RouteCheckinTableObject synchronizeWithDatabase(ConversationBean cb) {
        RouteControl rc = (RouteControl) cb.get(RouteCheckInForm.class, "currentObject");
        try {
            rc = (RouteControl) Utils.getProxy().getBillingMgr().genericLoad(rc.getID(), RouteControl.class);
            cb.set(RouteCheckInForm.class, "currentObject", rc);
        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }
        return toTableObject(rc);
    }

    /**
     * The previewed next route while there is one, else the opened route.
     */
    public static RouteControl getCurrentRouteControl(ConversationBean cb) {
        Object preview = cb.get(RouteCheckInForm.class, "previewObject");
        return (RouteControl) (preview != null ? preview : cb.get(RouteCheckInForm.class, "currentObject"));
    }

    /**
     * Only settlement statuses 1, 2 and 5 count as not settled.
     */
    public static boolean isRouteSettled(int settlementStatus) {
        return settlementStatus != 1 && settlementStatus != 2 && settlementStatus != 5;
    }

    public static boolean isRouteSettled(ConversationBean cb) {
        return isRouteSettled(getCurrentRouteControl(cb).getSettlementstatus());
    }

    /**
     * Start My Day is reviewed when a supervisor has reviewed it, once the next route of the same
     * code has been previewed, or when there is no next route.
     */
    public static RouteControlAD getRouteControlADDTO(RouteControl rc) throws ServerArchipelException {
        if (rc.getRouteControlExtraInfo().isStartMyDayReview() || rc.getRouteControlExtraInfo().isNextRoutePreview()) {
            return new RouteControlAD(true);
        }
        return new RouteControlAD(!Utils.getProxy().getBillingMgr().existsNextRouteControl(rc.getRoute().getRouteCode(),
                ABSDateUtils.fromDateToLong(rc.getDrivingDate())));
    }

    /**
     * Computed from the opened route the first time it is asked for in the conversation.
     */
    public static boolean isStartMyDayReviewed(ConversationBean cb) {
        if (cb.get(RouteCheckInForm.class, "startMyDayReviewed") == null) {
            try {
                setStartMyDayReviewed(cb, getRouteControlADDTO((RouteControl) cb.get(RouteCheckInForm.class, "currentObject")).isReview());
            } catch (ServerArchipelException e) {
                ExceptionHandler.handleException(e);
                return false;
            }
        }
        return (boolean) cb.get(RouteCheckInForm.class, "startMyDayReviewed");
    }

    public static void setStartMyDayReviewed(ConversationBean cb, boolean reviewed) {
        cb.set(RouteCheckInForm.class, "startMyDayReviewed", reviewed);
    }

    /**
     * The current route's transactions listed on the tab.
     */
    public static List<RouteTransaction> getRouteTransactions(ConversationBean cb, int tabIndex) {
        long routeControlId = getCurrentRouteControl(cb).getID();
        return Utils.getProxy().getBillingMgr().genericLoadAll(RouteTransaction.class).stream()
                .filter(rt -> rt.getRouteControlId() == routeControlId && rt.getKind() == tabIndex).collect(Collectors.toList());
    }

    /**
     * Reloads the counts of the tabs that list route transactions; the Stops tab writes its own.
     */
    public static void refreshCounts(ConversationBean cb) {
        for (int tabIndex : TRANSACTION_TABS) {
            updateTabCount(cb, getRouteTransactions(cb, tabIndex).size(), tabIndex);
        }
    }

    public static void updateTabCount(ConversationBean cb, int count, int tabIndex) {
        cb.set(RouteCheckInForm.class, "tabCount" + tabIndex, count);
    }

    public static int getTabCount(ConversationBean cb, int tabIndex) {
        Object count = cb.get(RouteCheckInForm.class, "tabCount" + tabIndex);
        return count != null ? (int) count : 0;
    }

    public static int getCountForOverviewTab(ConversationBean cb) {
        return getTabCount(cb, 1);
    }

    public static int getCountForInvoiceAdjustmentsTab(ConversationBean cb) {
        return getTabCount(cb, 2);
    }

    public static int getCountForOrdersTab(ConversationBean cb) {
        return getTabCount(cb, 3);
    }

    public static int getCountForSoilCountsTab(ConversationBean cb) {
        return getTabCount(cb, 5);
    }

    public static int getCountForAccountsReceivable(ConversationBean cb) {
        return getTabCount(cb, 6);
    }

    public static int getCountForContractAdjustmentsTab(ConversationBean cb) {
        return getTabCount(cb, 7);
    }

    public static int getCountForWebOrdersTab(ConversationBean cb) {
        return getTabCount(cb, 8);
    }
}
