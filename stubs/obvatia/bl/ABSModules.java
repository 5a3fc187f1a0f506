package obvatia.bl;

/**
 * Stand-in for the ERP library's licensed modules that the route check-in screens read.
 */
public enum ABSModules {
    ROUTESORTING, UNFCUSTOM, WEBRCINEXTROUTEPREVIEW, WEBRCISOILCOUNT, WEBRCIARDEBT, WEBRCICONTACTS,
    WEBRCIWEBORDERAPPROVAL, VERTEXTAX, CONTRACTPO
}
