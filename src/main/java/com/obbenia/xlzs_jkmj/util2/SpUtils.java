package com.obbenia.xlzs_jkmj.util2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

public class SpUtils {
  private SharedPreferences preferences;
  private SharedPreferences.Editor editor;

  private static SimpleArrayMap<String, SpUtils> instances = new SimpleArrayMap<String, SpUtils>();

  public SpUtils(String name){
    preferences = ContextUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    editor = preferences.edit();
    editor.apply();
  }

  public static SpUtils getDefault(){
    return getInstance("");
  }

  public static SpUtils getInstance(String name){
    if(isBlank(name)){
      name = "spUtils";
    }

    SpUtils su = instances.get(name);
    if(su == null){
      su = new SpUtils(name);
      instances.put(name, su);
    }

    return su;
  }

  private static boolean isBlank(String s) {
    if (s == null) return true;
    int length = s.length();
    for (int i = 0; i < length; i++) {
      if(!Character.isWhitespace(s.charAt(i))){
        return false;
      }
    }

    return true;
  }

  public void putString(String key, @Nullable String value) {
    editor.putString(key, value).apply();
  }

  public String getString(String key, String defaultValue){
    return preferences.getString(key, defaultValue);
  }

  public String getString(String key){
    return getString(key, "");
  }

  public boolean getBoolean(String key){
    return getBoolean(key, false);
  }

  public void putBoolean(String key, boolean value){
    editor.putBoolean(key, value).apply();
  }

  public boolean getBoolean(String key, boolean defaultValue){
    return preferences.getBoolean(key, defaultValue);
  }
}
