package obvatia.x.model.billing;

import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * The route check-in list. In the conversation it keys the route opened from it (currentObject)
 * and the next route being previewed (previewObject).
 */
@Named
@ViewScoped
public class RouteCheckInForm extends GenericTableForm<RouteCheckinTableObject> {

    @Override
    public IWebDialog getLicenseDialogCode() {
        return WebXDialog.ROUTE_CHECK_IN;
    }

    @Override
    public String getTableFormTitle() {
        return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.title");
    }
}
