// Stand-in for the Vungle SDK's per-play settings: the blank ad of the VunglePub stand-in shows
// nothing, so the settings are taken and not used.
package com.vungle.publisher;

public class AdConfig {
	public void setIncentivized(boolean incentivized) {
	}

	public void setIncentivizedCancelDialogTitle(String title) {
	}

	public void setIncentivizedCancelDialogBodyText(String text) {
	}

	public void setIncentivizedCancelDialogCloseButtonText(String text) {
	}

	public void setIncentivizedCancelDialogKeepWatchingButtonText(String text) {
	}

	public void setOrientation(Orientation orientation) {
	}

	public void setSoundEnabled(boolean enabled) {
	}

	public void setBackButtonImmediatelyEnabled(boolean enabled) {
	}

	public void setPlacement(String placement) {
	}
}
