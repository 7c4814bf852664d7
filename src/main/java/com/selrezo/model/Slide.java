/*
 * Serializable holder for one slider entry: the title becomes the slide description, imageUrl is
 * appended to the image base path, and link is opened on click. Serializable so SliderFragment can
 * keep a list of slides in its arguments.
 */
package com.selrezo.model;

import java.io.Serializable;

public class Slide implements Serializable {

    //model
    private String title;

    private String imageUrl;

    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
