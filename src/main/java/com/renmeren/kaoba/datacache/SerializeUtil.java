/*
 * Turns a Serializable object into a byte array with standard Java object serialization and reads
 * such bytes back into an object.
 */
package com.renmeren.kaoba.datacache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializeUtil {
	
	public static Object deserialize(byte[] data) throws IOException,
			ClassNotFoundException {

		Object deserializedObject = null;
		// Null or zero-length data returns null without opening a stream, which is how KVCacheUtil
		// reads an empty cache row as null.
		if(data != null && data.length >0) {
			InputStream inputStream = new ByteArrayInputStream(data);
			ObjectInputStream objectInputputStream = new ObjectInputStream(inputStream);
			deserializedObject = objectInputputStream.readObject();
		}
		return deserializedObject;
	}
	
	public static byte[] serialize(Serializable object) throws IOException {
		byte[] byteArray = null;
		// A null object gives a null array rather than a serialized null.
		if(object != null) {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
			objectOutputStream.writeObject(object);
			byteArray = outputStream.toByteArray();
		}
		return byteArray;
	}
}
