package obvatia.x.model.billing.routecheckin;

import java.io.Serializable;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * The Start My Day tab.
 */
@Named
@ViewScoped
public class StartMyDayTabForm implements Serializable {

    private boolean startMyDaySameUser;

    /**
     * True when the signed-in user did the route's Start My Day.
     */
    public boolean isStartMyDaySameUser() {
        return startMyDaySameUser;
    }

    public void setStartMyDaySameUser(boolean startMyDaySameUser) {
        this.startMyDaySameUser = startMyDaySameUser;
    }
}
