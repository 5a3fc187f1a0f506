package obvatia.util;

import java.util.ResourceBundle;

/**
 * Stand-in for the ERP library's resource bundle over the server-side bundles.
 */
public class ABSResourceBundle {

    private final ResourceBundle bundle;

    private ABSResourceBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static ABSResourceBundle getBundle(String baseName) {
        return new ABSResourceBundle(ResourceBundle.getBundle(baseName));
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
