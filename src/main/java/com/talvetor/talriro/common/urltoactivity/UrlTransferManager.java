/*
 * Supplies one shared IUrlActivityTransfer that sends links with non-web schemes to an activity
 * inside this app.
 */
package com.talvetor.talriro.common.urltoactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's link transfer: links of other schemes than http(s) are the app's own and open the
 * screen that answers them; web links stay in the web view.
 */
public class UrlTransferManager {

	private static final IUrlActivityTransfer TRANSFER = new IUrlActivityTransfer() {

		@Override
		public boolean canHandle(String url) {
			if (url == null) {
				return false;
			}
			String scheme = Uri.parse(url).getScheme();
			// A URL without a scheme, such as "page/1", gives a null scheme and is not handled.
			// "HTTP" in any letter case also stays in the web view.
			return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
		}

		@Override
		public Intent buildIntent(Context context, String url) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Setting the package limits resolution to this app's own activities. NEW_TASK lets a
			// context that is not an activity start it.
			intent.setPackage(context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			return intent;
		}
	};

	public static IUrlActivityTransfer getTransfer() {
		return TRANSFER;
	}
}
