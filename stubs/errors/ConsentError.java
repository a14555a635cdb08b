// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): a consent error with a code and a message.
package errors;

public final class ConsentError {

    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
