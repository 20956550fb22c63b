/*
 * Holds one public static base address string.
 */
package dratanor;

public class UrlLink {

    /**
     * Not final, and ends with a slash.
     */
    public static String BaseUrl = "http://directory.example/";
}
