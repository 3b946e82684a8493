/*
 * Describes one system message. Only title, content and created_at have getters; id, sender_id,
 * type, status, is_read and message_type can be set but not read through this class.
 */
package com.soldevel.cdotapp.entities;

/**
 * 系统消息
 */
public class SystemNotice {
    private int id;
    private int sender_id;
    private String title;
    private String content;
    private String type;
    private String status;
    /**
     * 秒；getCreated_at返回毫秒
     */
    private long created_at;
    /**
     * An int flag rather than a boolean; this class does not interpret its values.
     */
    private int is_read;
    private String message_type;

    public void setId(int id) {
        this.id = id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreated_at() {
        // Multiplies the stored seconds by 1000, so setCreated_at(60) reads back as 60000.
        return created_at * 1000;
    }

    /**
     * Takes seconds; passing a value from getCreated_at would make it 1000 times too large.
     */
    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }
}
