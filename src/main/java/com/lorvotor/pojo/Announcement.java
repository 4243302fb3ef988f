/*
 * Serializable holder for one announcement with only the default constructor, so id, title and
 * content all start null and are set only through the setters.
 */
package com.lorvotor.pojo;

import java.io.Serializable;

/**
 * 公告: 编号、标题与内容 (列表点开时传给详情页)
 */
public class Announcement implements Serializable {

    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
