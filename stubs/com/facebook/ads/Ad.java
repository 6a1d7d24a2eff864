// Stand-in for Facebook Audience Network's Ad: the common type of the ads handed to listeners.
package com.facebook.ads;

/**
 * Declares no methods, unlike the library's Ad.
 */
public interface Ad {
}
