/*
 * Keeps the state of the adjust-all-to-0 dialog. When the view is created, it loads every reason
 * code from the billing manager into a list for the dialog to offer. It then holds the one the
 * page sets, which stays null until the page sets it.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.garment.ReasonCode;
import obvatia.x.util.Utils;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * The adjust-all-to-0 dialog of the invoice adjustments tab: the reason code to adjust with.
 */
@Named
@ViewScoped
public class AdjustAllTo0Controller implements Serializable {

    private List<ReasonCode> reasonCodeList;
    private ReasonCode reasonCode;

    @PostConstruct
    public void initController() {
        // Loaded once per view, so the list is fixed until the view is rebuilt.
        reasonCodeList = Utils.getProxy().getBillingMgr().genericLoadAll(ReasonCode.class);
    }

    public List<ReasonCode> getReasonCodeList() {
        return reasonCodeList;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(ReasonCode reasonCode) {
        this.reasonCode = reasonCode;
    }
}
