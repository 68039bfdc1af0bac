/*
 * Withdrawal summary for a user. Both deposit amounts come as strings, and userLevel uses a
 * camel-case key unlike the others.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

public class WithdrawInfoVO {
	
	@SerializedName("name")
	public String name;
	
	@SerializedName("total_deposit")
	public String total_deposit;
	
	@SerializedName("withdrawable_deposit")
	public String withdrawable_deposit;
	
	@SerializedName("userLevel")
	public String userLevel;

}
