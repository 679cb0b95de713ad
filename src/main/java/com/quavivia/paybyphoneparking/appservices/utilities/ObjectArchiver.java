/*
 * Turns a Java-serializable object into a single-line Base64 string and back, so the object can be
 * stored as plain text. archive writes the object with an ObjectOutputStream into an in-memory
 * buffer, then Base64-encodes the bytes with NO_WRAP. unarchive decodes with the same flag, reads
 * the object back and casts it to whatever type the caller expects. Both methods return null for
 * null input or when the stream fails rather than throwing, and both close their streams in
 * finally blocks.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectArchiver {

    public static String archive(Object obj) {

        if (obj == null)
            return null;

        ByteArrayOutputStream byteArrayOS = null;
        ObjectOutputStream out = null;

        try {
            byteArrayOS = new ByteArrayOutputStream();
            out = new ObjectOutputStream(byteArrayOS);
            // An object graph that is not serializable throws NotSerializableException here, which
            // is an IOException, so the caller gets null.
            out.writeObject(obj);

            // NO_WRAP keeps the result on one line, and unarchive must decode with the same flag.
            return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.NO_WRAP);

        } catch (IOException e) {
            e.printStackTrace();
            // A partial stream cannot be unarchived, so nothing is returned
            return null;
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                    QuaviViaLogger.debugLog(e.getMessage());
                }
            }

            try {
                byteArrayOS.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                QuaviViaLogger.debugLog(e.getMessage());
            }
        }
    }

    public static<T> T unarchive(String serializedString) {
        if (serializedString == null)
            return null;

        // Input that is not valid Base64 makes decode throw IllegalArgumentException, which the
        // catch below does not cover.
        byte[] data = Base64.decode(serializedString, Base64.NO_WRAP);
        if (data == null)
            return null;

        ByteArrayInputStream byteArrayIS = null;
        ObjectInputStream in = null;
        T deserializedObj = null;

        try {
            byteArrayIS = new ByteArrayInputStream(data);
            in = new ObjectInputStream(byteArrayIS);
            // The cast is unchecked, so a type that does not match T only fails as
            // ClassCastException where the caller assigns the result.
            deserializedObj = (T) in.readObject();

        } catch (IOException | ClassNotFoundException e) {
            // A corrupt stream or a class missing from the classpath leaves deserializedObj null,
            // and null is what is returned.
            e.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (byteArrayIS != null) {
                try {
                    byteArrayIS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return deserializedObj;
    }
}
