package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the ERP library's route control: one route on one driving date. Settlement status
 * 1, 2 and 5 mean not settled.
 */
public class RouteControl extends PersistentObject {

    private Route route;
    private Date drivingDate;
    private int settlementstatus;
    private int invoicesGenStatus;
    private int pocketPCStatus;
    private RouteControlExtraInfo routeControlExtraInfo;

    public Route getRoute() {
        return route;
    }

    public Date getDrivingDate() {
        return drivingDate;
    }

    public int getSettlementstatus() {
        return settlementstatus;
    }

    public void setSettlementstatus(int settlementstatus) {
        this.settlementstatus = settlementstatus;
    }

    public int getInvoicesGenStatus() {
        return invoicesGenStatus;
    }

    public int getPocketPCStatus() {
        return pocketPCStatus;
    }

    public RouteControlExtraInfo getRouteControlExtraInfo() {
        return routeControlExtraInfo;
    }

    public void setRouteControlExtraInfo(RouteControlExtraInfo routeControlExtraInfo) {
        this.routeControlExtraInfo = routeControlExtraInfo;
    }

    public static class Route implements Serializable {

        private String routeCode;
        private boolean spareRoute;

        public String getRouteCode() {
            return routeCode;
        }

        public boolean isSpareRoute() {
            return spareRoute;
        }
    }
}
