/*
 * User settings reply holding a name, a recomm_phone and a company list of StoreInfoVO entries,
 * which is null when the key is absent.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfoSetVO{
	
	@SerializedName("company")
	public List<StoreInfoVO> company;
	
	@SerializedName("name")
	public String name;
	
	@SerializedName("recomm_phone")
	public String recomm_phone;

}
