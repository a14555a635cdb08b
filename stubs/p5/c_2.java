// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): consent-info-update failure listener.
package p5;

import errors.ConsentError;

public interface c_2 {

    void a(ConsentError error);
}
