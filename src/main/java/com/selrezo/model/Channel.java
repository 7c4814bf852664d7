/*
 * Serializable data holder for a channel: an id, url, subtitle, link, image, title, description
 * and two flags. Every field is set and read through plain setters and getters with no checks.
 * Serializable lets a list of channels travel in a Bundle, as ChannelListFragment does.
 * ChannelAdapter and FavoriteDbHelper use id, title and image.
 */
package com.selrezo.model;

import java.io.Serializable;

public class Channel implements Serializable {

    //model
    private int id;

    private String url;

    private String subtitle;

    private String link;

    private String image;

    private String title;

    private String description;

    /**
     * live and googleSource stay false, and id stays 0, until their setters are called.
     */
    private boolean live;

    private boolean googleSource;

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return this.id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setLive(boolean live){
        this.live = live;
    }

    public boolean isLive(){
        return this.live;
    }

    public void setGoogleSource(boolean googleSource){
        this.googleSource = googleSource;
    }

    public boolean isGoogleSource(){
        return this.googleSource;
    }

}
