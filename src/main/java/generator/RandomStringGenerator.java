package generator;

import java.security.SecureRandom;

/** A random string of letters and digits of the given length, made once. */
public final class RandomStringGenerator {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final String value;

    public RandomStringGenerator(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        value = sb.toString();
    }

    @Override
    public String toString() {
        return value;
    }
}
