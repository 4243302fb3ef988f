/*
 * Serializable row whose three String fields are set only through setters. Because isIndeed is
 * text, a test such as "true".equals(getIsIndeed()) compares it and also copes with null.
 */
package com.lorvotor.pojo;

import java.io.Serializable;

/**
 * 服务确认的一行: 服务代码、显示标题、是否属实 ("true"/"false", 未确认为 null)
 */
public class Confirms implements Serializable {

    private String code;
    private String title;
    private String isIndeed;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsIndeed() {
        return isIndeed;
    }

    public void setIsIndeed(String isIndeed) {
        this.isIndeed = isIndeed;
    }
}
