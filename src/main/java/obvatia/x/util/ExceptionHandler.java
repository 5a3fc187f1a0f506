package obvatia.x.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Logs an exception and shows it on the page as an error, by the given text or else by itself.
 */
public final class ExceptionHandler {

    private static final Logger LOGGER = Logger.getLogger(ExceptionHandler.class.getName());

    private ExceptionHandler() {
    }

    public static void handleException(String message, Exception e) {
        LOGGER.log(Level.SEVERE, message, e);
        String text = message == null || message.isEmpty() ? e.toString() : message;
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, text, null));
    }

    public static void handleException(Exception e) {
        handleException(e.getMessage(), e);
    }
}
