// Stand-in for the ad SDK's banner view, so GamebookActivity builds and runs. The ad service is not rebuilt.
package com.adsdk.sdk.banner;

import android.content.Context;
import android.view.View;

import com.adsdk.sdk.AdListener;

/**
 * An empty view in the ad's place: it fetches and shows nothing.
 */
public class AdView extends View {
	public AdView(Context context, String requestUrl, String publisherId, boolean includeLocation, boolean animation) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shows nothing, so it takes no room from the scene.
		setMeasuredDimension(0, 0);
	}

	public void setAdListener(AdListener listener) {
		// No ad is ever loaded, so the listener is never called.
	}
}
