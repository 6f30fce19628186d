package http;

/** Turns a response body into the value a caller wants. */
public interface ResponseConverter {
    Object convert(Object value);
}
