package obvatia.x.model.billing.routecheckin;

import obvatia.x.helper.OverviewTableObject;

import java.io.Serializable;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * The view invoice signature dialog: the stops row whose signature it shows.
 */
@Named
@ViewScoped
public class ViewInvoiceSignatureForm implements Serializable {

    private OverviewTableObject currentObject;

    public OverviewTableObject getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(OverviewTableObject currentObject) {
        this.currentObject = currentObject;
    }
}
