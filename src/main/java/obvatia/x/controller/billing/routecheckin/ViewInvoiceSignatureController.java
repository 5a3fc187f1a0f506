/*
 * Drives the invoice signature viewer. initController puts the row stored in the conversation on
 * the form. getPrevious and getNext then walk the Stops tab's signed rows, finding the current row
 * with indexOf, which uses OverviewTableObject.equals and so compares stop IDs.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.x.controller.AbstractBasicController;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.model.billing.routecheckin.StopsForm;
import obvatia.x.model.billing.routecheckin.ViewInvoiceSignatureForm;

import java.util.List;

import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class ViewInvoiceSignatureController extends AbstractBasicController {

    @Inject
    private ViewInvoiceSignatureForm form;

    @Inject
    private StopsForm stopsForm;

    /**
     * Takes the row handed to the dialog through the conversation.
     */
    public void initController() {
        form.setCurrentObject((OverviewTableObject) conversationBean.get(ViewInvoiceSignatureForm.class, "currentObject"));
    }

    public ViewInvoiceSignatureForm getForm() {
        return form;
    }

    /**
     * The row before the current one among the rows with a signature, or null.
     */
    public OverviewTableObject getPrevious() {
        return step(-1);
    }

    public OverviewTableObject getNext() {
        return step(1);
    }

    /**
     * Example: with three signed rows and the current row at index 2, offset 1 gives 3, out of
     * range, so null. A current row absent from the list gives index -1 and null both ways.
     */
    private OverviewTableObject step(int offset) {
        List<OverviewTableObject> signed = stopsForm.getInvoiceWithSignatureList();
        int index = signed.indexOf(form.getCurrentObject());
        return index < 0 || index + offset < 0 || index + offset >= signed.size() ? null : signed.get(index + offset);
    }
}
