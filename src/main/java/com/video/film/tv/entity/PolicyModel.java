/*
 * Holds a message, an int status code and a nested object whose privContent carries the policy
 * text.
 */
package com.video.film.tv.entity;

public class PolicyModel {
    public static final int SUCCESSCODE=200;
    public static final int ERRORCODE=0;
    public static final int USEREXISTCODE=1;
    public static class Obj{
        public String privContent;
    }
    public String msg;
    public int code;
    public Obj obj;
}
