/*
 * Declares an empty package-private class here, with no fields or methods.
 */
package com.mopub.mobileads;

class MobileAdsPlaceholder {

}
