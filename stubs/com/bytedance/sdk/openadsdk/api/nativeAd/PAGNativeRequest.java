// Stand-in for the Pangle SDK PAGNativeRequest.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
