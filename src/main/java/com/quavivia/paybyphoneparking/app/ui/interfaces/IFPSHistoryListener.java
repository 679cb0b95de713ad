/*
 * Callback for a show-more action on an FPSPayment row; it passes the payment and an expanded
 * flag.
 */
package com.quavivia.paybyphoneparking.app.ui.interfaces;

import androidx.annotation.NonNull;

import com.quavivia.parking.appservices.database.entities.fps.FPSPayment;

public interface IFPSHistoryListener {
    void onShowMore(@NonNull FPSPayment fpsPayment, boolean isExpanded);
}
