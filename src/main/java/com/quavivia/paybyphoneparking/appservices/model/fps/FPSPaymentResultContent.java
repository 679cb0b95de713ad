package com.quavivia.paybyphoneparking.appservices.model.fps;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Intermediate level between FPSPaymentResult and FPSPaymentResultData. Readers must null-check
 * each step.
 */
@Table(name = "FPSPaymentResultContents")
public class FPSPaymentResultContent extends Model {

    @Column(name = "FpsPaymentResultData")
    private FPSPaymentResultData fpsPaymentResultData;

    // This is the default constructor that ActiveAndroid uses to instantiate entities read from DB
    public FPSPaymentResultContent() { }

    public FPSPaymentResultData getFpsPaymentResultData() { return this.fpsPaymentResultData; }

    public void bootstrap(FPSPaymentResultData fpsPaymentResultData) {
        this.fpsPaymentResultData = fpsPaymentResultData;
    }

}
