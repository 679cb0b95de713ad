/*
 * Stores one line of a parking quote's breakdown (amount, currency, type and name) as a row in
 * ParkingQuoteItems. The ParkingQuote column links each item to its quote, and
 * ParkingQuote.parkingQuoteItems reads items back through that column. setParkingQuote must
 * therefore be called before save for the item to be found.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ParkingQuoteItems")
public class ParkingQuoteItem extends Model {
    // <editor-fold desc="Fields">
    @Column(name = "ItemAmount")
    private Float itemAmount;
    @Column(name = "ItemCurrencyCode")
    private String itemCurrencyCode;
    @Column(name = "ItemType")
    private String itemType;
    @Column(name = "Name")
    private String name;
    /**
     * The column name must stay ParkingQuote because ParkingQuote.parkingQuoteItems passes that
     * exact name to getMany.
     */
    @Column(name = "ParkingQuote")
    private ParkingQuote parkingQuote;
    // </editor-fold>

    // <editor-fold desc="Getters / Setters">
    public Float getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(Float itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getItemCurrencyCode() {
        return itemCurrencyCode;
    }

    public void setItemCurrencyCode(String itemCurrencyCode) {
        this.itemCurrencyCode = itemCurrencyCode;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParkingQuote(ParkingQuote parkingQuote) {
        this.parkingQuote = parkingQuote;
    }
    // </editor-fold>
}
