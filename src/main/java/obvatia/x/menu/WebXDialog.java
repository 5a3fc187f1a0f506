/*
 * The single dialog code that the route check-in table forms return as their license dialog.
 */
package obvatia.x.menu;

public enum WebXDialog implements IWebDialog {
    ROUTE_CHECK_IN
}
