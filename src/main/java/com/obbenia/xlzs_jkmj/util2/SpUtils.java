/*
 * Wraps named SharedPreferences files for string and boolean values, caching one instance per
 * name, and stores secrets encrypted with an AES key from the Android Keystore. putSecret writes
 * the IV and ciphertext as two Base64 parts joined by a colon, and getSecret splits on that colon
 * to decrypt. Every put applies asynchronously through the one editor created with the instance.
 */
package com.obbenia.xlzs_jkmj.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class SpUtils {
  private SharedPreferences preferences;
  private SharedPreferences.Editor editor;

  /**
   * Cache used by getInstance; the constructor is public, so instances made with new bypass it.
   */
  private static SimpleArrayMap<String, SpUtils> instances = new SimpleArrayMap<String, SpUtils>();

  public SpUtils(String name){
    preferences = ContextUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    // The editor is kept and reused for every later put on this instance.
    editor = preferences.edit();
    editor.apply();
  }

  public static SpUtils getDefault(){
    return getInstance("");
  }

  public static SpUtils getInstance(String name){
    // Null, empty or whitespace-only names all map to spUtils, so getDefault and getInstance with
    // a blank name share one file.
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

  /**
   * The one-argument form passes "" as the default, so an absent key reads as an empty string.
   */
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

  /**
   * Keeps the value encrypted with an AES key that the Android Keystore holds, so the file never
   * holds it in plain text. Without a keystore key (before API 23) nothing is kept.
   */
  public void putSecret(String key, String value) {
    // Starts empty, so a failed encryption or an API level below 23 overwrites any earlier value
    // with an empty string.
    String sealed = "";
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is supplied, so the cipher creates a fresh random one; it must be stored because
        // decryption needs it.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey());
        // Base64 output never contains a colon and NO_WRAP adds no line breaks, so the single
        // separator splits cleanly.
        sealed = Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
            + Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    putString(key, sealed);
  }

  /**
   * The value that putSecret kept, or "" when none was kept or it cannot be read back.
   */
  public String getSecret(String key) {
    // An absent key gives "", which splits into one part and so returns "" below.
    String[] sealed = getString(key).split(":");
    if (sealed.length != 2 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return "";
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // 128 is the GCM tag length in bits. A tampered value, or one sealed with a different key,
      // fails authentication in doFinal and falls to the catch.
      cipher.init(Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(128, Base64.decode(sealed[0], Base64.NO_WRAP)));
      return new String(cipher.doFinal(Base64.decode(sealed[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Generates the key under the alias spUtilsSecret on first use and loads it on later calls; the
   * key material stays in the keystore. If that key is removed, earlier secrets can no longer be
   * read.
   */
  private static SecretKey secretKey() throws Exception {
    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
    // An AndroidKeyStore must be loaded, with null parameters, before it can be queried.
    keyStore.load(null);
    if (!keyStore.containsAlias("spUtilsSecret")) {
      KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
      // GCM without padding matches the AES/GCM/NoPadding transformation that putSecret and
      // getSecret request.
      generator.init(new KeyGenParameterSpec.Builder("spUtilsSecret",
          KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
          .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
          .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
          .build());
      return generator.generateKey();
    }
    return (SecretKey) keyStore.getKey("spUtilsSecret", null);
  }
}
