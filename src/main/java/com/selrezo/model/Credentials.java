package com.selrezo.model;

/**
 * Holds one username and password pair; there are no getters, so the values are only ever written.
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
}
