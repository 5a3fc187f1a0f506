package obvatia.x.util;

import obvatia.bl.ServerProxy;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public final class Utils {

    private Utils() {
    }

    /**
     * The ERP application server.
     */
    public static ServerProxy getProxy() {
        return ServerProxy.getInstance();
    }

    public static void addGeneralErrorMessage(String bundle, String key) {
        addGeneralErrorMessage(bundle, key, null);
    }

    public static void addGeneralErrorMessage(String bundle, String key, Object[] params) {
        addFormattedErrorMessage(bundle, key, null, params);
    }

    /**
     * Adds the bundle's message, formatted with params, as an error for the component clientId, or
     * for the whole page when it is null.
     */
    public static void addFormattedErrorMessage(String bundle, String key, String clientId, Object[] params) {
        FacesMessage message = UtilResources.getMessageFromResourceFile(bundle, key, params);
        message.setSeverity(FacesMessage.SEVERITY_ERROR);
        FacesContext.getCurrentInstance().addMessage(clientId, message);
    }

    public static long getCurrentPlantId() {
        return getProxy().getPlantId();
    }
}
