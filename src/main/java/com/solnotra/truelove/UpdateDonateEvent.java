/*
 * Immutable message with two flags: whether the secret page is unlocked, and whether the donate
 * button should be enabled.
 */
package com.solnotra.truelove;

public class UpdateDonateEvent {
    private boolean enableBtnDonate;
    private boolean isSecretOpen;

    UpdateDonateEvent(boolean enableBtnDonate, boolean isSecretOpen) {
        this.enableBtnDonate = enableBtnDonate;
        this.isSecretOpen = isSecretOpen;
    }

    boolean getEnableBtnDonate() {
        return enableBtnDonate;
    }

    boolean getIsSecretOpen() {
        return isSecretOpen;
    }
}
