/*
 * A Runnable posted on the checker's handler; each run calls the owner's network check, which then
 * reposts this same runnable.
 */
package renmelio.core.video.bitrateadjust;

class NetCheckRunnable implements Runnable{
	final VideoBitrateCheckModule owner;
	
	NetCheckRunnable(VideoBitrateCheckModule owner){
		this.owner = owner;
	}
	
	@Override
	public void run(){
		owner._checkNet();
	}
}
