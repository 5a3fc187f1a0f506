package obvatia.exceptions;

/**
 * Stand-in for the ERP server's error that the screen's data is out of date for settlement.
 */
public class SettlementNeedRefreshPageException extends ServerArchipelException {

    public SettlementNeedRefreshPageException(String message) {
        super(message);
    }
}
