/*
 * Compares two strings as GBK bytes, folding ASCII lower case to upper case, and returns -1, 0 or
 * 1 like C strcmp, with a proper prefix ordering first.
 */
package renmelio.base.utils;

import java.io.UnsupportedEncodingException;

/**
 * java 字符串的比较相当于C/C++的strcmp
 * 
 **/
public class Strcmp {
	
	public   int strcmp(String str1,String str2) throws UnsupportedEncodingException{

		byte [] tmp1 = str1.getBytes("GBK");
		byte [] tmp2 = str2.getBytes("GBK");
		int i ,j;

		for(i = 0,j = 0 ; i < tmp1.length || j < tmp2.length;i++,j++){
			if(i == tmp1.length ){
				return -1;
			}

			if(j == tmp2.length ){
				return 1;
			}
			int tmp1_temp = tmp1[i];
			int tmp2_temp = tmp2[j];
			
			if(tmp1_temp<=122&&tmp1_temp>=97){
			   tmp1_temp=tmp1_temp-32;
			}
			
			if(tmp2_temp<=122&&tmp2_temp>=97){
			   tmp2_temp=tmp2_temp-32;
			}
			// Setting bit 31 on the low 31 bits keeps sign-extended negative bytes above every
			// ASCII byte: 'A' (65) gives 2147483713, byte 0xB0 (-80) gives 4294967216.
			long num1=tmp1_temp&0x7fffffff|0x0000000080000000L;
			long num2=tmp2_temp&0x7fffffff|0x0000000080000000L;
			if(num1 < num2){
				return -1;
			}else if(num1 > num2){
				return 1;
			}
		}

		return 0;

	}
	
	

}
