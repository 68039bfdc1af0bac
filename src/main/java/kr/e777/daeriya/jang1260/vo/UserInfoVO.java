/*
 * Result code and message, where code is an int, unlike the string code of EditAreaVO and
 * WithdrawVO.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

public class UserInfoVO {
	
	@SerializedName("code")
	public int code;
	
	@SerializedName("msg")
	public String msg;
	
	
	
	
	

}
