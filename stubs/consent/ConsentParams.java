// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): consent request parameters.
package consent;

public class ConsentParams {

    public ConsentParams() {
    }
}
