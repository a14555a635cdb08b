// Stand-in for the Google Play Billing client (not served by any registry): no store, no payment; one pricing phase of an offer.
package z2;

public class e_2 {
}
