/*
 * Starts each test on the route list page in a real HtmlUnit browser, clicks a route's button,
 * then drives the PrimeFaces detail page. It does this by clicking element ids, switching tabs
 * through the widget API and reading tables and messages as whitespace-collapsed strings. Every
 * helper that acts returns the page the window holds once background JavaScript has settled, so
 * chained calls always see the latest page. Some tests change server data, such as settling R110
 * or marking reviews.
 */
package obvatia.x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.gargoylesoftware.htmlunit.NicelyResynchronizingAjaxController;
import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlButton;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

/**
 * Drives the pages on the server that the build starts, over the stand-in's data.
 */
class RouteCheckInIT {

    /**
     * Client id of the stops data table. Its rows sit under the element with this id plus "_data",
     * and row buttons are named with it plus a zero-based row index.
     */
    private static final String STOPS = "tabs:stopsForm:stopsTable";

    /**
     * JUnit 5 makes a new test instance per method by default, so each test gets its own browser
     * and session, closed after the test. Within one test, reopening a route keeps the session,
     * which the filter and contacts tests rely on.
     */
    private final WebClient browser = new WebClient();

    @AfterEach
    void close() {
        browser.close();
    }

    /**
     * Opens the route with the code from the list; occurrence 1 is the later of two routes.
     */
    private HtmlPage open(String routeCode, int occurrence) throws Exception {
        // Makes AJAX calls started from the page run in step with the test, so the DOM is updated
        // before the next lookup.
        browser.setAjaxController(new NicelyResynchronizingAjaxController());
        // The port comes from the it.port system property; without it the URL contains "null" and
        // the request fails.
        HtmlPage list = browser.getPage("http://127.0.0.1:" + System.getProperty("it.port") + "/routeCheckIn.xhtml");
        // Every row whose first cell equals the route code matches, so a code listed twice gives
        // two buttons in page order. An occurrence past the last one throws
        // IndexOutOfBoundsException.
        List<HtmlElement> buttons = list.getByXPath("//tr[td[1]='" + routeCode + "']//button");
        return settled(buttons.get(occurrence).click());
    }

    /**
     * The argument is not used. The method waits up to 5 seconds for background scripts, then
     * takes the window's current page, so a click that navigates yields the new page.
     */
    private HtmlPage settled(HtmlPage page) {
        browser.waitForBackgroundJavaScript(5000);
        return (HtmlPage) browser.getCurrentWindow().getEnclosedPage();
    }

    private HtmlPage click(HtmlPage page, String id) throws Exception {
        page.getElementById(id).click();
        return settled(page);
    }

    /**
     * The click goes to the element with the "_input" suffix; the filter test reads its checked
     * attribute the same way.
     */
    private HtmlPage tick(HtmlPage page, String checkboxId) throws Exception {
        return click(page, checkboxId + "_input");
    }

    private HtmlPage tab(HtmlPage page, int index) {
        // Tabs are chosen by index through the widget "widget_tabs". The tests use 1 for stops, 2
        // for invoice adjustments and 4 for contacts before touching those tabs' forms.
        page.executeJavaScript("PF('widget_tabs').select(" + index + ")");
        return settled(page);
    }

    private HtmlPage selectStop(HtmlPage page, int row) throws Exception {
        // row is the 1-based XPath position. Clicking the third cell selects the row without
        // hitting a button in it.
        page.<HtmlElement>getFirstByXPath("//*[@id='" + STOPS + "_data']/tr[" + row + "]/td[3]").click();
        return settled(page);
    }

    private static String text(HtmlPage page, String id) {
        return page.getElementById(id).getTextContent().replaceAll("\\s+", " ").trim();
    }

    private static List<String> rows(HtmlPage page, String tableId) {
        List<DomElement> rows = page.getByXPath("//*[@id='" + tableId + "_data']/tr");
        // Each row becomes its cells' text joined by single spaces, with runs of whitespace
        // collapsed. Cells "R100" and " 1 " give "R100 1", so expected rows are written
        // single-spaced.
        return rows.stream().map(row -> row.getByXPath("td").stream().map(cell -> ((DomElement) cell).getTextContent())
                .collect(Collectors.joining(" ")).replaceAll("\\s+", " ").trim()).collect(Collectors.toList());
    }

    private static boolean enabled(HtmlPage page, String buttonId) {
        // Throws if the id is missing or is not a button.
        return !((HtmlButton) page.getElementById(buttonId)).isDisabled();
    }

    private static boolean visible(HtmlPage page, String widgetVar) {
        // Reads the dialog's aria-hidden attribute. It is true only when the value is exactly
        // "false", so a dialog never rendered counts as hidden.
        return (Boolean) page.executeJavaScript("PF('" + widgetVar + "').jq.attr('aria-hidden') == 'false'").getJavaScriptResult();
    }

    @Test
    void routeListOpensTheStopsOfARouteAndGoesBack() throws Exception {
        HtmlPage page = open("R100", 0);
        List<String> stops = rows(page, STOPS);
        // The route has four stops. Row 3 is the undelivered one, yet the stops tab label still
        // shows 0.
        assertEquals(4, stops.size());
        assertEquals("R100 1 Acme Bakery Visited Delivered Delivery DP1 Back door 12 Main St Suite 4 Springfield 12345 IL COD "
                + "2027-06-30 Yes ACME-PO-7 150.0 -20.0 130.0 0.0 -20.0 130.0", stops.get(0));
        assertTrue(stops.get(2).startsWith("R100 3 Corner Cafe Not delivered Skipped Delivery Customer closed"), stops.get(2));
        assertTrue(page.asNormalizedText().contains("Stops (0)"));
        page = click(page, "header:back");
        // Route rows read code, driving date, two yes/no flags and status; R300's flags are both
        // Yes.
        assertTrue(rows(page, "routesForm:routes").contains("R400 2026-12-01 No No Open"));
        assertTrue(rows(page, "routesForm:routes").contains("R300 2026-11-30 Yes Yes Open"));
        List<HtmlElement> buttons = page.getByXPath("//tr[td[1]='R400']//button");
        assertEquals("R400", text(settled(buttons.get(0).click()), "header:route"));
    }

    /**
     * After ticking the filter, the same browser reopens the route and still sees one row and a
     * checked box, which shows the choice lives in the session rather than in the page.
     */
    @Test
    void undeliverableFilterIsCountedAndKeptInTheSession() throws Exception {
        HtmlPage page = open("R600", 0);
        assertTrue(page.asNormalizedText().contains("Stops (1)"));
        page = tick(page, "tabs:stopsForm:undeliverableFilter");
        assertEquals(1, rows(page, STOPS).size());
        page = open("R600", 0);
        assertEquals(1, rows(page, STOPS).size());
        assertTrue(page.getElementById("tabs:stopsForm:undeliverableFilter_input").hasAttribute("checked"));
    }

    @Test
    void reviewedContactsLetTheRouteSettleWithItsLog() throws Exception {
        HtmlPage page = click(open("R110", 0), "tabs:stopsForm:settle");
        // With contacts not reviewed, settle only shows the pending categories and no confirm
        // dialog.
        assertEquals("The route cannot be settled: there are pending actions on - Contacts", text(page, "messages"));
        assertFalse(visible(page, "settleConfirm"));
        page = tick(tab(page, 4), "tabs:contactsForm:reviewed");
        // Reviewing contacts on tab 4 and returning to the stops tab lets settle reach the confirm
        // dialog.
        page = click(tab(page, 1), "tabs:stopsForm:settle");
        assertTrue(visible(page, "settleConfirm"));
        page = click(page, "settleConfirmForm:yes");
        String log = text(page, "log");
        // The expected log text has no parentheses around the reason. The rules test shows
        // getLogPriority turning parentheses and line breaks into spaces, and text() collapses the
        // spaces.
        assertTrue(log.contains("Settlement: stop 2 not delivered Customer closed"), log);
        assertTrue(log.contains("Settlement: route R110 settled, total 40.0"), log);
        assertFalse(enabled(page, "tabs:stopsForm:settle"));
        page = click(page, "tabs:stopsForm:closeLog");
        assertEquals(null, page.getElementById("tabs:stopsForm:closeLog"));
        // The settlement changes R110 on the server, so reopening it shows the started state in
        // the header.
        assertTrue(text(open("R110", 0), "header").contains("Settlement started"));
    }

    @Test
    void eachSettleCheckStopsTheRouteWithItsMessage() throws Exception {
        // Each route breaks one settle check. R800 expects the singular message naming an invoice,
        // and R900 the plural one listing customers. Map.of has no fixed order, so the routes are
        // tried in any order.
        Map<String, String> messages = Map.of(
                "R400", "The route cannot be settled: it has not been uploaded from the PDA.",
                "R500", "The route cannot be settled: the tax calculation failed or is still in progress.",
                "R600", "The route cannot be settled: there are pending actions on - Invoice Adjustments - Wearer Maintenance - Stops",
                "R700", "The new route chosen for undeliverable stops 4, 7 is not valid. Choose it again.",
                "R800", "Customer 5009 needs a purchase order for invoice 9901.",
                "R900", "Customers 5010, 5011 need a purchase order.");
        for (Map.Entry<String, String> expected : messages.entrySet()) {
            HtmlPage page = click(open(expected.getKey(), 0), "tabs:stopsForm:settle");
            assertEquals(expected.getValue(), text(page, "messages"));
            assertFalse(visible(page, "settleConfirm"));
        }
        // Occurrence 1 is the later of the two R200 routes, whose invoices are not generated.
        HtmlPage page = click(open("R200", 1), "tabs:stopsForm:settle");
        assertEquals("The route cannot be settled: its invoices have not been generated.", text(page, "messages"));
        // R300 is already marked Yes in both list flags, and its settle button is disabled rather
        // than giving a message.
        assertFalse(enabled(open("R300", 0), "tabs:stopsForm:settle"));
    }

    @Test
    void settleFirstPreviewsTheNextRouteAndComesBack() throws Exception {
        // The earlier R200 has a later R200, so settle opens the preview page for that next route
        // instead of the confirm dialog.
        HtmlPage page = click(open("R200", 0), "tabs:stopsForm:settle");
        assertTrue(page.getUrl().getPath().endsWith("routeCheckInDetailsOverviewPreview.xhtml"));
        assertEquals("Next route R200", text(page, "previewForm:route"));
        assertEquals("1 Echo Bar Not visited Not visited 0.0", rows(page, "previewForm:stopsTable").get(0));
        page = click(page, "previewForm:back");
        assertEquals("R200", text(page, "header:route"));
        // Coming back from the preview shows it as reviewed, and only then does settle ask for
        // confirmation.
        assertEquals("Yes", text(page, "tabs:reviewed"));
        page = click(page, "tabs:stopsForm:settle");
        assertTrue(visible(page, "settleConfirm"));
    }

    @Test
    void changeVisitStatusFollowsItsRulesAndBlocks() throws Exception {
        HtmlPage page = open("R100", 0);
        assertFalse(enabled(page, "tabs:stopsForm:changeVisitStatus"));
        // The button stays disabled until a stop is selected, and also for stop 2.
        assertFalse(enabled(selectStop(page, 2), "tabs:stopsForm:changeVisitStatus"));
        page = click(selectStop(page, 1), "tabs:stopsForm:changeVisitStatus");
        assertTrue(visible(page, "idChangeVisitStatusDialog"));
        assertEquals("Stop 1 Customer Acme Bakery Visit status Visited Stop status Delivered", text(page, "visitStatusForm:stop"));
        page = click(selectStop(open("R050", 0), 1), "tabs:stopsForm:changeVisitStatus");
        // On R050 the button is enabled, but the day limit stops the action with a message and the
        // dialog stays closed.
        assertEquals("The visit status cannot be changed more than 3,650 days after the driving date.", text(page, "messages"));
        assertFalse(visible(page, "idChangeVisitStatusDialog"));
    }

    @Test
    void invoiceSignaturesStepThroughTheSignedStops() throws Exception {
        HtmlPage page = open("R100", 0);
        // Stop 3 has no signature. Stepping from stop 1 reaches stop 2 and then disables next, so
        // only those two are signed.
        assertFalse(enabled(selectStop(page, 3), "tabs:stopsForm:viewSignature"));
        page = click(selectStop(page, 1), "tabs:stopsForm:viewSignature");
        assertEquals("Stop 1 Customer Acme Bakery Signature Signed by M. Baker", text(page, "signatureForm:stop"));
        assertFalse(enabled(page, "signatureForm:previous"));
        page = click(page, "signatureForm:next");
        assertEquals("Stop 2 Customer Bell Hotel Signature Signed by R. Bell", text(page, "signatureForm:stop"));
        assertFalse(enabled(page, "signatureForm:next"));
        assertTrue(enabled(page, "signatureForm:previous"));
    }

    @Test
    void purchaseOrderAndMoveInvoiceDialogsShowTheirStop() throws Exception {
        HtmlPage page = open("R100", 0);
        assertFalse(enabled(selectStop(page, 4), "tabs:stopsForm:changePurchaseOrder"));
        page = click(selectStop(page, 2), "tabs:stopsForm:changePurchaseOrder");
        assertEquals("BELL-1201", text(page, "purchaseOrderForm:purchaseOrder"));
        // The move-invoice button ids use zero-based rows: R100's third stop has none, while
        // R600's first stop opens the dialog with its two invoices.
        assertEquals(null, page.getElementById(STOPS + ":2:moveInvoice"));
        page = click(open("R600", 0), STOPS + ":0:moveInvoice");
        assertTrue(visible(page, "moveInvoiceDialog"));
        assertEquals("Stop 1 Customer Fox Diner Reason Refused Invoices [9701, 9702]", text(page, "moveInvoiceForm:stop"));
    }

    @Test
    void contactsTabListsExportsAndShowsAllRoutes() throws Exception {
        HtmlPage page = open("R100", 0);
        assertEquals(List.of("Acme Bakery Late delivery New High 2026-12-05", "Bell Hotel Extra towels Follow up Low"),
                rows(page, "tabs:contactsForm:contactsTable"));
        // The export click answers with a CSV download, not an HTML page, so the result is read as
        // a raw response and not passed through settled().
        Page csv = tab(page, 4).getElementById("tabs:contactsForm:export").click();
        assertTrue(csv.getWebResponse().getResponseHeaderValue("Content-Disposition").contains("RouteCheckInContacts.csv"));
        assertTrue(csv.getWebResponse().getContentAsString().contains("\"Acme Bakery\",\"Late delivery\",\"New\",\"High\""));
        // Ticking the show-for-all-routes box raises the list to 3 rows, and a fresh open of R100
        // still shows 3, so the choice outlives the page.
        page = tick(tab(open("R100", 0), 4), "tabs:contactsForm:showForAllRoutes");
        assertEquals(3, rows(page, "tabs:contactsForm:contactsTable").size());
        assertEquals(3, rows(open("R100", 0), "tabs:contactsForm:contactsTable").size());
    }

    @Test
    void invoiceAdjustmentsAndOrdersTabsWithTheReasonCodeSelect() throws Exception {
        HtmlPage page = open("R600", 0);
        String text = page.asNormalizedText();
        // R600's tab labels carry counts, 2 adjustments and 1 wearer maintenance, which match the
        // table rows below.
        assertTrue(text.contains("Invoice Adjustments (2)") && text.contains("Wearer Maintenance (1)"));
        assertEquals(List.of("9703 Credit note Pre-distribution adjustment W-11 Ann Lee 2.0 -15.5",
                "9703 Regular invoice Shirt size change W-12 Bo Chan 1.0 4.25"), rows(page, "tabs:invoiceAdjustmentsForm:invoiceAdjustmentsTable"));
        assertEquals(List.of("SHIRT-L W-13 Cy Dunn 3.0"), rows(page, "tabs:ordersTable"));
        page = click(tab(page, 2), "tabs:invoiceAdjustmentsForm:adjustAllTo0");
        HtmlSelect select = (HtmlSelect) page.getElementById("adjustAllTo0Form:reasonCode");
        // Option value "2" is a reason code ID, and after submit the form shows that code's text
        // "RF".
        select.setSelectedAttribute("2", true);
        page = click(page, "adjustAllTo0Form:submit");
        assertEquals("RF", text(page, "adjustAllTo0Form:chosen"));
        select = (HtmlSelect) page.getElementById("adjustAllTo0Form:reasonCode");
        // Option 3 is rewritten to the value "99", so the browser sends an ID the list never
        // offered, and the chosen text comes back blank.
        select.getOptionByValue("3").setValueAttribute("99");
        select.setSelectedAttribute("99", true);
        page = click(page, "adjustAllTo0Form:submit");
        assertEquals("", text(page, "adjustAllTo0Form:chosen"));
    }
}
