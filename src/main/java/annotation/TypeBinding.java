package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Associates a class value with the annotated element
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeBinding {

  /**
   * The class bound to the annotated element; it has no default, so it must always be given.
   */
  Class<?> value();

  /**
   * Defaults to true when the annotation omits it.
   */
  boolean nullSafe() default true;
}
