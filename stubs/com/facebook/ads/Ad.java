// Stand-in for the Facebook Audience Network SDK Ad.
package com.facebook.ads;

public interface Ad {
}
