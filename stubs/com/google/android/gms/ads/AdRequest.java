// Stand-in for the ad library's request, which no registry here serves: an empty request built
// by its Builder.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
