/*
 * Keeps translated strings in a private SharedPreferences file with one entry per locale string.
 * Each entry holds a Java-serialized HashMap from key to text, encoded as Base64 without line
 * wraps. Storing reads the locale's map, decodes it, adds or replaces one key, re-encodes the
 * whole map and writes it back. Reading decodes the same entry and looks up the key.
 * serializeHashMap and deserializeHashMap are the only code that touches the encoded form, so they
 * must change together.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class TranslatedStringsRepository implements ITranslatedStringsRepository {
    /**
     * Holds the per-locale entries; the constructor opens it once and both public methods share
     * it.
     */
    private SharedPreferences sharedPreferences;

    public TranslatedStringsRepository (IClientContext clientContext) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.sharedPreferences = clientContext.getClientContext().getSharedPreferences(
                "com.quavivia.QuaviViaParking.translated",
                Context.MODE_PRIVATE);
    }

    @Override
    public void storeTranslatedStringForLocale(String key, String localeString, String value) {
        // This is a read-modify-write of the whole locale map: storing "title" and then "body" for
        // "fr" leaves one "fr" entry whose map holds both keys.
        String hashMapString = sharedPreferences.getString(localeString, null);

        HashMap<String, String> hashMap = deserializeHashMap(hashMapString);
        // A missing locale and an entry that fails to decode both yield null here, so the store
        // starts a fresh map and overwrites the old entry.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }

        hashMap.put(key, value);

        hashMapString = serializeHashMap(hashMap);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(localeString, hashMapString);

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following get in this process sees the new value.
        editor.apply();
    }

    @Override
    public String getTranslatedStringForLocale(String key, String localeString) {
        String hashMapString = sharedPreferences.getString(localeString, null);

        HashMap<String, String> hashMap = deserializeHashMap(hashMapString);
        // Null is returned when the locale has no entry or its entry cannot be decoded; an absent
        // key also gives null below.
        if (hashMap == null) {
            return null;
        }

        return hashMap.get(key);
    }

    private String serializeHashMap(HashMap<String, String> object) {
        String serializedObject = "";

        if (object == null) { return null; }

        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Whatever was written so far is encoded, even after a failure
            serializedObject = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);

            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    QuaviViaLogger.debugLog(e.getMessage());
                }
            }

            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                QuaviViaLogger.debugLog(e.getMessage());
            }
        }

        return serializedObject;
    }

    private HashMap<String, String> deserializeHashMap(String serialized) {
        if (serialized == null) { return null; }

        // NO_WRAP matches the flag used when encoding in serializeHashMap.
        byte[] data = Base64.decode(serialized, Base64.NO_WRAP);
        if (data == null) { return null; }

        HashMap<String, String> object = null;

        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;

        try {
            byteArrayInputStream = new ByteArrayInputStream(data);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // At runtime only the HashMap type is checked by this cast; the key and value types
            // are not.
            object = (HashMap<String, String>) objectInputStream.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Stays null when reading fails or a class is not found, and both callers treat that like
        // a missing entry.
        return object;
    }
}
