/*
 * One company entry with a name and a phone number, used as an element of UserInfoSetVO.company.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

public class StoreInfoVO {
	
	@SerializedName("com_name")
	public String com_name;
	
	@SerializedName("com_phone")
	public String com_phone;
	

}
