/*
 * Holds a single instance, created eagerly when the class is initialized.
 */
package app.text;

// 创建单例对象 INSTANCE
public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
