package obvatia.x.controller;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Base of the screen controllers: gives them the conversation that the screen's forms share.
 */
public abstract class AbstractBasicController implements Serializable {

    @Inject
    protected ConversationBean conversationBean;

    public ConversationBean getConversationBean() {
        return conversationBean;
    }
}
