/*
 * Sets the Start My Day tab's same-user flag when the view is created. It compares the signed-in
 * user name from the proxy with the Start My Day user stored on the current route, which is the
 * previewed route when there is one.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.x.controller.AbstractBasicController;
import obvatia.x.model.billing.routecheckin.StartMyDayTabForm;
import obvatia.x.util.Utils;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class StartMyDayTabController extends AbstractBasicController {

    @Inject
    private StartMyDayTabForm form;

    @PostConstruct
    public void initController() {
        String startMyDayUser = RouteCheckInUtils.getCurrentRouteControl(conversationBean).getRouteControlExtraInfo().getStartMyDayUser();
        // equals is called on the user name, so a null Start My Day user gives false.
        form.setStartMyDaySameUser(Utils.getProxy().getUserName().equals(startMyDayUser));
    }

    public StartMyDayTabForm getForm() {
        return form;
    }
}
