package obvatia.exceptions;

/**
 * Stand-in for the ERP library's server error types; the type travels as the exception message.
 */
public enum ExceptionTypeEnum {
    ROUTE_CONTROL_SETTLED;

    public String getType() {
        return name();
    }
}
