package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.Stop;

import java.io.Serializable;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * The change visit status dialog: the stop handed to it.
 */
@Named
@ViewScoped
public class ChangeVisitStatusForm implements Serializable {

    private Stop stop;

    public Stop getStop() {
        return stop;
    }

    public void setStop(Stop stop) {
        this.stop = stop;
    }
}
