/*
 * Callback contract with one method, which takes a city ID string.
 */
package com.quavivia.paybyphoneparking.appservices.interfaces;

public interface IPermitAccountManagementListener {
    public void setPermitCity(String cityID);
}
