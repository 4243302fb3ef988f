/*
 * Plain serializable holder for a heading, a subheading and two URI strings, one for an image and
 * one for the body. It carries no Jackson annotations, so under Jackson's default naming its JSON
 * keys come from the getters: heading, subheading, imgUri and bodyUri.
 */
package com.lorvotor.pojo;

import java.io.Serializable;

public class News implements Serializable {
    private String heading;
    private String subheading;
    private String imgUri;
    private String bodyUri;

    public News() {
    }

    /**
     * Arguments go in field order: heading, subheading, imgUri, bodyUri. All four are Strings, so
     * swapping two of them still compiles.
     */
    public News(String heading, String subheading, String imgUri, String bodyUri) {
        this.heading = heading;
        this.subheading = subheading;
        this.imgUri = imgUri;
        this.bodyUri = bodyUri;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public String getBodyUri() {
        return bodyUri;
    }

    public void setBodyUri(String bodyUri) {
        this.bodyUri = bodyUri;
    }
}
