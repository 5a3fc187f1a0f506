package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.Stop;
import obvatia.x.controller.ConversationBean;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * The change purchase order dialog: the stop handed to it through the conversation.
 */
@Named
@RequestScoped
public class ChangePurchaseOrderForm {

    @Inject
    private ConversationBean conversationBean;

    public Stop getStop() {
        return (Stop) conversationBean.get(ChangePurchaseOrderForm.class, "currentObject");
    }
}
