/*
 * Keeps a list of ContactInfo in memory and mirrors it as a JSON string in a caller-supplied map
 * under one key, "contacts" by default. The constructor loads any JSON already stored under that
 * key. Each mutating List method changes the in-memory list and then rewrites the whole list into
 * the map through serialize. Read methods go straight to the in-memory list. Because the map is
 * shared, anyone reading that key sees the JSON written after the latest change.
 */
package com.jalteren.sdk.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalteren.sdk.JalterenException;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Represents the {@link List} of {@link ContactInfo} items.
 * Changes to the collection are stored as JSON in the source map.
 */
public class ContactInfoCollection implements List<ContactInfo> {

	//==============================================
	// Private constants
	//==============================================

	private static final String DEFAULT_MAP_KEY = "contacts";

	//==============================================
	// Private fields
	//==============================================

	private List<ContactInfo> items;
	/**
	 * Shared with the caller; this class only ever writes the value under sourceMapKey.
	 */
	private final Map<String, String> sourceMap;
	private final String sourceMapKey;

	private Gson serializer;
	/**
	 * A TypeToken is needed because a class literal cannot express the generic List<ContactInfo>.
	 */
	private Type serializationType;

	//==============================================
	// Constructor
	//==============================================

	ContactInfoCollection(final @NonNull Map<String, String> sourceMap) {
		this(sourceMap, DEFAULT_MAP_KEY);
	}

	/**
	 * A null map or an empty key throws JalterenException with code 1003. Existing JSON under the key
	 * is loaded right away.
	 */
	ContactInfoCollection(final @NonNull Map<String, String> sourceMap, final @NonNull String sourceMapKey) {
		if (sourceMap == null) {
			throw new JalterenException("Source map can not be null.", 1003);
		}
		if(TextUtils.isEmpty(sourceMapKey)) {
			throw new JalterenException("Source map key can not be null.", 1003);
		}
		this.sourceMap = sourceMap;
		this.sourceMapKey = sourceMapKey;
		// Static and transient fields of ContactInfo are skipped when writing and when reading.
		this.serializer = new GsonBuilder()
				.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT)
				.create();
		this.serializationType = new TypeToken<List<ContactInfo>>() {
		}.getType();

		// Must run last, because deserialize uses both the serializer and the serialization type.
		this.deserialize();
	}

	//==============================================
	// List<ContactInfo> overrides
	//==============================================

	@Override
	public void add(final int index, final ContactInfo element) {
		// An index out of range throws before serialize runs, so the map keeps its old value.
		this.items.add(index, element);
		serialize();
	}

	@Override
	public boolean add(final ContactInfo object) {
		boolean result = this.items.add(object);
		// Writes to the map only when the list reports a change.
		if(result) {
			this.serialize();
		}
		return result;
	}

	@Override
	public boolean addAll(final int index, @NonNull final Collection<? extends ContactInfo> collection) {
		// Inserting an empty collection returns false, so nothing is written.
		boolean result = this.items.addAll(index, collection);
		if(result) {
			this.serialize();
		}
		return result;
	}

	@Override
	public boolean addAll(@NonNull final Collection<? extends ContactInfo> collection) {
		boolean result = this.items.addAll(collection);
		if(result) {
			this.serialize();
		}
		return result;
	}

	@Override
	public void clear() {
		this.items.clear();
		// Writes even when the list was already empty, so the key holds "[]" afterwards.
		this.serialize();
	}

	@Override
	public boolean contains(@SuppressWarnings("SuspiciousMethodCalls") final Object object) {
		return this.items.contains(object);
	}

	@Override
	public boolean containsAll(@NonNull final Collection<?> collection) {
		return this.items.containsAll(collection);
	}

	@Override
	public ContactInfo get(final int location) {
		return this.items.get(location);
	}

	@Override
	public int indexOf(@SuppressWarnings("SuspiciousMethodCalls") final Object object) {
		return this.items.indexOf(object);
	}

	@Override
	public boolean isEmpty() {
		return this.items.isEmpty();
	}

	@NonNull
	@Override
	public Iterator<ContactInfo> iterator() {
		// Wrapped so that removing through the iterator also updates the map.
		return new IteratorImpl(this.items.iterator());
	}

	@Override
	public int lastIndexOf(@SuppressWarnings("SuspiciousMethodCalls") final Object object) {
		return this.items.lastIndexOf(object);
	}

	@Override
	public ListIterator<ContactInfo> listIterator() {
		return this.items.listIterator();
	}

	@NonNull
	@Override
	public ListIterator<ContactInfo> listIterator(final int location) {
		return this.items.listIterator(location);
	}

	@Override
	public ContactInfo remove(final int location) {
		// A bad index throws before serialize, leaving the map unchanged.
		ContactInfo result = this.items.remove(location);
		this.serialize();
		return result;
	}

	@Override
	public boolean remove(final Object object) {
		// Removes only the first equal element and writes only when one matched.
		boolean result = this.items.remove(object);
		if(result) {
			this.serialize();
		}
		return result;
	}

	@Override
	public boolean removeAll(@NonNull final Collection<?> collection) {
		boolean result = this.items.removeAll(collection);
		if(result) {
			this.serialize();
		}
		return result;
	}

	@Override
	public boolean retainAll(@NonNull final Collection<?> collection) {
		// Writes only if some element was dropped.
		boolean result = this.items.retainAll(collection);
		if(result) {
			this.serialize();
		}
		return result;
	}

	@Override
	public ContactInfo set(final int location, final ContactInfo object) {
		// Writes even when the new element equals the old one.
		ContactInfo result = this.items.set(location, object);
		this.serialize();
		return result;
	}

	@Override
	public int size() {
		return this.items.size();
	}

	@NonNull
	@Override
	public List<ContactInfo> subList(final int start, final int end) {
		return this.items.subList(start, end);
	}

	@NonNull
	@Override
	public Object[] toArray() {
		return this.items.toArray();
	}

	@NonNull
	@Override
	public <T> T[] toArray(@NonNull final T[] array) {
		return this.items.toArray(array);
	}

	//==============================================
	// Private methods
	//==============================================

	private void deserialize() {
		String contactsString = this.sourceMap.get(this.sourceMapKey);
		// A missing or empty value starts an empty list instead of parsing.
		if(TextUtils.isEmpty(contactsString)) {
			this.items = new ArrayList<>();
		} else {
			this.items = serializer.fromJson(contactsString, this.serializationType);
			// Gson gives null for the JSON literal null, so fall back to an empty list.
			if (this.items == null) {
				this.items = new ArrayList<>();
			}
		}
	}

	/**
	 * Rewrites the whole list each time, so the cost grows with its size; protected, so subclasses
	 * can force a write.
	 */
	protected void serialize() {
		if (this.items == null) {
			this.items = new ArrayList<>();
		}

		// An empty list is written as "[]", and one contact as a one-element JSON array.
		String contactsString = this.serializer.toJson(this.items, serializationType);
		this.sourceMap.put(this.sourceMapKey, contactsString);
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || this.getClass() != o.getClass()) return false;

		ContactInfoCollection that = (ContactInfoCollection) o;

		// Compares only the contacts, so two collections on different maps or keys with equal
		// items are equal.
		return this.items.equals(that.items);
	}

	@Override
	public int hashCode() {
		// Uses only the items, matching equals.
		return this.items.hashCode();
	}

	@Override
	public String toString() {
		return this.items.toString();
	}

	//==============================================
	// Iterator implementation
	//==============================================
	private class IteratorImpl implements Iterator<ContactInfo> {

		private Iterator<ContactInfo> itemsIterator;

		IteratorImpl(Iterator<ContactInfo> adaptedIterator) {
			this.itemsIterator = adaptedIterator;
		}
		@Override
		public boolean hasNext() {
			return this.itemsIterator.hasNext();
		}

		@Override
		public ContactInfo next() {
			return this.itemsIterator.next();
		}

		@Override
		public void remove() {
			// If next has not been called, this throws before serialize, so nothing is written.
			this.itemsIterator.remove();
			// Refers to the enclosing collection, so the removal reaches the shared map.
			ContactInfoCollection.this.serialize();
		}
	}
}
