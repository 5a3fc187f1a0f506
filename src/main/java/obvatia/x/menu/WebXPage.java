package obvatia.x.menu;

/**
 * The web client's pages, by view name.
 */
public enum WebXPage {
    ROUTE_CHECK_IN("routeCheckIn"),
    ROUTE_CHECK_IN_DETAILS_OVERVIEW("routeCheckInDetailsOverview"),
    ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW("routeCheckInDetailsOverviewPreview");

    private final String name;

    WebXPage(String name) {
        this.name = name;
    }

    /**
     * The JSF outcome that redirects to the page; more parameters follow with "&".
     */
    public String getNameRedirect() {
        return name + "?faces-redirect=true";
    }
}
