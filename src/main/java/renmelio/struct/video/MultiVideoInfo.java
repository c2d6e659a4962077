/*
 * Mutable holder for one video stream's settings: a short uid, an int channel id, a device-type
 * byte and a subscribe flag, each set through the constructor or setters and returned unchanged by
 * the getters.
 */
package renmelio.struct.video;

/**
 * <p>Title:多屏信息，方便使用</p>
 */
public class MultiVideoInfo {
	
	private short uid = 0 ;
	
	private int channelId = 0;
	
	private byte byDevType;
	
	private boolean isSubscribe = false;
	
	/**
	 * Leaves uid, channel id and device type at zero and subscribe false until the setters run.
	 */
	public MultiVideoInfo() {
		
	}

	public MultiVideoInfo(short uid, int channelId, byte byDevType,
			boolean isSubscribe) {
		this.uid = uid;
		this.channelId = channelId;
		this.byDevType = byDevType;
		this.isSubscribe = isSubscribe;
	}

	public short getUid() {
		return uid;
	}

	public void setUid(short uid) {
		this.uid = uid;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public byte getDevType() {
		return byDevType;
	}

	public void setDevType(byte byDevType) {
		this.byDevType = byDevType;
	}

	public boolean isSubscribe() {
		return isSubscribe;
	}

	public void setSubscribe(boolean isSubscribe) {
		this.isSubscribe = isSubscribe;
	}

}
