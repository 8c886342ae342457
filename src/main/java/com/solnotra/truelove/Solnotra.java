package com.solnotra.truelove;

/**
 * One app of the more-apps grid, as the app-list server describes it.
 */
class Solnotra {
    String appName;
    String urlImage;
    String appId;
}
