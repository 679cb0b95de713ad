// Stand-in for Airship (Urban Airship SDK, not served by the registry): only the members this project calls.
package com.urbanairship.push;

/** A received push: only its alert text is read. */
public class PushMessage {
    private final String alert;

    public PushMessage(String alert) {
        this.alert = alert;
    }

    public String getAlert() {
        return alert;
    }
}
