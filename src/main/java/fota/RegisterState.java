package fota;

/**
 * The agent's registration record (its "register" table, one row), 1 where done: terms agreed,
 * device registered, update news taken for it, consumer.
 */
public final class RegisterState {
    public int terms;
    public int register;
    public int push;
    public int consumer;
}
