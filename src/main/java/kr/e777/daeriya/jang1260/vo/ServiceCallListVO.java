/*
 * Same shape as the main call list, with an extra url on each entry; the list starts empty rather
 * than null.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceCallListVO{
	
	@SerializedName("list")
	public ArrayList<ListVO> list = new ArrayList<>();
	
	public static class ListVO{
		
		@SerializedName("name")
		public String name;
		
		@SerializedName("phone")
		public String phone;
		
		@SerializedName("url")
		public String url;
		
	}
	

}
