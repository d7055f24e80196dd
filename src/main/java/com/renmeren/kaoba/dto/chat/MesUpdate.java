/*
 * Title, content and resource URI of an update notice; ZHMes.getText() joins title and content
 * into one preview line.
 */
package com.renmeren.kaoba.dto.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MesUpdate implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("resource_uri")
    public String resourceUri;

}
