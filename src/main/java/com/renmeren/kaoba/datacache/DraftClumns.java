/*
 * Column names for draft_box rows as created in DatabaseHelper; the table's _id comes from
 * BaseColumns.
 */
package com.renmeren.kaoba.datacache;

import android.provider.BaseColumns;

interface DraftClumns extends BaseColumns 
{
    final String draftContent = "content";
    
    final String draftFilePath = "filepath";
    
    final String draftAudioPath = "audiopath";
    
    final String draftType = "type";
    
    final String draftTime = "time";
    
    final String draftForwardId = "forward_id";
    
    final String draftForwardUsername = "forward_username";
    
    final String draftUserId = "user_id";
    
    final String draftReplyCommentId = "reply_comment_id";
    
    /**
     * Stored as a BLOB, unlike the TEXT columns beside it.
     */
    final String draftArticleContent = "article_content";
    
    final String draftArticleSummary = "article_summary";
    
    final String draftGroupId = "group_id";
    
    final String draftArticleTitle = "article_title";
    
    final String draftTagId = "tag_id";
    
    final String draftTagName = "tag_name";
    
    final String draftDateTime = "date_time";
}
