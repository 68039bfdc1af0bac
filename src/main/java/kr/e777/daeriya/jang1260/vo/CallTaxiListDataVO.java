/*
 * Holds a title and phone number pair that can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the two strings in the same fixed
 * order, and CREATOR is what the platform calls to rebuild instances.
 */
package kr.e777.daeriya.jang1260.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CallTaxiListDataVO implements Parcelable {
	
	public String title;
	public String tel;
	
	
	public CallTaxiListDataVO(){}
	
	public CallTaxiListDataVO(String title, String tel){
		this.title = title;
		this.tel = tel;
	}
	
	
	public CallTaxiListDataVO(Parcel src) {
		readFromParcel(src);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<CallTaxiListDataVO> CREATOR = new Parcelable.Creator<CallTaxiListDataVO>() 
	{
		@Override 
		public CallTaxiListDataVO createFromParcel(Parcel src)
		{ 
			return new CallTaxiListDataVO(src); 
		}


		@Override 
		public CallTaxiListDataVO[] newArray(int size)
		{
			return new CallTaxiListDataVO[size]; 
		}
	};
	
	/**
	 * title is written before tel, and readFromParcel must read them back in exactly this order or
	 * the two values swap.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(tel);
	}
	

	private void readFromParcel(Parcel src) {
		title = src.readString();
		tel = src.readString();
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * Returns a new instance with the same title and tel, so later setter calls on the copy leave
	 * this object unchanged.
	 */
	public CallTaxiListDataVO getCouponDataVO(){
		CallTaxiListDataVO vo = new CallTaxiListDataVO();
		vo.setTitle(title);
		vo.setTel(tel);
		
		return vo;
	}

	@Override
	public String toString() {
		return "CallTaxiListDataVO [title=" + title + ", tel=" + tel + "]";
	}
	
	

}
