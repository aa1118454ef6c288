package com.solbebex.util;

/**
 * The outcome of a billing call: Google Play's response code, or one of IabHelper's own (negative).
 */
public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// The code is appended to the message, so toString always shows it.
		mMessage = message + " (response: " + response + ")";
	}

	public boolean isSuccess() {
		// Only zero succeeds; every other code fails.
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + mMessage;
	}
}
