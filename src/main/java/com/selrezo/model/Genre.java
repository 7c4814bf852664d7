/*
 * Plain holder for a genre's id, name and image name, filled through setters. GenreAdapter shows
 * the name and image and sends the id on click.
 */
package com.selrezo.model;

public class Genre {

    //model

    private int id;

    private String name;

    private String image;

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
