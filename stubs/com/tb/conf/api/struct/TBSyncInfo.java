// Stand-in for the native conference SDK's sync position (module, document, page) that all sites follow.
package com.tb.conf.api.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class TBSyncInfo implements Parcelable {
	public static final Parcelable.Creator<TBSyncInfo> CREATOR = new TBSyncInfoCreator();

	public int nModuleType;
	public int nDocId;
	public int nPageId;

	public TBSyncInfo() {
	}

	public TBSyncInfo(int moduleType, int docId, int pageId) {
		nModuleType = moduleType;
		nDocId = docId;
		nPageId = pageId;
	}

	TBSyncInfo(Parcel source) {
		nModuleType = source.readInt();
		nDocId = source.readInt();
		nPageId = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(nModuleType);
		dest.writeInt(nDocId);
		dest.writeInt(nPageId);
	}
}
