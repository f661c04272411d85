// Stand-in for the video community package, whose player is device code: a ReactPackage that adds no modules here.
package com.brentvatne.react;

import com.facebook.react.ReactPackage;

public class ReactVideoPackage implements ReactPackage {
}
