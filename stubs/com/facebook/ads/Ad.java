// Stand-in for the Facebook Audience Network SDK (not served for the support library): the members
// this app calls, written from its callers. It loads no ad.
package com.facebook.ads;

public interface Ad {
}
