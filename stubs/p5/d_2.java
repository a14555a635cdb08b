// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): consent-info-update success listener.
package p5;

public interface d_2 {

    void a();
}
