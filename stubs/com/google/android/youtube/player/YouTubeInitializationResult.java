// Stand-in for the YouTube Android Player API, which no registry here serves: why a player did not start.
package com.google.android.youtube.player;

/**
 * No constants here, unlike the library's enum.
 */
public enum YouTubeInitializationResult {
}
