// Stand-in for a Firebase package (a sign-in and analytics service): a ReactPackage that adds no modules here.
package io.invertase.firebase.instanceid;

import com.facebook.react.ReactPackage;

public class RNFirebaseInstanceIdPackage implements ReactPackage {
}
