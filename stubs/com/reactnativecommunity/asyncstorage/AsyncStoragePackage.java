// Stand-in for the async storage community package: a ReactPackage that adds no modules here.
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.ReactPackage;

public class AsyncStoragePackage implements ReactPackage {
}
