/*
 * Holds display settings. Both colors default to opaque white, a style of 0 means no style is set,
 * and a null subtitle means there is none.
 */
package com.dratera.lib;

public class AppStyle {

	public int normalColor = 0xffffffff;

	public int selectedColor = 0xffffffff;
	
	private int style = 0;

	private String subtitle = null;
	
	public void setStyle(int val){
		this.style = val;
	}
	
	public boolean hasStyle(){
		if (this.style != 0)
			return true;
		return false;
	}
	
	public int getStyle(){
		return this.style;
	}

	public void setSubtitle(String text){
		this.subtitle = text;
	}
	
	public boolean hasSubtitle(){
		return subtitle != null;
	}
	
	public String getSubtitle(){
		return this.subtitle;
	}

}
