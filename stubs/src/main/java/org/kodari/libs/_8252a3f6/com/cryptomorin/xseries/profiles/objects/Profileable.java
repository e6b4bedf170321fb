// Stand-in for XSeries' Profileable: the player name a head's profile is detected from.
package org.kodari.libs._8252a3f6.com.cryptomorin.xseries.profiles.objects;

public interface Profileable {

    String getProfileName();

    static Profileable detect(String input) {
        return () -> input;
    }
}
