/*
 * Withdrawal history whose entries each hold an amount, bank name, date and state as strings. list
 * has no initializer, so it is null when the reply omits it.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WithdrawListVO{
	
	@SerializedName("list")
	public ArrayList<ListVO> list;
	
	public class ListVO{
		@SerializedName("amount")
		public String amount;
		
		@SerializedName("bank_name")
		public String bank_name;
		
		@SerializedName("date")
		public String date;
		
		@SerializedName("state")
		public String state;
	}

}
