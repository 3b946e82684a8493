package com.soldevel.library.json;

/**
 * The platform's org.json object under the library's name.
 */
public class JSONObject extends org.json.JSONObject {
}
