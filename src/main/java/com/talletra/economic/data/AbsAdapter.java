/*
 * Gson TypeAdapter that writes a value by turning it into a JSON tree with its own Gson instance
 * and emitting that tree. Reading consumes a JSON null token when one comes next, and the result
 * is null either way.
 */
package com.talletra.economic.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class AbsAdapter<T> extends TypeAdapter<T> {
	private final Gson gson = new Gson();
	private final Type typeOfT = new TypeToken<T>() {
	}.getType();
	private final Type typeOfObject = new TypeToken<Object>() {
	}.getType();
	private final Class<T> classOfT;

	public AbsAdapter(Class<T> classOfT) {
		this.classOfT = classOfT;
	}

	@Override
	public void write(JsonWriter out, T value) throws IOException {
		// The tree comes from a separate, plain Gson, so adapters registered on the outer Gson are
		// not applied to value here.
		JsonElement json = gson.toJsonTree(value, typeOfT);
		gson.toJson(json, out);
	}

	@Override
	public T read(JsonReader in) throws IOException {

		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
		}
		return null;
	}
}
