// Stand-in for the Adfly ad SDK's BaseAd (named here as the app's imports name it).
package unnamed;

public abstract class BaseAd {
    public abstract void loadAd();

    public abstract void destroy();
}
