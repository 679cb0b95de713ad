/*
 * Converts ProfileRegisterUserAccountWithOpenIdTokenDTO to and from a JSON object of five string
 * keys: subjectToken, subjectTokenType, subjectIssuer, country and language. The constructor takes
 * one String adapter per field from the Gson instance. write emits the keys in that order, while
 * read accepts them in any order and skips keys it does not know. Values found are held in locals
 * and handed to the DTO constructor only after the closing brace, and a JSON null maps to a Java
 * null both ways.
 */
package com.quavivia.parking.appservices.dto.profile;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ProfileRegisterUserAccountWithOpenIdTokenDTO extends
		TypeAdapter<ProfileRegisterUserAccountWithOpenIdTokenDTO> {

	private final TypeAdapter<String> adapter_subjectToken;
	private final TypeAdapter<String> adapter_subjectTokenType;
	private final TypeAdapter<String> adapter_subjectIssuer;
	private final TypeAdapter<String> adapter_country;
	private final TypeAdapter<String> adapter_language;

	public ValueTypeAdapter_ProfileRegisterUserAccountWithOpenIdTokenDTO(Gson gson,
			TypeToken<ProfileRegisterUserAccountWithOpenIdTokenDTO> typeToken) {
		this.adapter_subjectToken = gson.getAdapter(String.class /*
																 * subjectToken
																 * (java.lang.String)
																 */);
		this.adapter_subjectTokenType = gson.getAdapter(String.class /*
																	 * subjectTokenType
																	 * (java.lang.String)
																	 */);
		this.adapter_subjectIssuer = gson.getAdapter(String.class /*
																	 * subjectIssuer
																	 * (java.lang.String)
																	 */);
		this.adapter_country = gson.getAdapter(String.class /*
															 * country
															 * (java.lang.String)
															 */);
		this.adapter_language = gson.getAdapter(String.class /*
															 * language
															 * (java.lang.String)
															 */);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void write(JsonWriter out, ProfileRegisterUserAccountWithOpenIdTokenDTO value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		// The JSON key names are literal strings here and in read, so renaming a DTO getter does
		// not change the wire format. A key renamed in one method must also be renamed in the
		// other.
		out.beginObject();
		out.name("subjectToken");
		adapter_subjectToken.write(out, value.getSubjectToken());
		out.name("subjectTokenType");
		adapter_subjectTokenType.write(out, value.getSubjectTokenType());
		out.name("subjectIssuer");
		adapter_subjectIssuer.write(out, value.getSubjectIssuer());
		out.name("country");
		adapter_country.write(out, value.getCountry());
		out.name("language");
		adapter_language.write(out, value.getLanguage());
		out.endObject();
	}

	@Override
	@SuppressWarnings("deprecation")
	public ProfileRegisterUserAccountWithOpenIdTokenDTO read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		in.beginObject();
		String subjectToken__item = null;
		String subjectTokenType__item = null;
		String subjectIssuer__item = null;
		String country__item = null;
		String language__item = null;
		// The loop stops at the end of the object, leaving endObject to consume the closing brace.
		// A repeated key overwrites the earlier value, and a missing one stays null.
		while (in.hasNext()) {
			switch (in.nextName()) {
			case "subjectToken":
				subjectToken__item = adapter_subjectToken.read(in);
				break;
			case "subjectTokenType":
				subjectTokenType__item = adapter_subjectTokenType.read(in);
				break;
			case "subjectIssuer":
				subjectIssuer__item = adapter_subjectIssuer.read(in);
				break;
			case "country":
				country__item = adapter_country.read(in);
				break;
			case "language":
				language__item = adapter_language.read(in);
				break;
			default:
				// skipValue discards the full value of an unknown key, including nested objects
				// and arrays.
				in.skipValue();
				break;
			}
		}
		in.endObject();
		return new ProfileRegisterUserAccountWithOpenIdTokenDTO(subjectToken__item, subjectTokenType__item,
				subjectIssuer__item, country__item, language__item);
	}

}
