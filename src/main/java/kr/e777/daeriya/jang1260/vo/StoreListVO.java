/*
 * Gson-mapped store search result. Its entries sit under the key res, not list as in the other
 * list replies, and the list starts empty.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreListVO{
	
	/**
	 * Entries keep the order of the JSON array they were read from.
	 */
	@SerializedName("res")
	public ArrayList<ListVO> res = new ArrayList<>();
	
	/**
	 * Every field is a string, including distance, deposit, geocode and the dates, so sorting by
	 * distance or doing arithmetic needs parsing first.
	 */
	public static class ListVO{
		
		@SerializedName("addr")
		public String addr;
		
		@SerializedName("app_user_id")
		public String app_user_id;
		
		@SerializedName("cate_01")
		public String cate_01;
		
		@SerializedName("cate_02")
		public String cate_02;
		
		@SerializedName("deposit")
		public String deposit;
		
		@SerializedName("deposit_type")
		public String deposit_type;
		
		@SerializedName("distance")
		public String distance;
		
		@SerializedName("edit_date")
		public String edit_date;
		
		@SerializedName("geocode")
		public String geocode;
		
		@SerializedName("homepage")
		public String homepage;
		
		@SerializedName("id")
		public String id;
		
		@SerializedName("memo")
		public String memo;
		
		@SerializedName("path")
		public String path;
		
		@SerializedName("reg_date")
		public String reg_date;
		
		@SerializedName("state")
		public String state;
		
		@SerializedName("store_name")
		public String store_name;
		
		@SerializedName("store_number")
		public String store_number;
		
		@SerializedName("url")
		public String url;
		
		
	}
	

}
