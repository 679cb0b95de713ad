/*
 * Runs a fragment, added by tag only, that hands a code to a separate payment app and reports the
 * outcome through a callback. A caller sets the handler, code and mode through payWithCode or
 * registerForUOF, and that call then adds the fragment to the activity. On attach, the fragment
 * reads the environment suffix from its arguments and validates the handler and the code. If an
 * activity in the suffixed package resolves the intent, it starts that app for a result. Each
 * reported outcome goes through finishWithResult, which notifies the handler and then removes the
 * fragment.
 */
package ch.melrivel.payment.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Melrivel extends Fragment {

    /**
     * onActivityResult compares against this value, and results carrying any other request code
     * are ignored without finishing.
     */
    private final int MELRIVEL_APP_REQUEST_CODE = 123246345;
    /**
     * Only RESULT_OK maps to success; a cancel or any other result code is reported as an error.
     */
    private final int MELRIVEL_APP_SUCCESS_CODE = Activity.RESULT_OK;

    private final String MELRIVEL_ACTION_PAYMENT = "ch.melrivel.action.MELRIVEL_PAYMENT";
    private final String MELRIVEL_ACTION_REGISTER = "ch.melrivel.action.MELRIVEL_UOF_REGISTRATION";

    /**
     * This is the base package; createMelrivelIntent appends the environment suffix to it.
     */
    private final String MELRIVEL_APP_PACKAGE_NAME = "ch.melrivel.payment";
    private final String MELRIVEL_APP_CODE_KEY = "code";

    private MelrivelPayResultHandler _resultHandler;
    private String _code;
    private boolean _isPayment;
    private Activity _openedInActivity;
    /**
     * Holds the suffix string, not the enum constant, and is set only at attach time by
     * restoreBundleExtras.
     */
    private String _melrivelEnvironment;

    /*
        Public Methods
    */

    public void payWithCode(String code, MelrivelPayResultHandler resultHandler, Activity openedInActivity) {
        // These fields must be set before the transaction commits, because the attach callback
        // reads the handler and code to decide whether to launch or fail.
        this._resultHandler = resultHandler;
        this._code = code;
        _openedInActivity = openedInActivity;
        _isPayment = true;
        openedInActivity.getFragmentManager().beginTransaction().add(this, "melrivel_fragment").commit();
    }

    /**
     * This works like payWithCode, but with _isPayment set to false, so getActionString picks the
     * registration action.
     */
    public void registerForUOF(String code, MelrivelPayResultHandler resultHandler, Activity openedInActivity) {
        _resultHandler = resultHandler;
        _code = code;
        _openedInActivity = openedInActivity;
        _isPayment = false;
        openedInActivity.getFragmentManager().beginTransaction().add(this, "melrivel_fragment").commit();
    }

    /*
        Private Methods
    */

    private boolean isCodeValid() {

        // A null or empty code is rejected and reported as TW_T_CODE_FORMAT_INVALID.
        return _code != null && !_code.isEmpty();

    }

    /**
     * Builds an intent restricted to one package, carrying the code as a string extra under the
     * "code" key.
     */
    private Intent createMelrivelIntent(String code) {

        String actionString = getActionString();
        Intent intent = new Intent(actionString);
        // The environment name is appended as a suffix: DEV gives "ch.melrivel.payment.dev", while
        // PROD's empty suffix leaves "ch.melrivel.payment".
        intent.setPackage(MELRIVEL_APP_PACKAGE_NAME + _melrivelEnvironment);
        intent.putExtra(MELRIVEL_APP_CODE_KEY, code);

        return intent;

    }

    private void finishWithResult(MelrivelPayResult result) {

        // A missing handler skips only the callback; the fragment is still removed below.
        if(isResponseHandlerValid()) {
            _resultHandler.onResultAvailable(result);
        }

        // If no activity was passed in, the fragment falls back to the host activity it is
        // attached to.
        if(_openedInActivity == null){
            _openedInActivity = getActivity();

        }

        _openedInActivity.getFragmentManager().beginTransaction().remove(this).commit();

    }

    private void restoreBundleExtras(Bundle bundle) {

        if(bundle != null) {
            // A bundle without the key also falls back to PROD's empty suffix; for example, the
            // value ".test" targets "ch.melrivel.payment.test".
            _melrivelEnvironment = bundle.getString("melrivel_environment", MelrivelEnvironment.PROD.getName());
        } else {
            // use PROD environment as default
            _melrivelEnvironment = MelrivelEnvironment.PROD.getName();
        }
    }

    /*
        Public Methods
    */

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

    }

    @Override
    @TargetApi(23)
    public void onAttach(Context context) {
        super.onAttach(context);
        // The whole validate-and-launch flow starts from this attach callback.
        onAttach();
    }

    private void onAttach() {

        // This must run before the intent is built, since the package name depends on the suffix
        // it sets.
        restoreBundleExtras(getArguments());

        // The handler is checked before the code; when both are missing, only
        // TW_ANDROID_RESULT_HANDLER_IS_NULL is produced, and it reaches no callback.
        if(!isResponseHandlerValid()) {

            finishWithResult(MelrivelPayResult.TW_ANDROID_RESULT_HANDLER_IS_NULL);

        } else if(!isCodeValid()) {

            finishWithResult(MelrivelPayResult.TW_T_CODE_FORMAT_INVALID);

        } else {

            startMelrivelAppIfInstalled();

        }

    }

    private void startMelrivelAppIfInstalled() {

        Intent intent = createMelrivelIntent(_code);
        if(intent == null) {
            return;
        }
        // A null component means no activity in the suffixed package handles the action, for
        // example when that environment's app is absent.
        ComponentName cName = intent.resolveActivity(getActivity().getPackageManager());
        if(cName != null) {
            // The request is started from the fragment so that the result returns to this
            // fragment's onActivityResult.
            this.startActivityForResult(intent, MELRIVEL_APP_REQUEST_CODE);
        } else {
            finishWithResult(MelrivelPayResult.TW_B_APP_NOT_INSTALLED);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // MELRIVEL app request code
        if(requestCode == MELRIVEL_APP_REQUEST_CODE) {

            // For example, request code 123246345 with RESULT_OK finishes with TW_B_SUCCESS, while
            // the same request code with RESULT_CANCELED finishes with TW_B_ERROR.
            if(resultCode == MELRIVEL_APP_SUCCESS_CODE) {
                finishWithResult(MelrivelPayResult.TW_B_SUCCESS);
            } else {
                finishWithResult(MelrivelPayResult.TW_B_ERROR);
            }

        }

    }

    /*
        Helper
    */

    private String getActionString() {
        return _isPayment ? MELRIVEL_ACTION_PAYMENT: MELRIVEL_ACTION_REGISTER;
    }

    private boolean isResponseHandlerValid() {
        return _resultHandler != null;
    }
}
