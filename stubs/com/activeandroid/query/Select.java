// Replacement for ActiveAndroid (not served by the registry): a small ORM on SQLite with only the members this project calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Start of a query: {@code new Select().from(X.class).where("A = ?", a).execute()}. Selects all columns. */
public final class Select {
    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
