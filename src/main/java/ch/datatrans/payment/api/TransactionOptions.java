package ch.datatrans.payment.api;

/** How the SDK runs a transaction. */
public class TransactionOptions {
    private boolean testing;
    private String appCallbackScheme;
    private boolean useCertificatePinning = true;

    /** Marks a test transaction; where requests go is the SDK's backend setting. */
    public boolean isTesting() {
        return testing;
    }

    public void setTesting(boolean testing) {
        this.testing = testing;
    }

    /** The scheme under which app-switch payment methods return to this app. */
    public String getAppCallbackScheme() {
        return appCallbackScheme;
    }

    public void setAppCallbackScheme(String appCallbackScheme) {
        this.appCallbackScheme = appCallbackScheme;
    }

    public boolean isUseCertificatePinning() {
        return useCertificatePinning;
    }

    public void setUseCertificatePinning(boolean useCertificatePinning) {
        this.useCertificatePinning = useCertificatePinning;
    }
}
