/*
 * Parses decimal text into byte, int, short or long, and returns the supplied default whenever
 * parsing throws NumberFormatException. That covers null, empty, padded or non-numeric text and
 * values outside the type's range, so stringToByte("200", (byte) 5) returns 5.
 */
package renmelio.base.utils;

/**
 * 提供String类型转换为Byte,Integer,Short,Long.
 */
public class TBTypeUtils {

    public static byte stringToByte(String value, byte defValue) {
        byte data = 0;
        try {
            data = Byte.valueOf(value);
        } catch (NumberFormatException e) {
            data = defValue;
        }

        return data;
    }

    public static int stringToInteger(String value, int defValue) {
        int data = 0;
        try {
            // Integer.valueOf boxes the parsed value and it is unboxed into data; signed radix-10
            // text such as "-12" parses.
            data = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            data = defValue;
        }

        return data;
    }

    public static short stringToShort(String value, short defValue) {
        short data = 0;
        try {
            data = Short.valueOf(value);
        } catch (NumberFormatException e) {
            data = defValue;
        }

        return data;
    }
    
    public static long  stringToLong(String value, long defValue){
    	long data=0;
    	try {
			data=Long.valueOf(value);
		} catch (NumberFormatException e) {
			data=defValue;
		}
    	return data;
    }

}
