package com.dratera.lannono.data;

/**
 * Turns the JSON a blog message carries into the app's own object (see IMMessage.getBlogCommonMes).
 */
public interface BlogJsonDeserializer {
    Object deserialize(String json);
}
