/*
 * Serializable share payload whose four string fields are bound to JSON keys through Gson's
 * SerializedName.
 */
package com.dratera.lib.webview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebShare implements Serializable{
    
    private static final long serialVersionUID = 1L;
    @SerializedName("title")
	public String title;
	@SerializedName("description")
	public String description;
	@SerializedName("url")
	public String url;
    /**
     * The JSON key is image, not imageurl, so renaming this field leaves the wire format
     * unchanged.
     */
    @SerializedName("image")
	public String imageurl;
}
