package quicklogin;

/**
 * What the one-click login screen hears from QuickLoginUtil while the authorisation page is open.
 */
public interface QuickLoginTokenListener2 {

    /** The SDK token and the carrier's access token, to be checked by the backend. */
    void onGetTokenSuccess(String token, String accessToken);

    /** The user left the authorisation page without a token. */
    void onCancelGetToken();

    /** The user tapped the page's "other login" link to sign in another way. */
    void onOtherLoginClick();
}
