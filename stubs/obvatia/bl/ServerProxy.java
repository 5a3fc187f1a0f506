/*
 * Keeps one shared instance whose lists are the live data for every caller in the JVM, never
 * reset. Reads pass through JSON copies, but markRouteControlExtraInfoFieldReviewed, the
 * wrong-new-route check and completeSettlementForWebX change the stored objects, so those changes
 * show in all later calls and tests. Settlement status 1, 2 or 5 counts as not settled. A stop
 * counts as undeliverable when it has a reason code and at least one invoice.
 */
package obvatia.bl;

import obvatia.bl.applicationaccess.AbsLogProcessJobLine;
import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlExtraInfo;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.Stop;
import obvatia.bl.garment.ReasonCode;
import obvatia.dto.DTONumber;
import obvatia.dto.delivery.DTORouteCheckInReviewStatus.ReviewCategory;
import obvatia.dto.delivery.DTOUndeliverableInfo;
import obvatia.exceptions.ExceptionTypeEnum;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.SettlementNeedRefreshPageException;
import obvatia.util.ABSDateUtils;
import obvatia.util.SelectionCriteria;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Stand-in for the ERP application server and its client proxy. The whole server is one store in
 * memory, loaded at first use from the JSON file that the system property routecheckin.data
 * names, else from routecheckin-data.json on the class path. The store also names the signed-in
 * user and plant. Every answer is a copy, as if it had come over the wire.
 */
@JsonIgnoreProperties("standIn")
public class ServerProxy {

    private static final String DATA_PROPERTY = "routecheckin.data";

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .setTimeZone(TimeZone.getDefault());

    private static ServerProxy instance;

    private String userName;
    private long plantId;
    private Set<ABSModules> modules;
    private Map<String, Integer> settings;
    private List<RouteControl> routeControls;
    private List<Stop> stops;
    private List<RouteTransaction> routeTransactions;
    private List<Contact> contacts;
    private List<ReasonCode> reasonCodes;

    private final transient BillingMgr billingMgr = new BillingMgr();
    private final transient DeliveryMgr deliveryMgr = new DeliveryMgr();

    public static synchronized ServerProxy getInstance() {
        if (instance == null) {
            String file = System.getProperty(DATA_PROPERTY);
            try (InputStream in = file != null ? new FileInputStream(file)
                    : ServerProxy.class.getResourceAsStream("/routecheckin-data.json")) {
                instance = MAPPER.readValue(in, ServerProxy.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public boolean hasModule(ABSModules module) {
        return modules.contains(module);
    }

    /**
     * A setting missing from the store reads as 0.
     */
    public int getIntegerSettingValue(String name) {
        return settings.getOrDefault(name, 0);
    }

    public String getUserName() {
        return userName;
    }

    public long getPlantId() {
        return plantId;
    }

    public BillingMgr getBillingMgr() {
        return billingMgr;
    }

    public DeliveryMgr getDeliveryMgr() {
        return deliveryMgr;
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T object) {
        try {
            return (T) MAPPER.readValue(MAPPER.writeValueAsBytes(object), object.getClass());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private RouteControl routeControl(long id) throws ServerArchipelException {
        for (RouteControl rc : routeControls) {
            if (rc.getID() == id) return rc;
        }
        throw new ServerArchipelException("Route control " + id + " not found");
    }

    private Stream<Stop> stopsOf(long routeControlId) {
        return stops.stream().filter(stop -> stop.getRouteControlId() == routeControlId);
    }

    private static boolean isUndeliverable(Stop stop) {
        return stop.getReasonCode() != null && stop.getNoOfInvoices() > 0;
    }

    private static boolean isNotSettled(RouteControl rc) {
        int status = rc.getSettlementstatus();
        return status == 1 || status == 2 || status == 5;
    }

    /**
     * Stand-in for the server's billing manager.
     */
    public class BillingMgr {

        /**
         * Every stored object of the class; route control extra info is stored inside its route
         * control.
         */
        public <T extends PersistentObject> List<T> genericLoadAll(Class<T> type) {
            Stream<PersistentObject> all = Stream.<List<? extends PersistentObject>>of(routeControls, stops,
                    routeTransactions, contacts, reasonCodes).flatMap(List::stream);
            return Stream.concat(all, routeControls.stream().map(RouteControl::getRouteControlExtraInfo))
                    .filter(type::isInstance).map(object -> copy(type.cast(object))).collect(Collectors.toList());
        }

        public PersistentObject genericLoad(long id, Class<? extends PersistentObject> type) throws ServerArchipelException {
            for (PersistentObject object : genericLoadAll(type)) {
                if (object.getID() == id) return object;
            }
            throw new ServerArchipelException(type.getSimpleName() + " " + id + " not found");
        }

        /**
         * Reads the conditions routeControl and, when "Y", showUndeliverableStopsFilter.
         */
        public List<Stop> getStopsPerRouteForCheckInScreen(SelectionCriteria conditions) {
            boolean onlyUndeliverable = "Y".equals(conditions.getValue("showUndeliverableStopsFilter"));
            return stopsOf((Long) conditions.getValue("routeControl"))
                    .filter(stop -> !onlyUndeliverable || isUndeliverable(stop))
                    .map(ServerProxy::copy).collect(Collectors.toList());
        }

        /**
         * The same route code on the nearest later driving date, or null.
         */
        public RouteControl getNextRouteControlByCode(String routeCode, long drivingDate) throws ServerArchipelException {
            return routeControls.stream()
                    .filter(rc -> rc.getRoute().getRouteCode().equals(routeCode)
                            && ABSDateUtils.fromDateToLong(rc.getDrivingDate()) > drivingDate)
                    .min(Comparator.comparing(RouteControl::getDrivingDate)).map(ServerProxy::copy).orElse(null);
        }

        public boolean existsNextRouteControl(String routeCode, long drivingDate) throws ServerArchipelException {
            return getNextRouteControlByCode(routeCode, drivingDate) != null;
        }

        public int getRouteControlSettlementstatus(long routeControlId) throws ServerArchipelException {
            return routeControl(routeControlId).getSettlementstatus();
        }

        public void markRouteControlExtraInfoFieldReviewed(ReviewCategory category, long routeControlId, boolean reviewed)
                throws ServerArchipelException {
            RouteControlExtraInfo info = routeControl(routeControlId).getRouteControlExtraInfo();
            switch (category) {
                case NEXTROUTEREVIEW:
                    info.setNextRoutePreview(reviewed);
                    break;
                case INVOICEADJUSTMENTREVIEW:
                    info.setInvoiceAdjustmentReview(reviewed);
                    break;
                case WEARERMAINTENANCEREVIEW:
                    info.setWearerMaintenanceReview(reviewed);
                    break;
                default:
                    info.setContactsReview(reviewed);
            }
        }

        /**
         * Tax status 2 is in progress and 5 failed.
         */
        public boolean areInvoicesWithPrebillingTaxFailedOrInprogress(List<RouteControl> rcs) throws ServerArchipelException {
            Set<Long> ids = rcs.stream().map(RouteControl::getID).collect(Collectors.toSet());
            return routeTransactions.stream().anyMatch(rt -> ids.contains(rt.getRouteControlId()) && rt.getInvoiceHeader() != null
                    && (rt.getInvoiceHeader().getTaxStatus() == 2 || rt.getInvoiceHeader().getTaxStatus() == 5));
        }

        /**
         * A chosen new route is wrong unless it is an unsettled route control on a later driving
         * date. Wrong choices are cleared.
         */
        public List<DTOUndeliverableInfo> checkAndUpdateUndeliverableStopsWithWrongNewRoute(long routeControlId)
                throws ServerArchipelException {
            RouteControl rc = routeControl(routeControlId);
            List<DTOUndeliverableInfo> wrong = new ArrayList<>();
            stopsOf(routeControlId).filter(stop -> isUndeliverable(stop) && stop.getManualRouteSelectedInRouteCheckInForUndeliveredStop() != null)
                    .filter(stop -> routeControls.stream().noneMatch(newRc -> isNotSettled(newRc)
                            && newRc.getID() == stop.getManualRouteSelectedInRouteCheckInForUndeliveredStop()
                            && newRc.getDrivingDate().after(rc.getDrivingDate())))
                    .forEach(stop -> {
                        wrong.add(new DTOUndeliverableInfo(stop.getID(), stop.getStopNumber()));
                        stop.setManualRouteSelectedInRouteCheckInForUndeliveredStop(null);
                    });
            return wrong;
        }

        /**
         * One entry per customer with contract purchase order type 3 whose stop has no purchase
         * order: the customer number and its first invoice number.
         */
        public List<DTONumber> getInvoiceNumberLinkedToCustomerForMissingPO(RouteControl rc) throws ServerArchipelException {
            Map<Long, DTONumber> byCustomer = new LinkedHashMap<>();
            routeTransactions.stream().filter(rt -> rt.getRouteControlId() == rc.getID() && rt.getInvoiceHeader() != null)
                    .forEach(rt -> stopsOf(rc.getID()).filter(stop -> stop.getID() == rt.getStopId()
                            && stop.getCustomer().getContractPurchaseOrderType() == 3 && stop.getPurchaseOrder() == null)
                            .forEach(stop -> byCustomer.putIfAbsent(stop.getCustomer().getID(),
                                    new DTONumber(stop.getCustomer().getID(), rt.getInvoiceHeader().getInvoiceNumber()))));
            return new ArrayList<>(byCustomer.values());
        }

        /**
         * Settles the route (status 3) and logs one line per stop and the total. Under UNFCUSTOM
         * an undeliverable stop without a new route asks the screen to refresh.
         */
        public List<AbsLogProcessJobLine> completeSettlementForWebX(long routeControlId, String processName)
                throws ServerArchipelException {
            RouteControl rc = routeControl(routeControlId);
            if (!isNotSettled(rc)) {
                throw new ServerArchipelException(ExceptionTypeEnum.ROUTE_CONTROL_SETTLED.getType());
            }
            if (hasModule(ABSModules.UNFCUSTOM) && stopsOf(routeControlId)
                    .anyMatch(stop -> isUndeliverable(stop) && stop.getManualRouteSelectedInRouteCheckInForUndeliveredStop() == null)) {
                throw new SettlementNeedRefreshPageException("Undeliverable stops were not moved");
            }
            List<AbsLogProcessJobLine> log = new ArrayList<>();
            double total = 0;
            for (Stop stop : stopsOf(routeControlId).collect(Collectors.toList())) {
                double amount = stop.getTotalAmountCOD() + stop.getTotalAmountCharge();
                total += amount;
                log.add(stop.getReasonCode() == null
                        ? new AbsLogProcessJobLine(1, processName + ": stop " + stop.getStopNumber() + " settled, amount " + amount)
                        : new AbsLogProcessJobLine(2, processName + ": stop " + stop.getStopNumber() + " not delivered ("
                                + stop.getReasonCode().getDescription() + ")"));
            }
            log.add(new AbsLogProcessJobLine(1, processName + ": route " + rc.getRoute().getRouteCode() + " settled, total " + total));
            rc.setSettlementstatus(3);
            return log;
        }
    }

    /**
     * Stand-in for the server's delivery manager.
     */
    public class DeliveryMgr {

        /**
         * Blocks once more days than MAXROUTEDAYSTOMOVEINVOICE have passed since the driving date
         * (yyyyMMdd).
         */
        public boolean shouldBlockUndeliverable(Stop stop, long drivingDate, long plantId) throws ServerArchipelException {
            LocalDate date = LocalDate.parse(String.valueOf(drivingDate), DateTimeFormatter.BASIC_ISO_DATE);
            return ChronoUnit.DAYS.between(date, LocalDate.now()) > getIntegerSettingValue("MAXROUTEDAYSTOMOVEINVOICE");
        }
    }
}
