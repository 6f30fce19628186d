/*
 * Provider that builds a new object on every get call, with the kind fixed by which constructor
 * ran. The constructor taking a context factory sets mode 0 and pairs the context with two fixed
 * clock providers to build BackendDependencies. The other sets mode 1 and combines a context with
 * a string and an integer from fixed providers into an l_2. Nothing is cached, so each get yields
 * a fresh instance.
 */
package transport.backend;

import android.content.Context;

import c3.l_2;

public final class BackendFactoryProvider implements X2.b_2 {
    /**
     * 0 or 1, set only by the constructors; get treats any value other than 0 as the l_2 case.
     */
    public final int mode;
    public final N7.a_2 contextProvider;
    public final N7.a_2 secondProvider;
    public final N7.a_2 thirdProvider;

    public BackendFactoryProvider(X2.c_2 contextFactory) {
        this.mode = 0;
        N7.a_2 wallClockProvider = e3.a_2.a;
        N7.a_2 monotonicClockProvider = e3.a_2.b;
        this.contextProvider = contextFactory;
        this.secondProvider = wallClockProvider;
        this.thirdProvider = monotonicClockProvider;
    }

    @Override // N7.a_2
    public final Object get() {
        switch (this.mode) {
            case 0:
                // The second provider is the wall clock and the third the monotonic one, matching
                // the argument order of the BackendDependencies constructor.
                return new BackendDependencies((Context) this.contextProvider.get(), (e3.b_2) this.secondProvider.get(), (e3.b_2) this.thirdProvider.get());
            default:
                Context context = (Context) this.contextProvider.get();
                // In mode 1 the second and third providers must yield a String and an Integer; any
                // other type fails here with ClassCastException.
                String str = (String) this.secondProvider.get();
                int intValue = ((Integer) this.thirdProvider.get()).intValue();
                return new l_2(intValue, context, str);
        }
    }

    public BackendFactoryProvider(N7.a_2 contextProvider) {
        this.mode = 1;
        N7.a_2 stringProvider = c3.e_2.a;
        N7.a_2 intProvider = c3.e_2.b;
        this.contextProvider = contextProvider;
        this.secondProvider = stringProvider;
        this.thirdProvider = intProvider;
    }
}
