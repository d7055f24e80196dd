// Stand-in for the WeChat SDK's WXMediaMessage.
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {

    /**
     * No methods here, unlike the WeChat SDK's IMediaObject, which declares checkArgs and type
     * among others.
     */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
