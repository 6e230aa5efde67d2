/*
 * Three string fields set once by the constructor; all are public and can be changed later.
 */
package model;

/**
 * One category or wallpaper of the online screens: its id, its name and the url of its picture.
 */
public class Category {
    public String id;
    public String name;
    public String url;

    public Category(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }
}
