package com.quavivia.paybyphoneparking.appservices.dto.app;

/**
 * The contact details that Google Pay returned for the last payment, kept for the receipt.
 */
public class GooglePayContactInfoDTO {
    private String email = "";

    public String getEmail() {
        return email;
    }

    public void reset() {
        this.email = "";
    }

    public void setEmail(String email) {
        this.email = email == null ? "" : email;
    }
}
