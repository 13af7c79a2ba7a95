/*
 * Wraps org.json and Gson calls so that any failure is printed and turned into a fallback value
 * instead of being thrown.
 */
package com.obbenia.xlzs_jkmj.util2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
  /**
   * Returns the named top-level value as a string. Invalid JSON or a missing key gives an empty
   * string, and non-string values are converted to text.
   */
  public static String getJsonValue(String json, String value) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      return jsonObject.getString(value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String toJson(Object data) {
    String json = null;
    try {
      Gson gson = new Gson();
      json = gson.toJson(data);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * Returns null on any failure, so callers cannot tell bad input from a JSON null.
   */
  public static <T> T fromJson(String json, Class<T> clazz) {
    T t = null;
    try {
      Gson gson = new Gson();
      t = gson.fromJson(json, clazz);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return t;
  }

  /**
   * Takes a TypeToken so that generic types, such as a list of a model class, keep their element
   * type.
   */
  public static <T> T fromJson(String json, TypeToken<T> token) {
    T t = null;
    try {
      Gson gson = new Gson();
      t = gson.fromJson(json, token.getType());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return t;
  }
}
