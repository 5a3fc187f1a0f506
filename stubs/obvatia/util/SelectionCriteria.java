package obvatia.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ERP library's query conditions: field, operator, value and value type. The
 * stand-in server reads only equality conditions.
 */
public class SelectionCriteria implements Serializable {

    private final Map<String, Object> values = new HashMap<>();

    public void addCondition(String field, int operator, Object value, int type) {
        values.put(field, value);
    }

    public Object getValue(String field) {
        return values.get(field);
    }
}
