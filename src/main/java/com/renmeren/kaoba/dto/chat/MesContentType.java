/*
 * Integer codes for chat message content types; ZHMes switches on them in fileExt() and getText().
 * The upper 16 bits group the codes: 0x0001 for text and card messages, 0x0002 for image, audio,
 * video and location, and 0x0008 for system, recommendation, follow, group and update notices. A
 * new code needs a matching case in ZHMes.getText(), or its preview text falls back to an empty
 * string. fileExt() maps only IMAGE, AUDIO and VIDEO to an extension.
 */
package com.renmeren.kaoba.dto.chat;

public interface MesContentType {

    /**
     * -100 lies outside every group above and matches no case in ZHMes, so it gets no extension
     * and an empty preview.
     */
    int UNKNOWN = -100;

    /**
     * 文本消息
     */
    public int TEXT = 0x00010001;

    /**
     * 名片消息
     */
    public int CARD = 0x00010002;

    /**
     * 图片消息
     */
    public int IMAGE = 0x00020001;

    /**
     * 音频消息
     */
    public int AUDIO = 0x00020002;

    /**
     * 视频消息
     */
    public int VIDEO = 0x00020003;

    /**
     * 位置消息
     */
    public int LOCATION = 0x00020004;

    /**
     * 推荐阅读
     */
    public int RECOMMEND_READ = 0x00080010;


    /**
     * 系统提示
     */
    public int SYSTEM_TIP = 0x00080021;

    /**
     * 系统公告
     */
    public int SYSTEM_ANNOUNCE = 0x00080022;

    /**
     * 系统通知
     */
    public int SYSTEM_NOTICE = 0x00080023;

    /**
     * 每日一问
     */
    public int DAILY_QUESTION = 0x00080024;

    /**
     * 推荐分享
     */
    public int RECOMMEND_SHARE = 0x00080025;

    /**
     * 推荐供需
     */
    public int RECOMMEND_DEMAND = 0x00080026;

    /**
     * 推荐活动
     */
    public int RECOMMEND_ACTIVITY = 0x00080027;

    /**
     * 资讯分享
     */
    public int INFO_SHARE_A = 0x00080091;
    /**
     * ZHMes.getText() gives this code the same info-share label as INFO_SHARE_A.
     */
    public int INFO_SHARE_B = 0x00080092;

    /**
     * 关注消息
     */
    public int FOLLOWED = 0x00080051;

    /**
     * 问题被关注消息
     */
    public int ASK_FOLLOWED = 0x00080052;

    /**
     * 申请加入部落消息
     */
    public int APPLY_JOIN_GROUP = 0x00080053;

    /**
     * 受邀加入部落消息
     */
    public int INVITED_TO_GROUP = 0x00080054;

    /**
     * 活动优秀消息
     */
    public int ACTIVITY_GOOD = 0x00080055;

    /**
     * Profile更新消息
     */
    public int PROFILE_UPDATED = 0x00080056;

    /**
     * Company更新消息
     */
    public int COMPANY_UPDATED = 0x00080057;

    /**
     * 话题回复消息
     */
    public int FEED_REPLIED = 0x00080058;

    /**
     * 话题AT消息
     */
    public int FEED_AT = 0x00080059;

    /**
     * 话题点赞消息
     */
    public int FEED_GOLDED = 0x00080060;

    /**
     * 话题赞消息
     */
    public int FEED_PRAISE = 0x00080061;

}
