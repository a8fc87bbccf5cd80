/*
 * Click handler for the sponsor container's close button: it hides the ad, divider and button,
 * resets the shared display count-down, and asks AdManager to close the ad registered under the
 * container's ad unit id.
 */
package com.welrovan.os14.ad;

import android.view.View;

import com.lib.ch.ChargingVersionService;
import com.mix.ad.AdManager;
import com.mix.ad.AdUnit;

final class CloseClickListener implements View.OnClickListener {
    final AllAppsSponsorContainer container;

    CloseClickListener(AllAppsSponsorContainer allAppsSponsorContainer) {
        this.container = allAppsSponsorContainer;
    }

    @Override
    public final void onClick(View view) {
        // 8 is View.GONE, so the hidden views also stop taking layout space.
        this.container.templateView.setVisibility(8);
        this.container.dividerLine.setVisibility(8);
        this.container.closeButton.setVisibility(8);
        AllAppsSponsorContainer.adDisplayCountDown = ChargingVersionService.getDrawerAdMobDisplayCountDown(this.container.getContext());
        AdUnit adUnit = AdManager.getInstance(this.container.getContext()).getAd(this.container.getContext(), AllAppsSponsorContainer.adUnitId);
        // The null check covers the case where no ad is loaded for that id; close is then skipped.
        if (adUnit != null) {
            adUnit.close(this.container.getContext());
        }
    }
}
