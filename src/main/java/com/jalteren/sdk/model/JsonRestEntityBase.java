package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * Base class for REST API JSON entities.
 *
 * <b>You should not use this class directly.</b>
 *
 * @param <T> the type of the response body
 */
public class JsonRestEntityBase<T> implements IEntity {

	/**
	 * REST API response status representation.
	 */
	@SerializedName("error")
	private JsonRestError error;

	/**
	 * REST API response body representation
	 */
	@SerializedName("result")
    private T result;

	protected void setResult(T result) {
		this.result = result;
	}

	/**
	 * Method called after data parsing and filling into the object
	 */
	public void postParse() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalteren.sdk.model.IEntity#getStatusId()
	 */
	@Override
	public int getStatusId() {
		// A response without an "error" object reports status 0.
		if (error == null) {
			return 0;
		}

		return error.getStatusId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalteren.sdk.model.IEntity#getStatusText()
	 */
	@Override
	public String getStatusText() {
		// Without an error there is no status text, so callers get null.
		if (error == null) {
			return null;
		}

		return error.getUserMessage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalteren.sdk.model.IEntity#isValid()
	 */
	@Override
	public boolean isValid() {
		// A response counts as valid if it carries either an error or a result. Only a response
		// missing both is invalid.
		return error != null || result != null;
	}

	public T getResult() {
		return result;
	}

	@Override
	public String toString() {

		try {
			Gson gson = new GsonBuilder().create();
			return gson.toJson(this);
		} catch (Exception e) {
			return String.format("Failed to serialize %s to JSON. Reason: %s.",
                    getClass().getSimpleName(),
                    e.toString());

		}
	}
}
