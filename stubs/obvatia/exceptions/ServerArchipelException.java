package obvatia.exceptions;

/**
 * Stand-in for the ERP server's checked error.
 */
public class ServerArchipelException extends Exception {

    public ServerArchipelException(String message) {
        super(message);
    }
}
