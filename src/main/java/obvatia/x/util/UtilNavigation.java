/*
 * Builds a JSF navigation outcome, either from a page's redirect name or from a redirect name plus
 * conversation id and request parameters, and hands it to the navigation handler of the current
 * request. It therefore only works while a faces request is active.
 */
package obvatia.x.util;

import obvatia.x.menu.WebXPage;

import java.util.Map;

import javax.faces.context.FacesContext;

public final class UtilNavigation {

    private UtilNavigation() {
    }

    public static void navigateToPageRedirect(WebXPage page) {
        navigate(page.getNameRedirect());
    }

    /**
     * Redirects to the page in the conversation cid, with the given request parameters.
     */
    public static void navigateToPageRedirectWithCIDAndParams(String nameRedirect, String cid, Map<String, String> params) {
        // The cid and the parameters are joined with '&', so nameRedirect must already hold a
        // query string: "page?faces-redirect=true" with cid "4" and {stop=2} gives
        // "page?faces-redirect=true&cid=4&stop=2", with parameters in the map's iteration order.
        StringBuilder outcome = new StringBuilder(nameRedirect).append("&cid=").append(cid);
        params.forEach((name, value) -> outcome.append('&').append(name).append('=').append(value));
        navigate(outcome.toString());
    }

    private static void navigate(String outcome) {
        FacesContext context = FacesContext.getCurrentInstance();
        // A null fromAction lets the handler resolve the outcome by the navigation rules or as a
        // view id.
        context.getApplication().getNavigationHandler().handleNavigation(context, null, outcome);
    }
}
