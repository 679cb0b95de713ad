package ch.melrivel.payment.sdk;

/** Receives the result of {@link Melrivel#payWithCode} or {@link Melrivel#registerForUOF}. */
public interface MelrivelPayResultHandler {
    void onResultAvailable(MelrivelPayResult result);
}
