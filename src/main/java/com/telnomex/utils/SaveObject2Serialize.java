/*
 * Writes one object to a file with Java serialization and reads it back, creating missing parent
 * folders on write.
 */
package com.telnomex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saves an object to a file with Java serialization and reads it back.
 */
public class SaveObject2Serialize {

	/**
	 * 将对象序列化到文件, 文件夹不存在时先创建
	 */
	public static void serialize(String path, Object obj) throws IOException {
		File file = new File(path);
		// A bare file name has no parent, so there is nothing to create.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(obj);
		}
	}

	/**
	 * 从文件反序列化对象
	 */
	public static Object deserialize(String path) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			// The caller casts the result; a class absent from the classpath raises
			// ClassNotFoundException.
			return in.readObject();
		}
	}
}
