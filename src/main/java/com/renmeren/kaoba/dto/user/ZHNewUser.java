/*
 * Serializable user model filled by Gson or built from an IMUser. It supplies the phones,
 * approval, profile, online and visit times, and gender and VIP codes that UserHolder.bindNewUser
 * shows. Static helpers convert the IMUser phone and supply-demand data into list fields.
 */
package com.renmeren.kaoba.dto.user;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.dto.bussess.ZHLightSupplyDemand;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.proto.ZHSupplyDemandLiteProto;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZHNewUser implements Serializable {


	private static final long serialVersionUID = -5643699046657819963L;

	/**
	 * Stays -1 when the JSON has no "user_id" key, because Gson uses the no-arg constructor.
	 */
	@SerializedName("user_id")
	public long uid = -1;

	@SerializedName("name")
	public String name;

	@SerializedName("avatar_url")
	public String avatarUrl;

	@SerializedName("phonenum")
	public ArrayList<String> phones;

	@SerializedName("type")
	public int type;
	
	@SerializedName("business_ability")
	public ArrayList<ZHLightSupplyDemand> ability;
	
	@SerializedName("approve")
	public String approve;
	
	@SerializedName("profile")
	public String profile;
	
	@SerializedName("last_online_time")
	public long lastOnlineTime;

	/**
	 * Visit time in seconds. It has no annotation, so Gson matches it to a JSON key named "vtime".
	 */
	public long vtime;

	@SerializedName("vip_type")
	public int vip_type;
	
	@SerializedName("gender")
	public int gender;
	
	public ZHNewUser(){
		
	}
	
	/**
	 * A null IMUser leaves the defaults. Type, profile, times, vip_type and gender are not copied
	 * from the IMUser.
	 */
	public ZHNewUser(IMUser im)
	{
		if(im == null)
			return;
		name = im.nickname;
		uid = im.userId;
		avatarUrl = im.avatarUrl;
		phones = getPhone(im);
		ability = getSupply(im);
		approve = im.title;
	}
	
	/**
	 * Returns null rather than an empty list when the IMUser has no phones; otherwise it returns
	 * the numbers in order.
	 */
	public static ArrayList<String> getPhone(IMUser im)
	{
		ArrayList<String> phones = null;
		String[] phonenum = im.getPhones();
		if(phonenum!=null&&phonenum.length>0)
		{
			 phones = new ArrayList<String>(phonenum.length);
			for(String phone : phonenum)
			{
				phones.add(phone);
			}
		}
		return phones;
	}
	
	/**
	 * Never returns null: a missing list gives an empty result. Each supply-demand entry becomes
	 * one ZHLightSupplyDemand holding its own type, title and business tag.
	 */
	public static ArrayList<ZHLightSupplyDemand> getSupply(IMUser im)
	{
		ArrayList<ZHLightSupplyDemand> supplyList = new ArrayList<ZHLightSupplyDemand>();
		List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> supply = im.getSupplyDemandLites();
		if(supply == null)
		{
			return supplyList;
		}
		for(int i = 0;i<supply.size();i++)
		{
			String ab = new String();
			for(ZHSupplyDemandLiteProto.ZHSupplyDemandLite quary : supply)
			{
				ab += quary.getBusinessTag()+"、";
			}
			ZHLightSupplyDemand sup = new ZHLightSupplyDemand();
			sup.type = supply.get(i).getType();
			sup.title = supply.get(i).getTitle();
			sup.ability = supply.get(i).getBusinessTag();
			
			supplyList.add(sup);
		}
		return supplyList;
	}
	
	/**
	 * Multiplies the seconds by 1000 into a millisecond Date; zero or negative values give an
	 * empty string.
	 */
	public String getVisitTime() {
		if (vtime > 0) {
			return StringUtil.formatDate(new Date(vtime * 1000));
		}
		return "";
	}
	
	/**
	 * Same atfeed format as User.stringWithTag: uid 42 and name Ann give
	 * "<atfeed>42|Ann</atfeed>".
	 */
	public String stringWithTag()
	{
		String info;

		info = String.valueOf(uid) +"|"+name;
		info = "<atfeed>"+info+"</atfeed>";
		
		return info;
		
	}
}
