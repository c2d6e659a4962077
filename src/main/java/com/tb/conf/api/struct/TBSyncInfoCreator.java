/*
 * Rebuilds TBSyncInfo objects from a Parcel through the TBSyncInfo constructor, and makes empty
 * arrays for unparcelling.
 */
package com.tb.conf.api.struct;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
/*package*/ final class TBSyncInfoCreator implements Parcelable.Creator<TBSyncInfo>{
	@Override
	public TBSyncInfo createFromParcel(Parcel source) {
		return new TBSyncInfo(source);
	}

	@Override
	public TBSyncInfo[] newArray(int size) {
		return new TBSyncInfo[size];
	}
}
