/*
 * Marks a field for the reflective JSON mapper, whose runtime reads name() as the key; fields
 * without it are skipped when writing and reading.
 */
package com.albevia.learningteaching.http.json;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface JsonColunm {
    /**
     * Field name located in json file.
     */
    String name();

    String description() default "";
}
