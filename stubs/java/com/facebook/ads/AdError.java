// Stand-in for Facebook Audience Network, an ad service that no registry here serves.
package com.facebook.ads;

/**
 * Unlike the real AdError, this carries no code or message.
 */
public class AdError {
    public static final AdError NETWORK_ERROR = new AdError();
}
