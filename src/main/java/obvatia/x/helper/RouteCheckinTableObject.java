/*
 * Wraps a RouteControl for a route check-in table together with two flags, hasUploadedFromPDA and
 * hasSettled. The flags have no setters, so they are fixed at construction.
 */
package obvatia.x.helper;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteControl;

public class RouteCheckinTableObject extends PersistentObject {

    private RouteControl rc;
    private boolean hasUploadedFromPDA;
    private boolean hasSettled;

    /**
     * Creates an instance of RouteCheckinTableObject
     */
    public RouteCheckinTableObject(RouteControl rc, boolean hasUploadedFromPDA) {
        // hasSettled is left false by this constructor.
        this.rc = rc;
        this.hasUploadedFromPDA = hasUploadedFromPDA;
    }

    /**
     * Creates an instance of RouteCheckinTableObject
     */
    public RouteCheckinTableObject(RouteControl rc, boolean hasUploadedFromPDA, boolean hasSettled) {
        // Delegates to the two-argument constructor so the control and the upload flag are set in
        // one place, then sets hasSettled.
        this(rc, hasUploadedFromPDA);
        this.hasSettled = hasSettled;
    }

    @Override
    public void fillDefaultValues() {

    }

    public RouteControl getRc() {
        return rc;
    }

    public void setRc(RouteControl rc) {
        this.rc = rc;
    }

    public boolean hasUploadedFromPDA() {
        return hasUploadedFromPDA;
    }

    public boolean hasSettled() {
        return hasSettled;
    }
}
