/*
 * Menu entries that pair an integer img value with a txt string; the list starts empty rather than
 * null.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreMenuListVO {
	
	@SerializedName("list")
	public ArrayList<ListVO> list = new ArrayList<>();
	
	public static class ListVO{
		
		@SerializedName("img")
		public int img;
	
		@SerializedName("txt")
		public String txt;
	}

}
