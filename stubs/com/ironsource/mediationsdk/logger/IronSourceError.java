// Stand-in for the IronSource mediation SDK (not served here): an error code and message.
package com.ironsource.mediationsdk.logger;

/**
 * No getters here, unlike the SDK's getErrorCode and getErrorMessage.
 */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
