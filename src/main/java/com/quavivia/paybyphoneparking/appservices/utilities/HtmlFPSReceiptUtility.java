/*
 * Produces an HTML receipt for an FPS fine payment by loading a localized template from the app
 * assets and filling its format placeholders. The values come from the payment, its first order
 * item, and the city list given at construction. fpsPaymentToHtmlReceipt runs two steps in order:
 * loadHtmlFromFilesystem reads the template, then populateReceiptWithFpsPayment fills it. When the
 * payment data is incomplete, the template is returned unfilled with its placeholders still in
 * place.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.Context;
import android.content.res.AssetManager;

import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSCity;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSFine;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSOrderItem;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPaymentResult;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPaymentResultContent;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPaymentResultData;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class HtmlFPSReceiptUtility {

    /**
     * Used only to resolve the fine's city name.
     */
    private List<FPSCity> cityList;

    public HtmlFPSReceiptUtility(List<FPSCity> cityList) {
        this.cityList = cityList;
    }

    /**
     * Creates a human readable HTML receipt from an FPS payment.
     *
     * @param fpsPayment FPSPayment object.
     * @return HTML receipt string.
     */
    public String fpsPaymentToHtmlReceipt(FPSPayment fpsPayment) {

        String htmlReceipt = loadHtmlFromFilesystem();
        return populateReceiptWithFpsPayment(htmlReceipt, fpsPayment);
    }


    /**
     * Replaces values in the HTML template string with actual values.
     *
     * @param htmlReceipt HTML receipt template string.
     * @param fpsPayment  FPS Payment object.
     * @return returns the HTML receipt template string with values replaced.
     */
    private String populateReceiptWithFpsPayment(String htmlReceipt, FPSPayment fpsPayment) {

        // Returns "" when the template or the payment is null. Each later early return hands back
        // the raw template without formatting it.
        String receiptString = "";
        if (htmlReceipt != null && fpsPayment != null) {
            receiptString = htmlReceipt;

            FPSPaymentResult fpsPaymentResult = fpsPayment.getFpsPaymentResult();
            if (fpsPaymentResult == null)
                return receiptString;

            // Result data is optional. Without it, the amount and status slots are filled with
            // empty strings and processing continues.
            FPSPaymentResultData fpsPaymentResultData = null;
            FPSPaymentResultContent fpsPaymentResultContent = fpsPaymentResult.getFpsPaymentResultContent();
            if (fpsPaymentResultContent != null) {
                fpsPaymentResultData = fpsPaymentResultContent.getFpsPaymentResultData();
            }

            List<FPSOrderItem> fpsOrderItems = fpsPayment.getFpsOrderItemList();
            if (fpsOrderItems == null || fpsOrderItems.size() == 0)
                return receiptString;

            // Only the first order item is used; any further items do not appear in the receipt.
            FPSOrderItem fpsOrderItem = fpsOrderItems.get(0);
            if (fpsOrderItem == null)
                return receiptString;

            FPSFine fpsFine = fpsOrderItem.getFpsOrderItemData();
            if (fpsFine == null)
                return receiptString;

            StringBuilder amountAndStatus = new StringBuilder();
            StringBuilder status = new StringBuilder();

            // The amount is formatted with the result's currency and the default locale, and the
            // status is the localized form of the payment status enum.
            if (fpsPaymentResultData != null) {
                amountAndStatus.append(CurrencyUtilities.getFormattedCurrencyString(
                        fpsPaymentResultData.getAmount().doubleValue(),
                        fpsPaymentResultData.getCurrencyEnum(),
                        Locale.getDefault()));

                status.append(fpsPaymentResultData.getPaymentStatusEnum().toLocalizedString());
            }


            String cityName = fpsFine.getCityNameFromCityList(cityList);
            String fineNumber = fpsFine.getFormattedFineLegalId();
            String licensePlate = fpsFine.getLicensePlate();
            // All three dates go through the same parking-history date-and-time formatter, so they
            // share one display style.
            String statementDate = DateUtils.timeDisplayForPbpParkingHistoryDateAndTime(AndroidClientContext.INSTANCE, fpsFine.getStatementDateTime());
            String validityDateTime = DateUtils.timeDisplayForPbpParkingHistoryDateAndTime(AndroidClientContext.INSTANCE, fpsFine.getValidityDatetime());
            String dateTimeOfPayment = DateUtils.timeDisplayForPbpParkingHistoryDateAndTime(AndroidClientContext.INSTANCE, fpsFine.getDateModified());

            // The stylesheet name fills the first placeholder and is chosen by the current
            // dark-mode setting.
            String darkOrLightModeFilename = UiUtils.ThemeUtil.isInDarkMode(AndroidClientContext.INSTANCE.getClientContext()) ? "main_dark.css" : "main.css";

            // String.format arguments are positional, so this order must match the placeholder
            // order in the template. Adding a field means changing the template assets and this
            // call together.
            receiptString = String.format(receiptString,
                    darkOrLightModeFilename,    // simple css for html
                    fineNumber,     // Fine number
                    status.toString(),     // Payment status
                    cityName,     // City Name
                    licensePlate,     // License plate
                    statementDate,     // Statement/ticket date time
                    validityDateTime,     // Validity date time
                    amountAndStatus.toString(),     // FPS Amount of payment
                    dateTimeOfPayment);     // FPS Date and time of payment
        }
        return receiptString;
    }

    /**
     * Read the HTML resource file and store it to a string.
     *
     * @return returns the unmodified HTML receipt template string.
     */
    private String loadHtmlFromFilesystem() {
        Context context = AndroidClientContext.INSTANCE.getClientContext();
        AssetManager assetManager = context.getAssets();
        String htmlReceipt = "";
        // Without an asset manager the empty template is returned, which then formats to an empty
        // receipt.
        if (assetManager == null)
            return htmlReceipt;

        InputStream inputStream;
        try {
            Locale currentLocale = Locale.getDefault();
            // Any default-locale language code containing "fr" selects the French template; every
            // other language gets the default one.
            if (currentLocale.getLanguage().contains("fr"))    // French
                inputStream = assetManager.open("html/FPS/receipt_french.html");
            else
                inputStream = assetManager.open("html/FPS/receipt.html");

            // The buffer is sized from available() and filled by a single read call. It is then
            // decoded with the platform default charset.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            htmlReceipt = new String(buffer);

        } catch (IOException exception) {
            // On a read failure the error is logged and the empty string is returned.
            QuaviViaLogger.debugLog("Unable to open html file: " + exception.getLocalizedMessage());
        }

        return htmlReceipt;

    }
}
