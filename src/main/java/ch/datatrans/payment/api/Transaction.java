package ch.datatrans.payment.api;

/**
 * A payment or registration prepared by the merchant's server, identified by its mobile token.
 * Start it with {@link TransactionRegistry#startTransaction}; the listener hears how it ended.
 */
public class Transaction {
    private final String mobileToken;
    private final TransactionOptions options = new TransactionOptions();
    private TransactionListener listener;

    public Transaction(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    public TransactionOptions getOptions() {
        return options;
    }

    public TransactionListener getListener() {
        return listener;
    }

    public void setListener(TransactionListener listener) {
        this.listener = listener;
    }
}
