/*
 * Holds the HTTP API base URL, which ends with a slash.
 */
package com.briravio.wmlib.util;

public class UrlConfig {
    public static final String baseUrl ="http://api.example/";


}
