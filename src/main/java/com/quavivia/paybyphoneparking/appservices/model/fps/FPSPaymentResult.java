/*
 * Holds the outcome of a payment request: an action status code and reason kept as strings, plus a
 * reference to the content row that carries any challenge data. The status string is converted to
 * FPSPaymentActionStatusCodeEnum on every read, so the stored text stays exactly as received.
 */
package com.quavivia.paybyphoneparking.appservices.model.fps;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSPaymentActionStatusCodeEnum;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

@Table(name = "FPSPaymentResults")
public class FPSPaymentResult extends Model {

    @Column(name = "FpsPaymentActionStatusCodeAsString")
    private String fpsPaymentActionStatusCodeAsString;

    @Column(name = "FpsPaymentResultReasonAsString")
    private String fpsPaymentResultReasonAsString;

    @Column(name = "FpsPaymentResultContent")
    private FPSPaymentResultContent fpsPaymentResultContent;


    // This is the default constructor that ActiveAndroid uses to instantiate entities read from DB
    public FPSPaymentResult() { }

    /**
     * Converts the stored text on each call; FPSPayment's challenge and decline checks depend on
     * this value.
     */
    public FPSPaymentActionStatusCodeEnum getFpsPaymentActionStatusCodeEnum() {
        return FPSPaymentActionStatusCodeEnum.fromString(this.fpsPaymentActionStatusCodeAsString);
    }

    public FPSPaymentResultContent getFpsPaymentResultContent() { return this.fpsPaymentResultContent; }

    /**
     * Sets the three columns without saving and logs each one under the "SCA" tag, the content
     * through its toString.
     */
    public void bootstrap(String fpsPaymentActionStatusCodeAsString, String fpsPaymentResultReasonAsString, FPSPaymentResultContent fpsPaymentResultContent) {
        this.fpsPaymentActionStatusCodeAsString = fpsPaymentActionStatusCodeAsString;
        this.fpsPaymentResultReasonAsString = fpsPaymentResultReasonAsString;
        this.fpsPaymentResultContent = fpsPaymentResultContent;

        QuaviViaLogger.debugLog("SCA", "FPSPaymentResult - fpsPaymentActionStatusCodeAsString: "+this.fpsPaymentActionStatusCodeAsString);
        QuaviViaLogger.debugLog("SCA", "FPSPaymentResult - fpsPaymentResultReasonAsString: "+this.fpsPaymentResultReasonAsString);
        QuaviViaLogger.debugLog("SCA", "FPSPaymentResult - fpsPaymentResultContent: "+this.fpsPaymentResultContent);

    }

}
