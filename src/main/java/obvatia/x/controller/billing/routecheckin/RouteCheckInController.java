package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.Utils;

import java.util.Map;
import java.util.stream.Collectors;

import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * The route check-in list.
 */
@Named
@ViewScoped
public class RouteCheckInController extends AbstractBasicController {

    @Inject
    private RouteCheckInForm form;

    /**
     * The page's view action: leaves the conversation of the route opened before, so that the
     * next route opened starts a new one, and lists the route controls.
     */
    public void initController() {
        if (!conversationBean.getConversation().isTransient()) {
            conversationBean.getConversation().end();
        }
        form.loadTableRecords(Utils.getProxy().getBillingMgr().genericLoadAll(RouteControl.class).stream()
                .map(RouteCheckInUtils::toTableObject).collect(Collectors.toList()));
    }

    /**
     * Begins the route's conversation and opens its details on the Stops tab.
     */
    public void openRoute(RouteCheckinTableObject row) {
        conversationBean.getConversation().begin();
        conversationBean.set(RouteCheckInForm.class, "currentObject", row.getRc());
        UtilNavigation.navigateToPageRedirectWithCIDAndParams(WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW.getNameRedirect(),
                conversationBean.getConversation().getId(), Map.of("tabIndexID", "1"));
    }

    public RouteCheckInForm getForm() {
        return form;
    }
}
