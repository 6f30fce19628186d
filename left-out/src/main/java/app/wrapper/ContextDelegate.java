// ContextDelegate: imports of the library roles below (AndroidX core, fragment and viewpager2, Material, Glide, Retrofit) and of the interfaces only they implemented
import api.ProtocolException;
import callbacks.SignInCallbacks;
import compat.InsetsImpl;
import compat.InsetsListener;
import compat.KeyDispatchHelper;
import compat.ViewHelper;
import compat.WindowInsetsState;
import drawer.DrawerListener;
import event.UiEventListener;
import graphics.InsetValues;
import handler.ValueConsumer;
import http.ApiCall;
import http.ApiResponse;
import http.ResponseCallback;
import input.InputContentImpl;
import io.FotaResponseTimerTask;
import loader.AssetFetcherFactory;
import loader.AssetLoader;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.UriFetcherFactory;
import loader.UriLoader;
import menu.InsetsFrameLayout;
import menu.MenuCallback;
import menu.NavigationMenuAdapter;
import navigation.NavigationPanel;
import app.ixsavio.IxsaVioManager;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.graphics.Rect;
import androidx.fragment.app.D_2;
import androidx.fragment.app.G_2;
import androidx.fragment.app.W_2;
import androidx.viewpager2.widget.ViewPager2;
import com.bumptech.glide.load.data.j_2;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
// ContextDelegate implements, of those roles: LoaderFactory, AssetFetcherFactory, UriFetcherFactory, ResponseCallback, MenuCallback, InsetsListener, UiEventListener, DrawerListener, androidx.activity.result.b_2, ValueConsumer

// ContextDelegate(int) kind 5 (Glide key pool), first line of the case: Glide Util's static init
                char[] cArr = FotaResponseTimerTask.CHARS;

// ContextDelegate(Uri, ClipDescription, Uri), kind 18: InputContentInfoCompat (androidx.core)
    public ContextDelegate(Uri uri, ClipDescription clipDescription, Uri uri2) {
        // Kind 18 marks this instance as holding content info; the constructor keeps the three
        // values only inside target.
        kind = 18;
        // API 25 and later use InputContentImpl. Earlier releases use a IxsaVioManager built from
        // the same three values.
        if (Build.VERSION.SDK_INT >= 25) {
            target = new InputContentImpl(uri, clipDescription, uri2);
        } else {
            target = new IxsaVioManager(uri, clipDescription, uri2, 12);
        }
    }

// advanceViewPager(): ViewPager2's page-right accessibility action (androidx.viewpager2)
    @Override
    public boolean advanceViewPager(View view) {
        // The new page index is the current item plus one, so item 3 asks for page 4. It is
        // applied to the pager reached through target, not to the view argument, and only when
        // that pager's z field is true. The action reports true even when nothing is called.
        int currentItem = ((ViewPager2) view).getCurrentItem() + 1;
        ViewPager2 viewPager2 = (ViewPager2) ((SignInCallbacks) target).pager;
        if (viewPager2.z) {
            viewPager2.c(currentItem, true);
        }
        return true;
    }

// j(Object): FragmentManager's permission-request result callback (androidx.fragment)
    @Override
    public void j(Object obj) {
        // The result map pairs permission names with grant flags. Names and values come from the
        // same map, so the two lists keep the same order. Each flag becomes 0 when granted and -1
        // when denied, so {camera: true, mic: false} yields [0, -1]. An empty map gives empty
        // arrays.
        Map map = (Map) obj;
        String[] strArr = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] iArr = new int[arrayList.size()];
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            iArr[i3] = ((Boolean) arrayList.get(i3)).booleanValue() ? 0 : -1;
        }
        G_2 manager = (G_2) this.target;
        // The head entry of manager.C is removed; when there is none, the result is only logged.
        D_2 pollFirst = (D_2) manager.C.pollFirst();
        if (pollFirst == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
        } else {
            // The entry's name is looked up through the manager's callbacks, and a name with no
            // match is logged as an unknown fragment; neither branch does more.
            SignInCallbacks signInCallbacks = manager.c;
            String who = pollFirst.i;
            if (signInCallbacks.findFragment(who) == null) {
                Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            }
        }
    }

// createDataFetcher(): UriLoader.StreamFactory (Glide)
    @Override
    public com.bumptech.glide.load.data.e_2 createDataFetcher(Uri uri) {
        // Each Uri gets a new fetcher built on the ContentResolver stored in target, with 0 as its
        // third argument.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.target, uri, 0);
    }

// flushPending(): a FragmentManager pending-work callback (androidx.fragment)
    @Override
    public void flushPending() {
        ((W_2) target).a();
    }

// onFailure(), onResponse(): the CompletableFuture body callback (Retrofit)
    @Override
    public void onFailure(ApiCall apiCall, Throwable th) {
        ((CompletableFuture) this.target).completeExceptionally(th);
    }

    /**
     * A response whose raw HTTP status is successful completes the future with its body. Any other
     * status, such as a 404, completes it exceptionally with a ProtocolException that wraps the
     * response, so callers see error responses as failures just like transport errors from
     * onFailure.
     */
    @Override
    public void onResponse(ApiCall apiCall, ApiResponse apiResponse) {
        boolean successful = apiResponse.raw.isSuccessful();
        CompletableFuture completableFuture = (CompletableFuture) this.target;
        if (successful) {
            completableFuture.complete(apiResponse.body);
        } else {
            completableFuture.completeExceptionally(new ProtocolException(apiResponse));
        }
    }

// onApplyWindowInsets(): ScrimInsetsFrameLayout / NavigationView insets listener (Material)
    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsetsState) {
        // The insets Rect is created once, on first use, and then overwritten on each call with
        // the four current inset values.
        InsetsFrameLayout insetsFrameLayout = (InsetsFrameLayout) this.target;
        if (insetsFrameLayout.insets == null) {
            insetsFrameLayout.insets = new Rect();
        }
        insetsFrameLayout.insets.set(windowInsetsState.getLeft(), windowInsetsState.getTop(), windowInsetsState.getRight(), windowInsetsState.getBottom());
        NavigationMenuAdapter navigationMenuAdapter = ((NavigationPanel) insetsFrameLayout).menuAdapter;
        navigationMenuAdapter.getClass();
        // Header top padding is recomputed only when the top inset differs from the stored one. It
        // equals the inset only while the menu view has no children and applyTopInset is set; for
        // example, a 48 inset with an empty menu gives 48 padding, while any child gives 0.
        int d2 = windowInsetsState.getTop();
        int i2 = navigationMenuAdapter.topInset;
        if (i2 != d2) {
            navigationMenuAdapter.topInset = d2;
            int i3 = navigationMenuAdapter.menuView.getChildCount() == 0 && navigationMenuAdapter.applyTopInset ? navigationMenuAdapter.topInset : 0;
            View header = navigationMenuAdapter.header;
            header.setPadding(0, i3, 0, header.getPaddingBottom());
        }
        View header2 = navigationMenuAdapter.header;
        // The bottom inset becomes the header's bottom padding on every call, and its existing top
        // padding is kept.
        header2.setPadding(0, header2.getPaddingTop(), 0, windowInsetsState.getBottom());
        // The same insets are passed on to the menu view so its children can apply them.
        KeyDispatchHelper.dispatchApplyInsets(navigationMenuAdapter.menuView, windowInsetsState);
        InsetsImpl insetsImpl = windowInsetsState.impl;
        // Drawing is turned off when the insets equal NONE or there is no inset foreground, since
        // there is nothing to paint; the invalidate call then redraws with the new state.
        insetsFrameLayout.setWillNotDraw(insetsImpl.getInsets().equals(InsetValues.NONE) || insetsFrameLayout.insetForeground == null);
        ViewHelper.invalidate(insetsFrameLayout);
        return insetsImpl.consume();
    }

// createAssetFetcher(), createLoader() kinds 2 and others: AssetUriLoader / UriLoader factories (Glide)
    @Override
    public com.bumptech.glide.load.data.e_2 createAssetFetcher(AssetManager assetManager, String str) {
        // Each asset path gets a new fetcher over the given AssetManager, with 0 as its third
        // argument.
        return new j_2(assetManager, str, 0);
    }

    @Override
    public Loader createLoader(LoaderRegistry loaderRegistry) {
        // Kind 2 builds an AssetLoader over the AssetManager held in target, and any other kind
        // builds a UriLoader. Both receive this object, which also implements the fetcher factory
        // methods above.
        switch (this.kind) {
            case 2:
                return new AssetLoader((AssetManager) target, 0, this);
            default:
                return new UriLoader(this);
        }
    }
