/*
 * Links one fine to a payment: rows are found by their PaymentId column
 * (FPSPayment.getFpsOrderItemList queries on it), and fpsOrderItemData references the FPSFine row.
 */
package com.quavivia.paybyphoneparking.appservices.model.fps;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FPSOrderItems")
public class FPSOrderItem extends Model{

    @Column(name = "OrderItemTypeAsString")
    private String orderItemTypeAsString;

    @Column(name = "FpsOrderItemData")
    private FPSFine fpsOrderItemData;

    @Column(name = "PaymentId")
    private String paymentId;

    // This is the default constructor that ActiveAndroid uses to instantiate entities read from DB
    public FPSOrderItem() { }

    public FPSFine getFpsOrderItemData() {
        return fpsOrderItemData;
    }

    /**
     * Sets all three columns without saving; the fine must be a saved row for the reference to be
     * stored.
     */
    public void bootstrap(String orderItemTypeAsString, FPSFine fpsOrderItemData, String paymentId) {
        this.orderItemTypeAsString = orderItemTypeAsString;
        this.fpsOrderItemData = fpsOrderItemData;
        this.paymentId = paymentId;
    }

    public void setFpsOrderItemData(FPSFine fpsOrderItemData) {
        this.fpsOrderItemData = fpsOrderItemData;
    }

}
