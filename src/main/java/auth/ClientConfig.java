/*
 * Creates the single SamsungAccountClient held as SECRET_CONFIG when the class loads, with no
 * service, no token and a connector pointing back to it.
 */
package auth;

public abstract class ClientConfig {
    public static final SamsungAccountClient SECRET_CONFIG;

    static {
        SamsungAccountClient samsungAccountClient = new SamsungAccountClient();
        samsungAccountClient.serviceInterface = null;
        samsungAccountClient.token = null;
        samsungAccountClient.secretKeyName = "client_secret";
        // The connector gets a back-reference to this client, and ensureBoundThenRequest passes it
        // to bindService.
        samsungAccountClient.serviceConnection = new ServiceConnector(0, samsungAccountClient);
        SECRET_CONFIG = samsungAccountClient;
    }
}
