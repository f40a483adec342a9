/*
 * Base for one network's full-screen ad. A subclass reports through the listener fixed at
 * construction and must supply isLoaded, show and release. load does nothing unless a subclass
 * overrides it.
 */
package unnamed;

import android.content.Context;

/** One full-screen ad of one network; what happens to it goes to the listener. */
public abstract class BaseAdWrapper {
    public interface AdWrapperListener {
        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdOpened();

        void onAdClosed();

        void onAdClicked();

        void onAdLeftApplication();

        void onRewarded();
    }

    protected final Context context;
    protected final AdWrapperListener listener;

    public BaseAdWrapper(Context context, AdWrapperListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public AdWrapperListener getListener() {
        return listener;
    }

    /**
     * A no-op by default; a subclass that needs to make a request overrides it.
     */
    public void load() {
    }

    public abstract boolean isLoaded();

    public abstract void show();

    public abstract void release();
}
