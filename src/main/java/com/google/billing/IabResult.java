/*
 * An immutable pair of a response code and a message. The message always includes the code's text
 * from IabHelper.getResponseDesc.
 */
package com.google.billing;

/**
 * Outcome of a billing operation: a response code of the billing service or of IabHelper, and a
 * message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // A blank message is replaced by the code's text; otherwise the text is appended. For
        // example, (0, "Setup successful.") gives "Setup successful. (response: 0:OK)".
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        } else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Only the OK code counts as success, so a user cancellation is reported as a failure.
     */
    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
