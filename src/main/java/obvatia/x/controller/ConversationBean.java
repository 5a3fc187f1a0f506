package obvatia.x.controller;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.Conversation;
import javax.enterprise.context.ConversationScoped;
import javax.inject.Inject;

/**
 * Values that the screens of one conversation hand each other, kept per form class and key.
 */
@ConversationScoped
public class ConversationBean implements Serializable {

    @Inject
    private Conversation conversation;

    private final Map<String, Object> values = new HashMap<>();

    public Object get(Class<?> formClass, String key) {
        return values.get(formClass.getName() + "." + key);
    }

    public void set(Class<?> formClass, String key, Object value) {
        values.put(formClass.getName() + "." + key, value);
    }

    public Conversation getConversation() {
        return conversation;
    }
}
