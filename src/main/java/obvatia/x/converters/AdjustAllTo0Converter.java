/*
 * Converts between a ReasonCode and its ID as text for a JSF component. Turning text back into an
 * object searches the reason code list of the adjustAllTo0Controller bean, so a value converts
 * back only if its code is in that list.
 */
package obvatia.x.converters;

import obvatia.bl.garment.ReasonCode;
import obvatia.x.controller.billing.routecheckin.AdjustAllTo0Controller;

import java.util.Optional;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("AdjustAllTo0Converter")
public class AdjustAllTo0Converter implements Converter {

    @Override
    public Object getAsObject(FacesContext fc, UIComponent uic, String string) {
        ValueExpression vex = fc.getApplication().getExpressionFactory().createValueExpression(fc.getELContext(),
                "#{adjustAllTo0Controller}", AdjustAllTo0Controller.class);
        AdjustAllTo0Controller adjustAllTo0Controller = (AdjustAllTo0Controller) vex.getValue(fc.getELContext());
        try {
            // IDs are compared as strings, so a ReasonCode with ID 7 matches the submitted text
            // "7". The first match wins; no match, or any exception while fetching the list, gives
            // null.
            Optional<ReasonCode> firstReasonCode = adjustAllTo0Controller.getReasonCodeList().stream()
                    .filter(reasonCode -> String.valueOf(reasonCode.getID()).equals(string))
                    .findFirst();
            if (!firstReasonCode.isPresent()) {
                return null;
            }
            return firstReasonCode.get();
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public String getAsString(FacesContext fc, UIComponent uic, Object o) {
        if (o == null) {
            return null;
        }
        // Anything other than a ReasonCode, null included, is rendered as null instead of text.
        if (o instanceof ReasonCode) {
            ReasonCode obj = (ReasonCode) o;
            return String.valueOf(obj.getID());
        }
        return null;
    }
}
