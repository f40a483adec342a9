// Stand-in for the Adfly ad SDK's AdError (named here as the app's imports name it).
package unnamed;

public final class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
