/*
 * Backs a view-scoped table of Contact rows for the route check-in screen, on top of
 * GenericTableForm. After injection, initForm sets the export file name and title; the page then
 * reads translated status and priority labels and display dates through this bean. Two per-view
 * flags are kept, and showForAllRoutes is also mirrored into the session.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.applicationaccess.Contact;
import obvatia.util.ABSDateUtils;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import java.sql.Date;
import java.sql.Timestamp;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ContactsForm extends GenericTableForm<Contact> {
	private boolean showForAllRoutes;
	private boolean reviewed;
	
	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	/**
	 * Runs once after injection, before the page first uses the bean.
	 */
	@PostConstruct
	public void initForm() {
		super.setExportFileName("RouteCheckInContacts");
		super.setExportFileTitle("Contacts");
	}

	@Override
	public String getTableFormTitle() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.Contacts");
	}

	public boolean isShowForAllRoutes() {
		return showForAllRoutes;
	}

	public void setShowForAllRoutes(boolean showForAllRoutes) {
		this.showForAllRoutes = showForAllRoutes;
		// The flag is also copied into the session map, under "showForAllRoutes", so it outlives
		// this view-scoped bean. It needs a current FacesContext, so call it only during a request.
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("showForAllRoutes", showForAllRoutes);
	}

	/**
	 * Codes 1 to 6 map to keys in the route check-in bundle; any other code, such as 0 or 7,
	 * yields an empty string, not null.
	 */
	public String getStatusString(int status) {
		switch (status) {
		case 1:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.new");
		case 2:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.followUp");
		case 3:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.inProgress");
		case 4:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.completed");
		case 5:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.reviewed");
		case 6:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.closed");
		}
		return "";
	}
	
	/**
	 * Same scheme for priorities: 1 low, 2 medium, 3 high, anything else an empty string.
	 */
	public String getPriorityString(int priority) {
		switch (priority) {
		case 1:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.low");
		case 2:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.medium");
		case 3:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.high");
		}
		return "";
	}

	/**
	 * Only the calendar date of ts is compared with the ABSDateUtils maximum date, so any time on
	 * that day returns null for display while other dates pass through unchanged. ts must not be
	 * null.
	 */
	public Timestamp displayDateOrBlank(Timestamp ts) {
		if (ABSDateUtils.compareSQLDates(Date.valueOf(ts.toLocalDateTime().toLocalDate()), ABSDateUtils.getABSMaxDate()) == 0) {
			return null;
		} else {
			return ts;
		}
	}

	/**
	 * Unlike showForAllRoutes, this flag lives only in the bean and resets with a new view.
	 */
	public boolean isReviewed() {
		return reviewed;
	}

	public void setReviewed(boolean reviewed) {
		this.reviewed = reviewed;
	}	
	
}
