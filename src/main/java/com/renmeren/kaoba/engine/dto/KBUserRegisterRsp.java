/*
 * Registration response reduced to the uid key, which is held as a String.
 */
package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KBUserRegisterRsp implements Serializable {

    private static final long serialVersionUID = -6714901770234765826L;

    @SerializedName("uid")
    public String userId;
}
