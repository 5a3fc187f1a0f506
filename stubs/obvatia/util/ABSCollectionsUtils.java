package obvatia.util;

import java.util.Collection;

/**
 * Stand-in for the ERP library's collection helpers.
 */
public final class ABSCollectionsUtils {

    private ABSCollectionsUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
