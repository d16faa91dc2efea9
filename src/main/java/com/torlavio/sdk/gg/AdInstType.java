/*
 * Kinds of ad placement that an AdInst is initialised with.
 */
package com.torlavio.sdk.gg;

public enum AdInstType {
    banner, nativeBanner, nativeTmpBanner, inters, intersVideo, nativeInters, nativeTmpInters,
    nativeBig, nativeTmpBig, splash, video, floatIcon
}
