/*
 * Decodes a toolbar item mask: each method tests one bit, from 0x01 for pen up to 0x20 for browse
 * docs. For example, antItems 0x0B sets bits 0x01, 0x02 and 0x08, so pen, rubber and arrow are
 * created.
 */
package renmelio.core.ant.module;

public class AntToolbarItemConfig {
		
	public static boolean isNeedCreateItemPen(int antItems)
	{
		return (antItems & 0x01) != 0;
	}
	
	public static boolean isNeedCreateItemRubber(int antItems)
	{
		return (antItems & 0x02) != 0;
	}
	
	public static boolean isNeedCreateItemPenset(int antItems){
		return (antItems & 0x04) != 0;
	}
	
	public static boolean isNeedCreateItemArrow(int antItems){
		return (antItems & 0x08) != 0;
	}
	
	public static boolean isNeedCreateItemClearScreen(int antItems){
		return (antItems & 0x10) != 0;
	}

	public static boolean isNeedCreateItemBrowseDocs(int antItems){

		return (antItems & 0x20) != 0;
	}
}
