// Stand-in for the ad SDK's Ad type, so GamebookActivity builds and runs. The ad service is not rebuilt.
package com.adsdk.sdk;

/**
 * The ad that the listener callbacks pass; this stand-in never makes one.
 */
public class Ad {
}
