/*
 * Gson fills one country and its product names from the "country" and "products" keys; getProducts
 * passes the list through CollectionUtils.asReadOnlyList instead of handing out the field.
 */
package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.CollectionUtils;

import java.util.List;

/**
 * The products offered in one country.
 */
public class ServiceAvailabilityResult {
    @SerializedName("country")
    private String country;

    @SerializedName("products")
    private List<String> products;

    public String getCountry() {
        return country;
    }

    public List<String> getProducts() {
        return CollectionUtils.asReadOnlyList(products);
    }
}
