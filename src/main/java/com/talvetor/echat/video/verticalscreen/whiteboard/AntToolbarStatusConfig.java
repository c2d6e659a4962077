/*
 * Static tests that read a button tag as a bit set: 0x01 allows showing, 0x02 hiding, 0x04 pulling
 * out and 0x08 pushing in. The bits are independent, so a tag of 0x05 reports both show and pull.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

public class AntToolbarStatusConfig {
	//工具栏状态的控制,只做辅助的bool增加下一步复杂状态的设置.
	
	//为true时表示可以显示出来
	public static boolean isNeedShow(int btn_tag) {
		if ((btn_tag&0x01) != 0)
			return true;
		else 
			return false;
	}
	
	
	//为true时表示可以隐藏掉
	public static boolean isNeedHide(int btn_tag) {
		if ((btn_tag&0x02) != 0)
			return true;
		else 
			return false;
	}
	
	//为true时表示可以拉出来
	public static boolean isNeedPull(int btn_tag) {
		if ((btn_tag&0x04) != 0 )
			return true;
		else 
			return false;
	}
	
	//为true时表示可以塞进去
	public static boolean isNeedPush(int btn_tag) {
		if ((btn_tag&0x08) != 0)
			return true;
		else 
			return false;
	}

}
