package http;

/** One request to a server, as handed to its ResponseCallback. */
public interface ApiCall {
}
