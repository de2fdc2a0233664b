package quicklogin;

/**
 * Result of the carrier number prefetch that QuickLoginUtil passes on from the quick-login SDK.
 */
public interface MobileNumberCallback {

    /** The SDK's token for this prefetch and the masked number of the SIM in use. */
    void onGetMobileNumberSuccess(String token, String mobileNumber);

    /**
     * Called instead of the success method, with the SDK's token and message.
     */
    void onGetMobileNumberError(String token, String msg);
}
