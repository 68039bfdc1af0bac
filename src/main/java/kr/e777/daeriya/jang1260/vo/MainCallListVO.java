/*
 * Gson-mapped list of name and phone entries under the key list, which starts empty rather than
 * null.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainCallListVO{
	
	@SerializedName("list")
	public ArrayList<ListVO> list = new ArrayList<>();
	
	public static class ListVO{
		
		@SerializedName("name")
		public String name;
		
		@SerializedName("phone")
		public String phone;
		
	}
	

}
