package com.welmerix.bevrageapp.entity;

/**
 * Facebook Graph "/me" answer (fields id, email, gender, birthday, location), read with Gson.
 * Graph leaves out the fields the user did not share; those keep the defaults below.
 */
public class FBProfile {
    public String id;
    public String email = "";
    public String gender = "";
    /*
     * MM/dd/yyyy
     */
    public String birthday = "";
    public Location location = new Location();
    /*
     * Not part of the Graph answer: set from the login result
     */
    public String facebookToken;

    public static class Location {
        public String name = "";
    }
}
