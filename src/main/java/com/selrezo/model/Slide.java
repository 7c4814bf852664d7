package com.selrezo.model;

/**
 * One slider entry; imageUrl is a file name that SliderFragment appends to its image path.
 */
public class Slide {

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
