package obvatia.bl.applicationaccess;

/**
 * Stand-in for the ERP library's process log line: priority 1 info, 2 warning, 3 error.
 */
public class AbsLogProcessJobLine {

    private final int priority;
    private final String message;

    public AbsLogProcessJobLine(int priority, String message) {
        this.priority = priority;
        this.message = message;
    }

    public int getPriority() {
        return priority;
    }

    public String getMessage() {
        return message;
    }
}
