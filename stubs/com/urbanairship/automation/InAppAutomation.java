// Stand-in for Airship in-app automation (Urban Airship SDK, not served by the registry): only the members this project calls.
package com.urbanairship.automation;

/** One in-process in-app automation; no messages arrive here, so pausing only keeps the flag. */
public class InAppAutomation {
    private static final InAppAutomation INSTANCE = new InAppAutomation();

    private volatile boolean paused;

    private InAppAutomation() {
    }

    public static InAppAutomation shared() {
        return INSTANCE;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
