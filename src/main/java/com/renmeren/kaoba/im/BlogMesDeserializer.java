/*
 * Singleton that parses a JSON string into a ZHMes object with the shared Gson from
 * BlogGsonHelper, using a target type captured once in a static TypeToken.
 */
package com.renmeren.kaoba.im;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.chat.ZHMes;
import com.renmeren.kaoba.gson.BlogGsonHelper;
import com.dratera.lannono.data.BlogJsonDeserializer;

import java.lang.reflect.Type;

public class BlogMesDeserializer implements BlogJsonDeserializer
{

    private static final BlogMesDeserializer instance = new BlogMesDeserializer();

    private static final Type zhMesType = new TypeToken<ZHMes>()
    {

    }.getType();

    public static BlogMesDeserializer getInstance()
    {
        return instance;
    }

    private BlogMesDeserializer()
    {

    }

    @Override
    public Object deserialize(String json)
    {
        // Malformed JSON makes Gson throw instead of returning a value.
        ZHMes mes = BlogGsonHelper.getGson().fromJson(json, zhMesType);
        return mes;
    }

}
