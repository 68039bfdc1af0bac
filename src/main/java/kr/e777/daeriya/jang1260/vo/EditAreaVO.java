/*
 * Carries a code and a message, both read from JSON as strings.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

public class EditAreaVO {
	
	@SerializedName("code")
	public String code;
	
	@SerializedName("msg")
	public String msg;
	

}
