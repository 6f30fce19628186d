package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation specifying a name and its alternate names for the annotated element
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NameAlias {
    String value();

    /**
     * Alternate names default to an empty array, so only value must be given.
     */
    String[] alternate() default {};
}
