package obvatia.bl.billing;

import java.io.Serializable;

/**
 * Stand-in for the ERP library's route control additional data: the Start My Day review state.
 */
public class RouteControlAD implements Serializable {

    private final boolean review;

    public RouteControlAD(boolean review) {
        this.review = review;
    }

    public boolean isReview() {
        return review;
    }
}
