/*
 * Gson-mapped startup payload with version numbers, banner and notice data, category rows and
 * direct-call entries. Each nested class maps one element of its JSON array or object.
 */
package kr.e777.daeriya.jang1260.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InitVO {
	
	@SerializedName("apk_version")
	public String apk_version;
	
	@SerializedName("banner")
	public String banner;
	
	@SerializedName("banner_detail")
	public String banner_detail;
	
	/**
	 * Starts as an empty list rather than null, as cate_sub does; direct_call has no initializer
	 * and is null until filled.
	 */
	@SerializedName("banner_list")
	public List<BannerListVO> banner_list = new ArrayList<>();
	
	public static class BannerListVO{
		
		@SerializedName("app_com_id")
		public String app_com_id;
		
		@SerializedName("id")
		public String id;
		
		@SerializedName("img_path")
		public String img_path;
		
		@SerializedName("rank")
		public String rank;
		
		@SerializedName("reg_date")
		public String reg_date;
		
		@SerializedName("title")
		public String title;
		
		@SerializedName("url")
		public String url;
		
	}
	
	@SerializedName("cate_sub")
	public List<CateSubVO> cate_sub = new ArrayList<>();
	
	public static class CateSubVO{
		@SerializedName("cate_01_id")
		public String cate_01_id;
		
		@SerializedName("id")
		public String id;
		
		@SerializedName("title")
		public String title;
	}
	
	@SerializedName("direct_call")
	public List<DirectCallVO> direct_call;
	
	/**
	 * Non-static inner class, so each instance belongs to an InitVO. Every field arrives as a
	 * plain string, and lat_lon is one string rather than a pair of numbers.
	 */
	public class DirectCallVO{
		@SerializedName("icon_app_id")
		public String icon_app_id;
		
		@SerializedName("icon_security_key")
		public String icon_security_key;
		
		@SerializedName("id")
		public String id;
		
		@SerializedName("lat_lon")
		public String lat_lon;
		
		@SerializedName("name")
		public String name;
		
		@SerializedName("phone")
		public String phone;
		
		@SerializedName("service_type")
		public String service_type;
		
		@SerializedName("sido")
		public String sido;
		
	}
	
	/**
	 * direct_ver and ver are ints, while apk_version and noti_ver are strings, so comparing them
	 * needs different handling.
	 */
	@SerializedName("direct_ver")
	public int direct_ver;
	
	@SerializedName("homepage")
	public String homepage;
	
	@SerializedName("is_join")
	public boolean is_join;
	
	@SerializedName("kakao_msg")
	public String kakao_msg;
	
	/**
	 * Nested object holding a key and a text, or null when the reply omits it.
	 */
	@SerializedName("noti")
	public NotiVO noti;
	
	@SerializedName("noti_ver")
	public String noti_ver;
	
	@SerializedName("notipage")
	public String notipage;
	
	public class NotiVO{
		@SerializedName("key")
		public String key;
		
		@SerializedName("text")
		public String text;
	}
	
	@SerializedName("time")
	public String time;
	
	@SerializedName("ver")
	public int ver;
	
	
	

}
