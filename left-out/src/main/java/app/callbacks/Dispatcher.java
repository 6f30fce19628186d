// First-commit code of src/main/java/app/callbacks/Dispatcher.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.
package app.callbacks;

// Dispatcher imports used only by the blocks below (library internals and the firmware-update agent UI)
import access.DrawerListener;
import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import androidx.fragment.app.D_2;
import androidx.fragment.app.G_2;
import androidx.fragment.app.p_2;
import androidx.lifecycle.A_2;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.google.android.material.behavior.SwipeDismissBehavior;
import compat.ObjectUtils;
import continuation.CancellableContinuation;
import coroutines.Continuation;
import errors.ProtocolException;
import flow.Flow;
import flow.FlowCollector;
import flowadapter.SpatialSensorAdapter;
import fonts.FontCallback;
import graphics.Insets;
import http.Call;
import http.CallAdapter;
import http.CallFuture;
import http.CallResponse;
import http.Callback;
import http.Invocation;
import http.RemoteCall;
import httploader.HttpLoader;
import listeners.ListenerBridge;
import loader.AssetFetcherFactory;
import loader.Loader;
import loader.LoaderCache;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ResourceLoader;
import loader.UriFetcherFactory;
import loader.UriLoader;
import menu.MenuCallback;
import menu.MenuModel;
import reflect.TypeHolder;
import runtime.NullValueException;
import runtime.ResultFailure;
import runtime.Unit;
import stores.SharedStore;
import suspension.SuspendMarker;
import textstyle.TextStyleHost;
import toolbar.MenuOwner;
import viewcompat.FitsSystemWindowsHelper;
import viewcompat.KeyDispatchHelper;
import viewcompat.LayoutDirectionHelper;
import viewcompat.SppResultCallback;
import viewcompat.WindowInsetsImpl;
import viewcompat.WindowInsetsWrapper;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.WeakHashMap;
// onMenuItemSelected(MenuModel, MenuItem): appcompat MenuBuilder.Callback (androidx.appcompat)
    @Override
    public boolean onMenuItemSelected(final MenuModel menu, final MenuItem menuItem) {
        ((MenuOwner) target).getClass();
        // The cast and getClass fail at once when target is not a MenuOwner or is null. Otherwise
        // the item is reported as not handled.
        return false;
    }
// perform(View), kind 8 and default: Material SwipeDismissBehavior and ViewPager2 accessibility actions (material, androidx.viewpager2)
    @Override
    public boolean perform(final View view) {
        // handled starts true and turns false only when the check in case 8 fails. The default
        // case always returns true.
        boolean handled = true;
        switch (kind) {
            case 8: {
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
                // The boolean from behavior.t(view) alone decides whether the view is moved,
                // hidden and reported. When it is false, nothing changes and false is returned.
                boolean canSwipe = behavior.t(view);
                int rtl = 0;
                if (canSwipe) {
                    WeakHashMap viewMap = KeyDispatchHelper.viewMap;
                    // LayoutDirectionHelper returning 1 (right-to-left) sets rtl to 1; any other
                    // value keeps 0.
                    if (LayoutDirectionHelper.getLayoutDirection(view) == 1) {
                        rtl = 1;
                    }
                    // Worked offsets for width 300: direction 1 in left-to-right gives -300, and
                    // direction 0 in right-to-left gives -300. Direction 0 in left-to-right gives
                    // +300, and any other direction value also gives +300.
                    int direction = behavior.d;
                    // slide the view out on the side matching the swipe direction and layout direction
                    view.offsetLeftAndRight(direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth()
                            : view.getWidth());
                    // The view is made fully transparent after the shift, before any listener
                    // runs.
                    view.setAlpha(0.0F);
                    ListenerBridge listener = behavior.b;
                    // With no listener the view still stays shifted and transparent; only the
                    // notification is skipped.
                    if (listener != null) {
                        listener.onDismiss(view);
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            default: {
                // The default case expects the view to be a ViewPager2 and targets the page before
                // the current one. For example, current item 3 gives 2, while current 0 gives -1,
                // which is passed as is.
                int previousItem = ((ViewPager2) view).getCurrentItem() - 1;
                ViewPager2 pager = (ViewPager2) ((SharedStore) target).pager;
                // The page change happens only when pager.z is set, yet the action reports true
                // either way.
                if (pager.z) {
                    pager.c(previousItem, true);
                }
                return true;
            }
        }
    }
// c(Object): the DialogFragment view-lifecycle observer (androidx.fragment, Sesl fork)
    @Override
    public void c(final Object o) {
        // A null emission is ignored; only non-null values go on to the fragment checks.
        if ((androidx.lifecycle.s_2) o != null) {
            final androidx.fragment.app.k_2 fragment = (androidx.fragment.app.k_2) target;
            // Nothing happens unless fragment.j0 is set.
            if (fragment.j0) {
                final View view = fragment.M();
                // A view that already has a parent is rejected with an exception instead of being
                // moved into the dialog.
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                if (fragment.n0 != null) {
                    // Level 3 is Log.DEBUG, so the message is built only when debug logging is on
                    // for the FragmentManager tag.
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d("SeslDialogFragment", "DialogFragment " + this + " setting the content view on " + fragment.n0);
                    }
                    // When fragment.n0 is null, the view is not set as content anywhere.
                    fragment.n0.setContentView(view);
                }
            }
        }
    }
// getType(): a Retrofit/Gson type holder (Retrofit)
    @Override
    public Type getType() {
        // The stored target is handed back as the Type, so whatever created this dispatcher must
        // have stored a Type there.
        return (Type) target;
    }
// collectFlow(FlowCollector, Continuation): a Flow wrapper (kotlinx.coroutines)
    @Override
    public Object collectFlow(final FlowCollector collector, final Continuation continuation) {
        // The downstream collector is wrapped in a kind-0 SpatialSensorAdapter, and the target
        // flow is collected into that wrapper.
        SpatialSensorAdapter adapter = new SpatialSensorAdapter(0, collector);
        Object result = ((Flow) target).collectFlow(adapter, continuation);
        // The suspension marker is passed back so the caller suspends. Any other completion value
        // is replaced by Unit.INSTANCE.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
// onMenuModeChange(MenuModel): appcompat MenuBuilder.Callback (androidx.appcompat)
    @Override
    public void onMenuModeChange(final MenuModel menu) {
    }
// adapt(RemoteCall): the CompletableFuture call adapter (Retrofit)
    @Override
    public Object adapt(final RemoteCall call) {
        // The future is returned at once. The call is enqueued with a kind-6 ListenerBridge that
        // holds the same future.
        final CallFuture future = new CallFuture(call);
        call.enqueue(new ListenerBridge(6, future));
        return future;
    }
// onActivityResult(Object), default kind: FragmentManager's activity-result callback (androidx.fragment)
            default: {
                final androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;
                final G_2 manager = (G_2) target;
                // pollFirst removes the head of manager.C, so each result consumes one recorded
                // launch. An empty queue yields null and only a warning.
                final D_2 launchInfo = (D_2) manager.C.pollFirst();
                if (launchInfo == null) {
                    Log.w("FragmentManager", "No Activities were started for result for " + this);
                } else {
                    final SharedStore store = manager.c;
                    final String who = launchInfo.i;
                    // The fragment is looked up by the launch's recorded string. An unknown id
                    // only logs, and the result is dropped.
                    final p_2 fragment = store.findFragment(who);
                    if (fragment == null) {
                        Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
                    } else {
                        final int resultCode = result.i;
                        // The launch's j value, the result code and result.j are forwarded
                        // together to fragment.v.
                        fragment.v(launchInfo.j, resultCode, result.j);
                    }
                }
                return;
            }
// buildUriFetcher(Uri), kind 4: Glide UriLoader.StreamFactory (Glide)
    @Override
    public com.bumptech.glide.load.data.e_2 buildUriFetcher(final Uri uri) {
        // The fetcher gets the ContentResolver held in target, the requested uri and kind 1.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) target, uri, 1);
    }
// onFailure(Call, Throwable) / onResponse(Call, Response): KotlinExtensions.await callback (Retrofit)
    @Override
    public void onFailure(final Call call, final Throwable t) {
        // Both null checks throw before the continuation is touched.
        Intrinsics.checkParameterNotNull(call, "call");
        Intrinsics.checkParameterNotNull(t, "t");
        // The continuation resumes with the value d.l returns for t.
        final ResultFailure failure = com.bumptech.glide.d.l(t);
        ((CancellableContinuation) target).resumeWith(failure);
    }

    @Override
    public void onResponse(final Call call, final CallResponse response) {
        Intrinsics.checkParameterNotNull(call, "call");
        Intrinsics.checkParameterNotNull(response, "response");
        // There are three outcomes. A non-2xx response resumes with a ProtocolException, a success
        // with a body resumes with the body, and a success with a null body resumes with a
        // NullValueException that names the service method.
        final boolean successful = response.raw.isSuccessful();
        final Continuation continuation = (CancellableContinuation) target;
        if (successful) {
            final Object body = response.body;
            if (body == null) {
                final SharedHandle request = call.request();
                request.getClass();
                // The request's tag map is keyed by class. Without an Invocation tag, the
                // exception is thrown from the callback itself, and the continuation is not
                // resumed.
                final Object invocation = Invocation.class.cast(((Map) request.tags).get(Invocation.class));
                if (invocation == null) {
                    final NullValueException exception = new NullValueException();
                    Intrinsics.sanitizeStackTrace(exception, Intrinsics.class.getName());
                    throw exception;
                }
                final Method method = ((Invocation) invocation).method;
                Intrinsics.checkExpressionNotNull(method, "method");
                final Class declaringClass = method.getDeclaringClass();
                Intrinsics.checkExpressionNotNull(declaringClass, "method.declaringClass");
                // For a method getUser declared in com.example.Api, the message reads "Response
                // from com.example.Api.getUser was null but response body type was declared as
                // non-null".
                final String message = "Response from " + declaringClass.getName() + "." + method.getName()
                        + " was null but response body type was declared as non-null";
                continuation.resumeWith(com.bumptech.glide.d.l(new NullValueException(message)));
            } else {
                continuation.resumeWith(body);
            }
        } else {
            // The failure carries the whole unsuccessful response.
            continuation.resumeWith(com.bumptech.glide.d.l(new ProtocolException(response)));
        }
    }
// onApplyInsets(View, WindowInsets): AppBarLayout's window-insets listener (material, Sesl fork)
    @Override
    public WindowInsetsWrapper onApplyInsets(final View view, final WindowInsetsWrapper insets) {
        final int unusedConstant = AppBarLayout.W;
        final WindowInsetsImpl impl = insets.impl;
        // Two inset sets are read from the same insets, using type masks 7 and 64.
        final Insets systemInsets = impl.getInsets(7);
        final Insets tappableInsets = impl.getInsets(64);
        final AppBarLayout appBarLayout = (AppBarLayout) target;
        // The scroll behavior is refreshed only when either inset set differs from the stored
        // pair. The new pair is then stored, so identical insets do not trigger again.
        if (!tappableInsets.equals(appBarLayout.U_3) || !systemInsets.equals(appBarLayout.V)) {
            Log.d("AppBarLayout", "[onApplyWindowInsets] sysInsets : " + systemInsets + ", tappableInsets : " + tappableInsets);
            if (AppBarLayout.a(appBarLayout) != null) {
                final SeslImmersiveScrollBehavior behavior = AppBarLayout.a(appBarLayout);
                // The three calls run only when behavior.D is non-null, since the last one
                // dereferences it.
                if (behavior.D != null) {
                    behavior.N();
                    behavior.Z();
                    behavior.D.g(behavior.t());
                }
            }
            appBarLayout.V = systemInsets;
            appBarLayout.U_3 = tappableInsets;
        }
        final WeakHashMap viewMap = KeyDispatchHelper.viewMap;
        final WindowInsetsWrapper appliedInsets;
        // The insets are kept only when the layout fits system windows; otherwise null is
        // recorded.
        if (FitsSystemWindowsHelper.getFitsSystemWindows(appBarLayout)) {
            appliedInsets = insets;
        } else {
            appliedInsets = null;
        }
        // On a change, drawing is enabled only when appBarLayout.z is non-null and the top inset
        // is positive, and a new layout is requested. The original insets are returned unchanged
        // in every case.
        if (!ObjectUtils.areEqual(appBarLayout.o, appliedInsets)) {
            appBarLayout.o = appliedInsets;
            appBarLayout.setWillNotDraw(!(appBarLayout.z != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }
// onFontRetrieved(Typeface): TextAppearance font callback (material)
    @Override
    public void onFontRetrieved(final Typeface typeface) {
        final TextStyleHost host = (TextStyleHost) target;
        // invalidate(false) runs only when applyTypeface reports true.
        if (host.applyTypeface(typeface)) {
            host.invalidate(false);
        }
    }
// buildAssetFetcher(AssetManager, String), kind 1: Glide AssetUriLoader.StreamFactory (Glide)
    @Override
    public com.bumptech.glide.load.data.e_2 buildAssetFetcher(final AssetManager assetManager, final String path) {
        // The fetcher receives the asset manager, the asset path and kind 1.
        return new com.bumptech.glide.load.data.j_2(assetManager, path, 1);
    }
// build(LoaderRegistry), kinds 1, 3, 4 and default: Glide ModelLoaderFactory of AssetUriLoader, ResourceLoader, UriLoader and HttpGlideUrlLoader (Glide)
    @Override
    public Loader build(final LoaderRegistry registry) {
        // kind picks the loader. Kind 1 wraps the AssetManager and passes this dispatcher as
        // factory, kind 3 wraps Resources around a Uri loader, and kind 4 builds a UriLoader on
        // this dispatcher. The default expects target to be another Dispatcher.
        switch (kind) {
            case 1: {
                final AssetManager assetManager = (AssetManager) target;
                return new ResourceLoader(assetManager, 0, this);
            }
            case 3: {
                // The registry must be able to build a Uri-to-InputStream loader; the resource
                // loader delegates its requests to it.
                final Loader uriLoader = registry.build(Uri.class, InputStream.class);
                final Resources resources = (Resources) target;
                return new ResourceLoader(resources, uriLoader);
            }
            case 4:
                return new UriLoader(this);
            default:
                return new HttpLoader((Dispatcher) target);
        }
    }
// Dispatcher(int), kinds 2, 5 and default: Glide ModelCache of 500 entries for HttpGlideUrlLoader (Glide)
                    target = new LoaderCache(500L);
