// Stand-in for the camera community package, which needs a device camera: a ReactPackage that adds no modules here.
package org.reactnative.camera;

import com.facebook.react.ReactPackage;

public class RNCameraPackage implements ReactPackage {
}
