package com.selrezo.model;

/**
 * Holds one username and password pair; the username is the label a quality row shows.
 */
public class Credentials {

    private String username, password;

    public Credentials(String usr, String psw){
        setUsername(usr);
        setPassword(psw);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }
}
