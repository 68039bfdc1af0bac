/*
 * Result of a withdrawal request, holding a string code and a message.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

public class WithdrawVO {
	
	@SerializedName("code")
	public String code;
	
	@SerializedName("msg")
	public String msg;

}
