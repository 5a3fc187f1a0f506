package obvatia.x.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;

public final class UtilResources {

    private UtilResources() {
    }

    public static String translate(String bundle, String key) {
        return ResourceBundle.getBundle(bundle).getString(key);
    }

    /**
     * The bundle's text as a message; with params it is a MessageFormat pattern.
     */
    public static FacesMessage getMessageFromResourceFile(String bundle, String key, Object[] params) {
        String text = translate(bundle, key);
        return new FacesMessage(params == null ? text : MessageFormat.format(text, params));
    }
}
