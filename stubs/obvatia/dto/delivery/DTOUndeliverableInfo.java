package obvatia.dto.delivery;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the ERP library's undeliverable stop info: a stop whose chosen new route is wrong.
 */
public class DTOUndeliverableInfo implements Serializable {

    private final long stopId;
    private final int stopNumber;

    public DTOUndeliverableInfo(long stopId, int stopNumber) {
        this.stopId = stopId;
        this.stopNumber = stopNumber;
    }

    public static List<Long> extractStopIdsWithWrongNewRoute(List<DTOUndeliverableInfo> infos) {
        return infos.stream().map(info -> info.stopId).collect(Collectors.toList());
    }

    /**
     * The stop numbers joined by ", ", for example "3, 7".
     */
    public static String getUndeliverableStopNbForErrorMsg(List<DTOUndeliverableInfo> infos) {
        return infos.stream().map(info -> String.valueOf(info.stopNumber)).collect(Collectors.joining(", "));
    }
}
