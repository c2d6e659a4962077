package com.talvetor.echat.video.base;

/**
 * 获取intent传递值的接口<br>
 * 
 */
public interface IExtraBinder {
	/**
	 * <p>向获取Intent传递的参数<br>
	 * 如果你需要获取Byte、Short、Char等类型，请使用该方法，并在defaultValue当中指定一个同样类型的值(Byte.valueOf())<br>
	 * 
	 * @param <T>
	 * @param key 参数名
	 * @param propagate 是否进行代换
	 * @param defaultValue 如果进行代换，使用该值进行代替
	 * @return 返回一个与defaultValue条件类型一致的值
	 */
	public <T> T bindExtra(String key, Boolean propagate, T defaultValue);
}
