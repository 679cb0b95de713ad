/*
 * Models one autocomplete suggestion mapped from JSON by Gson: a place id, a description, the
 * matched substring ranges and the terms. Each nested type holds one range or one term. All three
 * types implement Parcelable and write and read their fields in the same fixed order; the lists go
 * through ParcelableUtils with the nested CREATORs. The list getters return read-only views, or an
 * empty list when the field is null. equals and hashCode in each type cover every one of its
 * fields.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.util.Collections;
import java.util.List;

/**
 * Autocomplete match
 */
public class AutocompleteMatch implements Parcelable {
    @SerializedName("placeId")
    private String placeId;

    @SerializedName("description")
    private String description;

    @SerializedName("matchedSubstrings")
    private List<MatchedString> matchedStrings;

    @SerializedName("terms")
    private List<Term> terms;

    public String getPlaceId() {
        return placeId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns a live read-only view: writes through it throw UnsupportedOperationException. A null
     * field gives the shared empty list.
     */
    public List<MatchedString> getMatchedStrings() {
        //noinspection unchecked
        return matchedStrings != null ? Collections.unmodifiableList(matchedStrings) : Collections.EMPTY_LIST;
    }

    public List<Term> getTerms() {
        //noinspection unchecked
        return terms != null ? Collections.unmodifiableList(terms) : Collections.EMPTY_LIST;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: place id, description, matched
        // strings, terms.
        dest.writeString(this.placeId);
        dest.writeString(this.description);
        ParcelableUtils.writeTypedList(dest, this.matchedStrings);
        ParcelableUtils.writeTypedList(dest, this.terms);
    }

    /**
     * A no-argument constructor that Gson can call reflectively before it fills the fields.
     */
    private AutocompleteMatch() {
        super();
    }

    AutocompleteMatch(Parcel in) {
        this.placeId = in.readString();
        this.description = in.readString();
        // Reads each list with the element type's CREATOR, matching writeTypedList in
        // writeToParcel.
        this.matchedStrings = ParcelableUtils.readTypedListIntoArrayList(in, MatchedString.CREATOR);
        this.terms = ParcelableUtils.readTypedListIntoArrayList(in, Term.CREATOR);
    }

    public static final Parcelable.Creator<AutocompleteMatch> CREATOR = new Parcelable.Creator<AutocompleteMatch>() {
        @Override
        public AutocompleteMatch createFromParcel(Parcel source) {
            return new AutocompleteMatch(source);
        }

        @Override
        public AutocompleteMatch[] newArray(int size) {
            return new AutocompleteMatch[size];
        }
    };

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final AutocompleteMatch that = (AutocompleteMatch) o;

        // Unlike the other fields, placeId is dereferenced directly, so equals and hashCode expect
        // it to be set.
        if (!placeId.equals(that.placeId)) {
            return false;
        }

        if (description != null ? !description.equals(that.description) : that.description != null) {
            return false;
        }

        // Compares the raw fields, so a null list and an empty list are unequal, even though both
        // getters return an empty list for them.
        if (matchedStrings != null
                ? !matchedStrings.equals(that.matchedStrings) : that.matchedStrings != null) {
            return false;
        }

        if (terms != null ? !terms.equals(that.terms) : that.terms != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31; null fields contribute 0.
        int result = placeId.hashCode();
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (matchedStrings != null ? matchedStrings.hashCode() : 0);
        result = 31 * result + (terms != null ? terms.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " = {"
            + "placeId='" + placeId + '\''
            + ", description='" + description + '\''
            + ", matchedStrings=" + matchedStrings
            + ", terms=" + terms
            + '}';
    }

    /**
     * Autocomplete matched string
     */
    public static class MatchedString implements Parcelable {
        /**
         * The Gson-mapped size and start of one matched range, both plain ints that default to 0
         * when absent from the JSON.
         */
        @SerializedName("length")
        private int length;

        @SerializedName("offset")
        private int offset;

        public int getLength() {
            return length;
        }

        public int getOffset() {
            return offset;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes length before offset; the Parcel constructor reads them in the same order.
            dest.writeInt(this.length);
            dest.writeInt(this.offset);
        }

        MatchedString() {
            super();
        }

        MatchedString(Parcel in) {
            this.length = in.readInt();
            this.offset = in.readInt();
        }

        public static final Parcelable.Creator<MatchedString> CREATOR = new Parcelable.Creator<MatchedString>() {
            @Override
            public MatchedString createFromParcel(Parcel source) {
                return new MatchedString(source);
            }

            @Override
            public MatchedString[] newArray(int size) {
                return new MatchedString[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final MatchedString that = (MatchedString) o;

            if (length != that.length) {
                return false;
            }

            // Equal only when both values match; length 3 at offset 0 differs from length 3 at
            // offset 2.
            return offset == that.offset;
        }

        @Override
        public int hashCode() {
            int result = length;
            result = 31 * result + offset;
            return result;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " = {"
                + "length=" + length
                + ", offset=" + offset
                + '}';
        }
    }

    /**
     * Autocomplete term
     */
    public static class Term implements Parcelable {
        /**
         * The JSON key "value" maps to the field named term.
         */
        @SerializedName("value")
        private String term;

        @SerializedName("offset")
        private int offset;

        public String getTerm() {
            return term;
        }

        public int getOffset() {
            return offset;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the term text, then the offset; the Parcel constructor below reads them in
            // this order.
            dest.writeString(this.term);
            dest.writeInt(this.offset);
        }

        Term() {
            super();
        }

        Term(Parcel in) {
            this.term = in.readString();
            this.offset = in.readInt();
        }

        public static final Parcelable.Creator<Term> CREATOR = new Parcelable.Creator<Term>() {
            @Override
            public Term createFromParcel(Parcel source) {
                return new Term(source);
            }

            @Override
            public Term[] newArray(int size) {
                return new Term[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final Term term1 = (Term) o;

            if (offset != term1.offset) {
                return false;
            }

            // After the offsets match, compares the term text null-safely, so two null terms are
            // equal.
            return term != null ? term.equals(term1.term) : term1.term == null;
        }

        @Override
        public int hashCode() {
            // A null term contributes 0, then the offset is folded in with the multiplier 31,
            // matching the fields equals compares.
            int result = term != null ? term.hashCode() : 0;
            result = 31 * result + offset;
            return result;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " = {" +
                    "term='" + term + '\'' +
                    ", offset=" + offset +
                    '}';
        }
    }
}
