/*
 * Gson-mapped reply for a deposit history: summary counts and totals as strings, plus one ListVO
 * per entry. list has no initializer, so it stays null when the reply lacks that key.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DepositListVO{
	
	@SerializedName("complet_cnt")
	public String complet_cnt;
	
	@SerializedName("list")
	public ArrayList<ListVO> list;
	
	/**
	 * Despite its key, this is a single string and not a collection.
	 */
	@SerializedName("point_list")
	public String point_list;
	
	@SerializedName("total_cnt")
	public String total_cnt;
	
	@SerializedName("total_deposit")
	public String total_deposit;
	
	public class ListVO{
		
		@SerializedName("amount")
		public String amount;
		
		@SerializedName("recomm_phone")
		public String recomm_phone;
		
		@SerializedName("recomm_phone2")
		public String recomm_phone2;
		
		@SerializedName("service_type")
		public String service_type;
		
		@SerializedName("start")
		public String start;
		
		@SerializedName("status")
		public String status;
		
		@SerializedName("stop")
		public String stop;
		
		/**
		 * Mapped from the upper-case key TIME, unlike the other lower-case keys.
		 */
		@SerializedName("TIME")
		public String TIME;
		
		@SerializedName("type")
		public String type;
		
		@SerializedName("user_phone")
		public String user_phone;
		
	}
	

}
