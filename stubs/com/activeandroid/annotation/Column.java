// Replacement for ActiveAndroid (not served by the registry): a small ORM on SQLite with only the members this project calls.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Maps a model field to a column; the SQL type follows the field's Java type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    /** SQLite conflict resolutions, written into the column's UNIQUE clause. */
    enum ConflictAction { ROLLBACK, ABORT, FAIL, IGNORE, REPLACE }
}
