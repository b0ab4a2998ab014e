// Stand-in for the ad SDK's listener, so GamebookActivity builds and runs. The ad service is not rebuilt.
package com.adsdk.sdk;

/**
 * The callbacks an ad view makes; the stand-in AdView never calls them.
 */
public interface AdListener {
	void adClicked();

	void adClosed(Ad ad, boolean completed);

	void adLoadSucceeded(Ad ad);

	void adShown(Ad ad, boolean succeeded);

	void noAdFound();
}
