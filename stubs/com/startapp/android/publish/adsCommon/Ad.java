// Stand-in for the StartApp SDK Ad: called members only.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
