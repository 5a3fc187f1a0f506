/*
 * Fills the change visit status dialog: initController reads the stop stored in the conversation
 * under ChangeVisitStatusForm's currentObject key and puts it on the view-scoped form.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.Stop;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.model.billing.routecheckin.ChangeVisitStatusForm;

import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class ChangeVisitStatusController extends AbstractBasicController {

    @Inject
    private ChangeVisitStatusForm form;

    /**
     * Takes the stop handed to the dialog through the conversation.
     */
    public void initController() {
        // When nothing is stored under that key, the form's stop becomes null.
        form.setStop((Stop) conversationBean.get(ChangeVisitStatusForm.class, "currentObject"));
    }

    public ChangeVisitStatusForm getForm() {
        return form;
    }
}
