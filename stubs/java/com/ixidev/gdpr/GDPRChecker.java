// Stand-in for the GDPR consent library's com.ixidev.gdpr.GDPRChecker, which no registry serves here:
// only the members Fragment1 calls. No consent was ever given, so ads are requested non-personalised.
package com.ixidev.gdpr;

public class GDPRChecker {

    public enum Request { PERSONALIZED, NON_PERSONALIZED }

    public static Request getRequest() {
        return Request.NON_PERSONALIZED;
    }
}
